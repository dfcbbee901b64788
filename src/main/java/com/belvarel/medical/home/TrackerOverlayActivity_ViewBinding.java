/*
 * Connects the tracker overlay screen's close button and fourteen tracker rows to handler methods
 * on the activity. The constructor looks up each view by id under a source view, keeps it in a
 * field and attaches a debouncing click listener that calls the matching target method. unbind
 * reverses this by detaching every listener and dropping the references. The two steps pair up:
 * unbind can run only once after construction, and the view fields are non-null only between them.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class TrackerOverlayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose handlers the listeners call; it is set to null by unbind, which is how a
     * second unbind is detected.
     */
    private TrackerOverlayActivity target;

    /**
     * Each view is kept only so unbind can clear its listener; these fields are written once, in
     * the constructor.
     */
    private View buttonCloseView;
    private View medicationView;
    private View activityView;
    private View weightView;
    private View cardioView;
    private View glucoseView;
    private View cholesterolView;
    private View headacheView;
    private View moodView;
    private View sleepView;
    private View illnessView;
    private View injuryView;
    private View vaccinesView;
    private View travelView;
    private View lifestyleView;

    /**
     * Uses the window's decor view as the search root, so every id below must be somewhere in the
     * activity's content hierarchy.
     */
    @UiThread
    public TrackerOverlayActivity_ViewBinding(TrackerOverlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackerOverlayActivity_ViewBinding(final TrackerOverlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // handler in the message. A layout lacking any of these ids therefore fails here, when
        // bindings are made, rather than when a row is tapped.
        view = Utils.findRequiredView(source, R.id.tracker_close, "method 'close'");
        buttonCloseView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
        // after a click, so a rapid double tap runs close once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });
        // The remaining rows follow the same find, store and listen pattern. The id, the field and
        // the handler must change together when a row is added or renamed.
        view = Utils.findRequiredView(source, R.id.llMedications, "method 'onMedicationClick'");
        medicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMedicationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llActivity, "method 'onActivityClick'");
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onActivityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llWeight, "method 'onWeightClick'");
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWeightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llCardio, "method 'onCardioClick'");
        cardioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCardioClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llGlucose, "method 'onGlucoseClick'");
        glucoseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGlucoseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llCholesterol, "method 'onCholesterolClick'");
        cholesterolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCholesterolClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHeadache, "method 'onHeadacheClick'");
        headacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeadacheClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llMood, "method 'onMoodClick'");
        moodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMoodClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llSleep, "method 'onSleepClick'");
        sleepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSleepClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llIllness, "method 'onIllnessClick'");
        illnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIllnessClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llInjury, "method 'onInjuryClick'");
        injuryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInjuryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llVaccines, "method 'onVaccinesClick'");
        vaccinesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVaccinesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llTravel, "method 'onTravelClick'");
        travelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTravelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llLifestyle, "method 'onLifestyleClick'");
        lifestyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLifestyleClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackerOverlayActivity target = this.target;
        // A null target means unbind already ran. Throwing here keeps the listener clearing below
        // from running against fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views, so the instance counts as unbound even if a later step throws.
        this.target = null;

        // Removing the listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable after unbind.
        buttonCloseView.setOnClickListener(null);
        buttonCloseView = null;
        medicationView.setOnClickListener(null);
        medicationView = null;
        activityView.setOnClickListener(null);
        activityView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        cardioView.setOnClickListener(null);
        cardioView = null;
        glucoseView.setOnClickListener(null);
        glucoseView = null;
        cholesterolView.setOnClickListener(null);
        cholesterolView = null;
        headacheView.setOnClickListener(null);
        headacheView = null;
        moodView.setOnClickListener(null);
        moodView = null;
        sleepView.setOnClickListener(null);
        sleepView = null;
        illnessView.setOnClickListener(null);
        illnessView = null;
        injuryView.setOnClickListener(null);
        injuryView = null;
        vaccinesView.setOnClickListener(null);
        vaccinesView = null;
        travelView.setOnClickListener(null);
        travelView = null;
        lifestyleView.setOnClickListener(null);
        lifestyleView = null;
    }
}
