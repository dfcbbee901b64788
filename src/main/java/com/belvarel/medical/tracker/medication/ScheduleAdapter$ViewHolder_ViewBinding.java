/*
 * Connects a ScheduleAdapter.ViewHolder's fields to the views of an inflated row, and clears them
 * again in unbind. The name view must exist in the row, or the lookup throws. The pill image,
 * under-text and button are optional and stay null when absent. Calling unbind a second time finds
 * target null and throws IllegalStateException.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public final class ScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ScheduleAdapter.ViewHolder target;

    @UiThread
    public ScheduleAdapter$ViewHolder_ViewBinding(ScheduleAdapter.ViewHolder target, View source) {
        this.target = target;
        target.medTextView = Utils.findRequiredViewAsType(source, R.id.med_name, "field 'medTextView'", TextView.class);
        target.medPill = Utils.findOptionalViewAsType(source, R.id.med_pill, "field 'medPill'", ImageView.class);
        target.underText = Utils.findOptionalViewAsType(source, R.id.med_under_text, "field 'underText'",
                com.belvarel.common.ui.widget.TextView.class);
        target.medButton = Utils.findOptionalViewAsType(source, R.id.med_button, "field 'medButton'",
                com.belvarel.common.ui.widget.TextView.class);
    }

    @Override
    public void unbind() {
        ScheduleAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so a repeated unbind is caught by the check above.
        this.target = null;

        target.medTextView = null;
        target.medPill = null;
        target.underText = null;
        target.medButton = null;
    }
}
