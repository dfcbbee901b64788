/*
 * Looks up four required NumberPicker views in the source view and assigns them to a
 * CholesterolMeter's totalPicker, ldlPicker, hdlPicker and triPicker fields. unbind nulls those
 * fields and the stored target, so the meter stops referencing the views.
 */
package com.belvarel.medical.tracker.health_journal.cholesterol;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public final class CholesterolMeter_ViewBinding implements Unbinder {
  private CholesterolMeter target;

  @UiThread
  public CholesterolMeter_ViewBinding(CholesterolMeter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a NumberPicker, so a
    // layout lacking any picker fails at bind time.
    target.totalPicker = Utils.findRequiredViewAsType(source, R.id.totalPicker, "field 'totalPicker'", NumberPicker.class);
    target.ldlPicker = Utils.findRequiredViewAsType(source, R.id.ldlPicker, "field 'ldlPicker'", NumberPicker.class);
    target.hdlPicker = Utils.findRequiredViewAsType(source, R.id.hdlPicker, "field 'hdlPicker'", NumberPicker.class);
    target.triPicker = Utils.findRequiredViewAsType(source, R.id.triPicker, "field 'triPicker'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    CholesterolMeter target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPicker = null;
    target.ldlPicker = null;
    target.hdlPicker = null;
    target.triPicker = null;
  }
}
