/*
 * Connects CreateNewProfileActivity's view fields and click handlers to its layout. The
 * constructor finds each view by id under the source view, stores it in the activity, and attaches
 * listeners that call nextClick, backClick and changeCountryCodeClick. unbind undoes all of it.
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

public class CreateNewProfileActivity_ViewBinding implements Unbinder {
  private CreateNewProfileActivity target;

  private View view2131558566;

  private View view2131558549;

  private View view2131558763;

  @UiThread
  public CreateNewProfileActivity_ViewBinding(CreateNewProfileActivity target) {
    // With no source given, the search root is the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewProfileActivity_ViewBinding(final CreateNewProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type, so binding
    // fails at once instead of leaving a null field.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEditText'", EditText.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_phone_edittext, "field 'mobileEditText'", EditText.class);
    target.errorMobileTextView = Utils.findRequiredViewAsType(source, R.id.phone_textview, "field 'errorMobileTextView'", TextView.class);
    target.errorEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_textview, "field 'errorEmailTextView'", TextView.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.creating_account_textview, "field 'termsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'nextClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", Button.class);
    // The button view is kept in its own field so that unbind can later detach its listener.
    view2131558566 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls nextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.registrationCodeEditText = Utils.findRequiredViewAsType(source, R.id.registration_code_edittext, "field 'registrationCodeEditText'", EditText.class);
    target.errorRegistrationCodeTextView = Utils.findRequiredViewAsType(source, R.id.registration_code_textview, "field 'errorRegistrationCodeTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_country_code_button, "method 'changeCountryCodeClick'");
    view2131558763 = view;
    // Because of the debouncing, taps on this button that land together count only once toward the
    // seven-tap counter in changeCountryCodeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCountryCodeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewProfileActivity target = this.target;
    // A second unbind fails fast; target is cleared first so that this check holds for every later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.mobileEditText = null;
    target.errorMobileTextView = null;
    target.errorEmailTextView = null;
    target.termsTextView = null;
    target.mNextButton = null;
    target.progressBar = null;
    target.registrationCodeEditText = null;
    target.errorRegistrationCodeTextView = null;
    target.errorTextView = null;

    // Listeners are removed and the view references dropped, so the views keep no link back to the
    // activity.
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
    view2131558763.setOnClickListener(null);
    view2131558763 = null;
  }
}
