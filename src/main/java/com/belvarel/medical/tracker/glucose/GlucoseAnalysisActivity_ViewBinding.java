/*
 * Binds the glucose analysis activity's view fields to the views with matching IDs, and clears
 * them again. The one-argument constructor searches the window's decor view; the two-argument one
 * searches the given view and assigns six fields. Each lookup fails if the view is missing or of
 * another type, naming the field in its message. unbind nulls the fields and drops the target, so
 * a second call throws.
 */
package com.belvarel.medical.tracker.glucose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class GlucoseAnalysisActivity_ViewBinding implements Unbinder {
  private GlucoseAnalysisActivity target;

  @UiThread
  public GlucoseAnalysisActivity_ViewBinding(GlucoseAnalysisActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlucoseAnalysisActivity_ViewBinding(GlucoseAnalysisActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.analysis_layout, "field 'mLayout'", LinearLayout.class);
    target.mGraphFrame = Utils.findRequiredViewAsType(source, R.id.graph_frame, "field 'mGraphFrame'", FrameLayout.class);
    target.mAverageView = Utils.findRequiredViewAsType(source, R.id.average, "field 'mAverageView'", TextView.class);
    target.mEstView = Utils.findRequiredViewAsType(source, R.id.est, "field 'mEstView'", TextView.class);
    target.mMinView = Utils.findRequiredViewAsType(source, R.id.min, "field 'mMinView'", TextView.class);
    target.mMaxView = Utils.findRequiredViewAsType(source, R.id.max, "field 'mMaxView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlucoseAnalysisActivity target = this.target;
    // The target is nulled below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mGraphFrame = null;
    target.mAverageView = null;
    target.mEstView = null;
    target.mMinView = null;
    target.mMaxView = null;
  }
}
