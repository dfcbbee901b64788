/*
 * Connects WeightCardFragment's view fields and click handlers to an inflated layout with
 * ButterKnife. The constructor looks up each view from the root by id and casts it to the field's
 * type. For the six clickable views, it installs a debouncing listener that forwards to the
 * fragment's handler and keeps each of those views in its own field. unbind nulls the fragment's
 * view fields and detaches those listeners, and may run only once per instance.
 */
package com.belvarel.medical.tracker.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class WeightCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private WeightCardFragment target;

    /**
     * This and the five fields below each keep one clickable view (the progress text here), so
     * unbind can still remove its listener after the fragment's own fields have been nulled.
     */
    private View view2131559609;

    private View view2131559610;

    private View view2131559612;

    private View view2131558626;

    private View view2131558628;

    private View view2131558927;

    @UiThread
    public WeightCardFragment_ViewBinding(final WeightCardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.mGraphFrame = Utils.findRequiredViewAsType(source, R.id.graph_frame, "field 'mGraphFrame'", FrameLayout.class);
        target.mWeightText = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeightText'", TextView.class);
        target.mTagsText = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTagsText'", TextView.class);
        // Views with a click handler are fetched and cast in two steps so the same View can also
        // receive the listener; the description names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.progress, "field 'mProgressText' and method 'onProgressClick'");
        target.mProgressText = Utils.castView(view, R.id.progress, "field 'mProgressText'", TextView.class);
        view2131559609 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // forwards to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onProgressClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_weight_goal, "field 'mSetGoalText' and method 'onSetWeightsGoalClick'");
        target.mSetGoalText = Utils.castView(view, R.id.set_weight_goal, "field 'mSetGoalText'", TextView.class);
        view2131559610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSetWeightsGoalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_weight, "field 'mMoreButton' and method 'onAddWeightsClick'");
        target.mMoreButton = Utils.castView(view, R.id.add_weight, "field 'mMoreButton'", Button.class);
        view2131559612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddWeightsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_button, "field 'mConnectButton' and method 'onConnectClick'");
        target.mConnectButton = Utils.castView(view, R.id.connect_button, "field 'mConnectButton'", Button.class);
        view2131558626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConnectClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_small, "field 'mConnectButtonSmall' and method 'onSmallConnectClick'");
        target.mConnectButtonSmall = Utils.castView(view, R.id.connect_small, "field 'mConnectButtonSmall'", Button.class);
        view2131558628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSmallConnectClick();
            }
        });
        // mIntro and mEmptyText have no click handler, so each is looked up in one step and gets
        // no stored view field.
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.weight_empty, "field 'mIntro'", ImageView.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'mHistoryButton' and method 'onMoreClick'");
        target.mHistoryButton = Utils.castView(view, R.id.more, "field 'mHistoryButton'", Button.class);
        view2131558927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMoreClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightCardFragment target = this.target;
        // Clearing this.target before anything else makes a second call fail here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGraphFrame = null;
        target.mWeightText = null;
        target.mTagsText = null;
        target.mProgressText = null;
        target.mSetGoalText = null;
        target.mMoreButton = null;
        target.mConnectButton = null;
        target.mConnectButtonSmall = null;
        target.mIntro = null;
        target.mEmptyText = null;
        target.mHistoryButton = null;

        // The listeners are removed through the stored views because the fragment's fields were
        // already nulled above; this also stops the anonymous listeners, which capture the
        // fragment, from keeping it reachable through its views.
        view2131559609.setOnClickListener(null);
        view2131559609 = null;
        view2131559610.setOnClickListener(null);
        view2131559610 = null;
        view2131559612.setOnClickListener(null);
        view2131559612 = null;
        view2131558626.setOnClickListener(null);
        view2131558626 = null;
        view2131558628.setOnClickListener(null);
        view2131558628 = null;
        view2131558927.setOnClickListener(null);
        view2131558927 = null;
    }
}
