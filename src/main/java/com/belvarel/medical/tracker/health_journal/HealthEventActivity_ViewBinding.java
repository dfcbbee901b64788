/*
 * Looks up the five views of HealthEventActivity's event screen and stores them in the activity's
 * fields, failing fast if any id is missing or has the wrong type. unbind clears those fields
 * again.
 */
package com.belvarel.medical.tracker.health_journal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class HealthEventActivity_ViewBinding implements Unbinder {
  private HealthEventActivity target;

  @UiThread
  public HealthEventActivity_ViewBinding(HealthEventActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthEventActivity_ViewBinding(HealthEventActivity target, View source) {
    this.target = target;

    // The quoted description only names the field in the exception thrown when the view is absent.
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mNotesView = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNotesView'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    HealthEventActivity target = this.target;
    // A second unbind call throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mNameView = null;
    target.mNotesView = null;
    target.mIconView = null;
    target.mPhotoView = null;
  }
}
