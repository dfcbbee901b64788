/*
 * Connects BaseMedHolder's three view fields to views in the row layout by id, and clears them
 * again on unbind. The constructor runs while the holder is built, and unbind may be called only
 * once.
 */
package com.belvarel.medical.tracker.medication.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class BaseMedHolder_ViewBinding implements Unbinder {
  private BaseMedHolder target;

  @UiThread
  public BaseMedHolder_ViewBinding(BaseMedHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name in the message if the id is absent or the view is not of
    // the requested type.
    target.medTextView = Utils.findRequiredViewAsType(source, R.id.med_name, "field 'medTextView'", TextView.class);
    target.medPill = Utils.findRequiredViewAsType(source, R.id.med_pill, "field 'medPill'", ImageView.class);
    target.underText = Utils.findRequiredViewAsType(source, R.id.med_under_text, "field 'underText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMedHolder target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medTextView = null;
    target.medPill = null;
    target.underText = null;
  }
}
