/*
 * Wires the three views of one dose row into a DosageView holder and clears them again. The
 * constructor looks up each view by id in the inflated row and assigns it to the matching holder
 * field. unbind nulls the target and all three fields, so each binding can be unbound only once.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

// ButterKnife finds this class by name, so the name must stay as it is
public final class DosageAdapter$DosageView_ViewBinding implements Unbinder {
    private DosageAdapter.DosageView target;

    @UiThread
    public DosageAdapter$DosageView_ViewBinding(DosageAdapter.DosageView target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when the id is missing from source or
        // the view has another type.
        target.dosageContainer = Utils.findRequiredViewAsType(source, R.id.dosage_amount_container, "field 'dosageContainer'", RelativeLayout.class);
        target.deleteDosageButton = Utils.findRequiredViewAsType(source, R.id.delete_dosage_button, "field 'deleteDosageButton'", ImageView.class);
        target.dosageTimeText = Utils.findRequiredViewAsType(source, R.id.dosage_time_text, "field 'dosageTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        DosageAdapter.DosageView target = this.target;
        // A second unbind finds target already null and throws here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.dosageContainer = null;
        target.deleteDosageButton = null;
        target.dosageTimeText = null;
    }
}
