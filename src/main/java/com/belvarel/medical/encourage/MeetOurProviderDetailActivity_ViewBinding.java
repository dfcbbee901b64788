/*
 * Wires MeetOurProviderDetailActivity's views and click handlers to the current layout. The
 * constructor finds each view by id, stores it in the activity's field, and attaches debounced
 * listeners to the care-team and back buttons. unbind undoes this: it clears the fields and the
 * listeners. The one-argument constructor uses the window's decor view as the root, so the
 * activity must have set its content view first. Any layout bound here must contain every id
 * looked up, because each lookup is a required one.
 */
package com.belvarel.medical.encourage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeetOurProviderDetailActivity_ViewBinding implements Unbinder {
  private MeetOurProviderDetailActivity target;

  /**
   * Holds the add-care-team button so unbind can remove its listener.
   */
  private View view2131296392;

  /**
   * Holds the back button for the same reason. The back button has no field in the activity.
   */
  private View view2131296378;

  @UiThread
  public MeetOurProviderDetailActivity_ViewBinding(MeetOurProviderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetOurProviderDetailActivity_ViewBinding(final MeetOurProviderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mProviderImage = Utils.findRequiredViewAsType(source, R.id.physician_photo, "field 'mProviderImage'", RoundedImageView.class);
    target.mProviderName = Utils.findRequiredViewAsType(source, R.id.physiciansName, "field 'mProviderName'", TextView.class);
    target.mProviderDegree = Utils.findRequiredViewAsType(source, R.id.physiciansDegree, "field 'mProviderDegree'", TextView.class);
    target.mProviderUniversity = Utils.findRequiredViewAsType(source, R.id.physicianUniversity, "field 'mProviderUniversity'", TextView.class);
    target.mProviderInfo = Utils.findRequiredViewAsType(source, R.id.physicianInfo, "field 'mProviderInfo'", TextView.class);
    // The view is found once as a plain View and then cast. The same view serves the mAddCareTeam
    // field, the click listener and view2131296392.
    view = Utils.findRequiredView(source, R.id.add_careteam, "field 'mAddCareTeam' and method 'onAddedClick'");
    target.mAddCareTeam = Utils.castView(view, R.id.add_careteam, "field 'mAddCareTeam'", Button.class);
    view2131296392 = view;
    // The debouncing listener filters rapid repeated taps, so onAddedClick is not started twice by
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddedClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetOurProviderDetailActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProviderImage = null;
    target.mProviderName = null;
    target.mProviderDegree = null;
    target.mProviderUniversity = null;
    target.mProviderInfo = null;
    target.mAddCareTeam = null;
    target.title = null;

    // Removing the listeners drops the anonymous listeners that keep a reference to the activity.
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
