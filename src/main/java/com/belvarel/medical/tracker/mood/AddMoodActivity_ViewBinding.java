/*
 * Connects AddMoodActivity to its layout. The constructor finds each required view by id, casts it
 * to the field's type and assigns it to the activity. It also attaches click handlers that call
 * the date/time, close and save methods. The views that carry listeners are kept so that unbind
 * can detach them. unbind clears every field and works only once. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.belvarel.medical.tracker.mood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.ui.widget.ExclusiveRadioButton;
import com.belvarel.common.ui.widget.WrappedSeekBar;
import com.belvarel.medical.R;

public class AddMoodActivity_ViewBinding implements Unbinder {
  private AddMoodActivity target;

  private View dateTimeView;
  private View closeView;
  private View saveView;

  @UiThread
  public AddMoodActivity_ViewBinding(AddMoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMoodActivity_ViewBinding(final AddMoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocationText'", TextView.class);
    target.mWeatherText = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mWeatherText'", TextView.class);
    target.mMoodBar = Utils.findRequiredViewAsType(source, R.id.mood_bar, "field 'mMoodBar'", WrappedSeekBar.class);
    target.mAnxietyBar = Utils.findRequiredViewAsType(source, R.id.anxiety_bar, "field 'mAnxietyBar'", WrappedSeekBar.class);
    target.mSleepButtons = Utils.findRequiredViewAsType(source, R.id.sleep, "field 'mSleepButtons'", ExclusiveRadioButton.class);
    target.mEnergyBar = Utils.findRequiredViewAsType(source, R.id.energy_bar, "field 'mEnergyBar'", WrappedSeekBar.class);
    target.mExerciseButtons = Utils.findRequiredViewAsType(source, R.id.exercise, "field 'mExerciseButtons'", ExclusiveRadioButton.class);
    target.mTagPicker = Utils.findRequiredViewAsType(source, R.id.tag_picker, "field 'mTagPicker'", TagPickerView.class);
    target.mNoteText = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNoteText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    // The datetime view is both a field and a click target, so it is found once, cast separately
    // for the field, and kept in dateTimeView for unbind.
    view = Utils.findRequiredView(source, R.id.datetime, "field 'mTimeStampTextView' and method 'onDateTimeClickListener'");
    target.mTimeStampTextView = Utils.castView(view, R.id.datetime, "field 'mTimeStampTextView'", AutoCompleteTextView.class);
    dateTimeView = view;
    // The debouncing listener ignores repeat clicks that arrive before its posted reset has run,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClickListener();
      }
    });
    // The close and save views have no field on the activity; they are kept only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMoodActivity target = this.target;
    // this.target is nulled on the first call, so a second unbind fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationText = null;
    target.mWeatherText = null;
    target.mMoodBar = null;
    target.mAnxietyBar = null;
    target.mSleepButtons = null;
    target.mEnergyBar = null;
    target.mExerciseButtons = null;
    target.mTagPicker = null;
    target.mNoteText = null;
    target.mTitleText = null;
    target.mTimeStampTextView = null;

    // Listeners are removed because each one holds a reference to target, which would otherwise
    // stay reachable through the views.
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
