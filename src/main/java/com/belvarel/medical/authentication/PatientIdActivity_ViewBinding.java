/*
 * Binds the patient-id screen's views and its next click for ButterKnife. The constructor looks up
 * the edit text and error text by id, stores them in the activity and wires the next button to
 * nextClick. unbind, allowed only once, nulls the fields and detaches the listener.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PatientIdActivity_ViewBinding implements Unbinder {
  private PatientIdActivity target;

  /**
   * Kept only so unbind can remove the click listener from the next button.
   */
  private View view2131558711;

  @UiThread
  public PatientIdActivity_ViewBinding(PatientIdActivity target) {
    // Without an explicit root, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientIdActivity_ViewBinding(final PatientIdActivity target, View source) {
    this.target = target;

    View view;
    target.patientIdEdittext = Utils.findRequiredViewAsType(source, R.id.patient_id_edittext, "field 'patientIdEdittext'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    // The next button is not stored in the activity; it is only looked up to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.next, "method 'nextClick'");
    view2131558711 = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientIdActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientIdEdittext = null;
    target.errorTextView = null;

    view2131558711.setOnClickListener(null);
    view2131558711 = null;
  }
}
