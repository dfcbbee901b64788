/*
 * Fills a history row holder's date, title and emoji fields from the row's view, failing if any id
 * is absent or has the wrong type. unbind nulls the three fields and throws if it has already run.
 */
package com.belvarel.medical.tracker.mood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class MoodHistoryAdapter$MoodHistoryViewHolder_ViewBinding implements Unbinder {
  private MoodHistoryAdapter.MoodHistoryViewHolder target;

  @UiThread
  public MoodHistoryAdapter$MoodHistoryViewHolder_ViewBinding(MoodHistoryAdapter.MoodHistoryViewHolder target,
      View source) {
    this.target = target;

    // Lookups search only the row view passed as source, so each holder gets the views of its own
    // row.
    target.date = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mood_title, "field 'title'", TextView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodHistoryAdapter.MoodHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.emoji = null;
  }
}
