/*
 * Extends the base binding with the edit button. The superclass constructor binds the shared three
 * views first, and unbind clears the button before handing off to the base unbind.
 */
package com.belvarel.medical.tracker.medication.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

public class CurrentMedHolder_ViewBinding extends BaseMedHolder_ViewBinding {
  private CurrentMedHolder target;

  @UiThread
  public CurrentMedHolder_ViewBinding(CurrentMedHolder target, View source) {
    super(target, source);
    this.target = target;

    // Same required lookup as the base fields; a layout without med_button throws while the holder
    // is being created.
    target.medButton = Utils.findRequiredViewAsType(source, R.id.med_button, "field 'medButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentMedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medButton = null;

    // Called last; the base unbind clears the shared fields and does its own already-cleared
    // check.
    super.unbind();
  }
}
