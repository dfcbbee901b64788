/*
 * Binds MedCardFragment's view fields under a source view and forwards add-button clicks to
 * onMedAddClicked. The add button is both a field and a click target, so it is found once, cast
 * for the field, and its raw view kept for unbind. Unbind clears the stored target before the
 * fields, so calling it twice throws.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;

public class MedCardFragment_ViewBinding implements Unbinder {
  private MedCardFragment target;

  private View addNewMedButtonView;

  @UiThread
  public MedCardFragment_ViewBinding(final MedCardFragment target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'layout'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'descriptionText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // One lookup serves the field and the method, so the description names both for the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.add_new_med_button, "field 'addNewMedButton' and method 'onMedAddClicked'");
    // castView checks the found view against this Button widget class; a view of another class
    // fails the binding here instead of at first use.
    target.addNewMedButton = Utils.castView(view, R.id.add_new_med_button, "field 'addNewMedButton'", Button.class);
    // Kept apart from the target because unbind nulls target.addNewMedButton before it removes the
    // listener.
    addNewMedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedAddClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.empty = null;
    target.descriptionText = null;
    target.progressBar = null;
    target.listView = null;
    target.addNewMedButton = null;

    // Detaching drops the listener's captured reference to the fragment.
    addNewMedButtonView.setOnClickListener(null);
    addNewMedButtonView = null;
  }
}
