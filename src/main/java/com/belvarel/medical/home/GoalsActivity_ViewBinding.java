/*
 * Connects GoalsActivity's grid, list and Done button fields to their views and routes clicks to
 * its handler methods. The constructor looks up each view, stores it in the activity field and in
 * a private field of its own, and attaches listeners that forward the click or item position.
 * unbind reverses this: it nulls the activity's fields, detaches every listener and drops its own
 * references. It throws if called a second time.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class GoalsActivity_ViewBinding implements Unbinder {
    private GoalsActivity target;
    /**
     * These references let unbind detach listeners after the activity's fields are cleared.
     * blankGoalView has no matching activity field.
     */
    private View goalGridView;
    private View doneButtonView;
    private View goalListView;
    private View blankGoalView;

    @UiThread
    public GoalsActivity_ViewBinding(GoalsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoalsActivity_ViewBinding(final GoalsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the message names the field and
        // method.
        view = Utils.findRequiredView(source, R.id.goal_grid, "field 'mGoalsView' and method 'onAllGoalsItemClickListener'");
        target.mGoalsView = Utils.castView(view, R.id.goal_grid, "field 'mGoalsView'", GridView.class);
        goalGridView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position argument is forwarded; the row view and row id are ignored.
                target.onAllGoalsItemClickListener(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.doneButton, "field 'mDoneButton' and method 'onDoneClickListener'");
        target.mDoneButton = Utils.castView(view, R.id.doneButton, "field 'mDoneButton'", Button.class);
        doneButtonView = view;
        // The debouncing listener drops a click that arrives before the previous click's reset has
        // run on the main thread, which filters rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClickListener();
            }
        });
        view = Utils.findRequiredView(source, R.id.goal_list, "field 'mUserGoalListView' and method 'onUserGoalstemClickListener'");
        target.mUserGoalListView = Utils.castView(view, R.id.goal_list, "field 'mUserGoalListView'", ListView.class);
        goalListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onUserGoalstemClickListener(p2);
            }
        });
        // This view only gets a click handler; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.blank_goal, "method 'onAddGoalClickListener'");
        blankGoalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddGoalClickListener();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoalsActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoalsView = null;
        target.mDoneButton = null;
        target.mUserGoalListView = null;

        ((AdapterView<?>) goalGridView).setOnItemClickListener(null);
        goalGridView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        ((AdapterView<?>) goalListView).setOnItemClickListener(null);
        goalListView = null;
        blankGoalView.setOnClickListener(null);
        blankGoalView = null;
    }
}
