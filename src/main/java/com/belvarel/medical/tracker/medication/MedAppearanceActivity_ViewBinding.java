/*
 * Wires MedAppearanceActivity to its layout by assigning the color grid, three pill ImageViews,
 * background layout, title and save button. It routes debounced clicks on save_button and close to
 * saveButtonClick and close. Both clickable views are held so unbind can detach their listeners
 * after nulling the activity's fields.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class MedAppearanceActivity_ViewBinding implements Unbinder {
  private MedAppearanceActivity target;

  private View saveButtonView;

  private View closeView;

  @UiThread
  public MedAppearanceActivity_ViewBinding(MedAppearanceActivity target) {
    // Uses the decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedAppearanceActivity_ViewBinding(final MedAppearanceActivity target, View source) {
    this.target = target;

    target.colorGrid = Utils.findRequiredViewAsType(source, R.id.color_grid, "field 'colorGrid'", GridView.class);
    target.pillImageCenter = Utils.findRequiredViewAsType(source, R.id.pill_image_center, "field 'pillImageCenter'", ImageView.class);
    target.pillImageLeft = Utils.findRequiredViewAsType(source, R.id.pill_image_left, "field 'pillImageLeft'", ImageView.class);
    target.pillImageRight = Utils.findRequiredViewAsType(source, R.id.pill_image_right, "field 'pillImageRight'", ImageView.class);
    // The activity's field named layout is pill_background_layout, the view that receives swipe
    // gestures.
    target.layout = Utils.findRequiredViewAsType(source, R.id.pill_background_layout, "field 'layout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButtonClick'");
    // save_button must be an android.widget.Button here; any other class throws.
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Debouncing suppresses rapid repeat taps, alongside saveButtonClick disabling the button
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedAppearanceActivity target = this.target;
    // A second call throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorGrid = null;
    target.pillImageCenter = null;
    target.pillImageLeft = null;
    target.pillImageRight = null;
    target.layout = null;
    target.titleView = null;
    target.saveButton = null;

    // Removing the listeners drops their captured reference to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
