/*
 * Connects TrackerReportActivity's historyRecyclerView field to the historyRecycler view, failing
 * if that view is absent, and clears the field again on unbind.
 */
package com.belvarel.medical.tracker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class TrackerReportActivity_ViewBinding implements Unbinder {
    private TrackerReportActivity target;

    @UiThread
    public TrackerReportActivity_ViewBinding(TrackerReportActivity target) {
        // The one-argument form searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackerReportActivity_ViewBinding(TrackerReportActivity target, View source) {
        this.target = target;

        target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecycler, "field 'historyRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackerReportActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.historyRecyclerView = null;
    }
}
