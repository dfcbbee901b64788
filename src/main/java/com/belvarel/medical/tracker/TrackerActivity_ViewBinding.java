/*
 * Binds TrackerActivity's tracker list and pager fields to views found under a source view, and
 * nulls them again in unbind. Unbind may run only once: it clears the stored target first, so a
 * second call throws.
 */
package com.belvarel.medical.tracker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class TrackerActivity_ViewBinding implements Unbinder {
    private TrackerActivity target;

    @UiThread
    public TrackerActivity_ViewBinding(TrackerActivity target) {
        // Searches the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackerActivity_ViewBinding(TrackerActivity target, View source) {
        this.target = target;

        // Required lookups fail at bind time when the id is absent or of another type; the quoted
        // text names the field in that error.
        target.mTrackerList = Utils.findRequiredViewAsType(source, R.id.trackers, "field 'mTrackerList'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields is what makes a repeated unbind throw.
        this.target = null;

        target.mTrackerList = null;
        target.mViewPager = null;
    }
}
