/*
 * Binds a goal row holder to its layout: the constructor finds the goals_name text view in the row
 * and stores it in the holder's mGoalName, and unbind clears that field again.
 */
package com.belvarel.medical.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class UserGoalsListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserGoalsListViewAdapter.ViewHolder target;

    @UiThread
    public UserGoalsListViewAdapter$ViewHolder_ViewBinding(UserGoalsListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mGoalName = Utils.findRequiredViewAsType(source, R.id.goals_name, "field 'mGoalName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserGoalsListViewAdapter.ViewHolder target = this.target;
        // The saved target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoalName = null;
    }
}
