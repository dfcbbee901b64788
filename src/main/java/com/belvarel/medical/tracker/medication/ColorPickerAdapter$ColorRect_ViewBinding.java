/*
 * Fills a ColorRect view holder's colorButton and colorRectPadding from a cell view, so the
 * adapter can recolor them without repeated lookups. unbind clears both fields and the target.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ColorPickerAdapter$ColorRect_ViewBinding implements Unbinder {
  private ColorPickerAdapter.ColorRect target;

  @UiThread
  public ColorPickerAdapter$ColorRect_ViewBinding(ColorPickerAdapter.ColorRect target, View source) {
    this.target = target;

    target.colorButton = Utils.findRequiredView(source, R.id.color_button, "field 'colorButton'");
    // The padding view must be a LinearLayout, otherwise binding throws.
    target.colorRectPadding = Utils.findRequiredViewAsType(source, R.id.color_rect_padding, "field 'colorRectPadding'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorPickerAdapter.ColorRect target = this.target;
    // A repeated unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorButton = null;
    target.colorRectPadding = null;
  }
}
