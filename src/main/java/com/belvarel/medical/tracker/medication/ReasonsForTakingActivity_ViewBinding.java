/*
 * Binds the activity's tag picker, save button and title to views in its window, and routes save
 * and close taps to the activity. The one-argument constructor uses the window's decor view as the
 * root to search. unbind clears the fields and detaches both click listeners, and a second call
 * throws.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;

public final class ReasonsForTakingActivity_ViewBinding implements Unbinder {
  private ReasonsForTakingActivity target;

  private View view2131558635;

  private View view2131558754;

  @UiThread
  public ReasonsForTakingActivity_ViewBinding(ReasonsForTakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonsForTakingActivity_ViewBinding(final ReasonsForTakingActivity target, View source) {
    this.target = target;

    View view;
    target.tagPickerView = Utils.findRequiredViewAsType(source, R.id.med_tag_picker, "field 'tagPickerView'", TagPickerView.class);
    // One lookup serves both the saveButton field and the saveButtonClick handler, so the view is
    // found once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    view2131558635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClick();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131558754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ReasonsForTakingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagPickerView = null;
    target.saveButton = null;
    target.titleView = null;

    // Listeners are removed before the references are dropped so the detached views no longer call
    // into the activity.
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
    view2131558754.setOnClickListener(null);
    view2131558754 = null;
  }
}
