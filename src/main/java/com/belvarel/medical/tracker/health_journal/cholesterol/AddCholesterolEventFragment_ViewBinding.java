/*
 * Binds the cholesterol meter layout into an AddCholesterolEventFragment, on top of the bindings
 * its parent binding class sets up, and clears that field again on unbind before handing off to
 * the parent.
 */
package com.belvarel.medical.tracker.health_journal.cholesterol;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.belvarel.medical.tracker.health_journal.AddHealthEventFragment_ViewBinding;

public final class AddCholesterolEventFragment_ViewBinding extends AddHealthEventFragment_ViewBinding {
  private AddCholesterolEventFragment target;

  @UiThread
  public AddCholesterolEventFragment_ViewBinding(AddCholesterolEventFragment target, View source) {
    super(target, source);

    this.target = target;

    target.cholesterolMeterView = Utils.findRequiredView(source, R.id.layout_cholesterol_meter, "field 'cholesterolMeterView'");
  }

  @Override
  public void unbind() {
    AddCholesterolEventFragment target = this.target;
    // A second unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cholesterolMeterView = null;

    // The parent's unbind runs last, after this subclass's own field is cleared.
    super.unbind();
  }
}
