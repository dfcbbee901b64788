/*
 * Connects AddPhoneNumberActivity's fields and click handlers to views in its layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. For the
 * three clickable views it also keeps the view and installs a listener that calls the matching
 * activity method. unbind reverses this by nulling the fields and removing the listeners, and it
 * can run only once.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class AddPhoneNumberActivity_ViewBinding implements Unbinder {
    private AddPhoneNumberActivity target;

    /**
     * The three view fields keep the clickable views so that unbind can remove their listeners.
     */
    private View view2131558566;

    private View view2131558763;

    private View view2131558549;

    @UiThread
    public AddPhoneNumberActivity_ViewBinding(AddPhoneNumberActivity target) {
        // Without an explicit root view, the lookups search the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPhoneNumberActivity_ViewBinding(final AddPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        target.mTermAndPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.termsAndPrivacyPolicy, "field 'mTermAndPrivacyPolicy'", TextView.class);
        // The next button is looked up once and used both for the mNextButton field and for its
        // click listener.
        view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'nextButton'");
        target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", Button.class);
        view2131558566 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
        // reaches nextButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextButton();
            }
        });
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'mPhone'", EditText.class);
        target.mError = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mError'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitle'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The country-code and back buttons have no fields; they are found only so that their
        // listeners can be attached.
        view = Utils.findRequiredView(source, R.id.change_country_code_button, "method 'changeCountryCodeClick'");
        view2131558763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCountryCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
        view2131558549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPhoneNumberActivity target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermAndPrivacyPolicy = null;
        target.mNextButton = null;
        target.mPhone = null;
        target.mError = null;
        target.mTitle = null;
        target.progressBar = null;

        // Clearing the listeners drops their references to the activity, so the views no longer
        // call into it.
        view2131558566.setOnClickListener(null);
        view2131558566 = null;
        view2131558763.setOnClickListener(null);
        view2131558763 = null;
        view2131558549.setOnClickListener(null);
        view2131558549 = null;
    }
}
