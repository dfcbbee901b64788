/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes this on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it into the target. For the add-doc, save and close views it also
 * installs a debouncing click listener that calls the matching fragment method. unbind clears
 * every field and listener, drops the target, and throws if it is called a second time.
 */
package com.belvarel.medical.tracker.health_journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.EditText;
import com.belvarel.medical.R;

public class AddHealthEventFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the target's fields; it is null after unbind.
   */
  private AddHealthEventFragment target;

  /**
   * Kept so unbind can remove their listeners; the close view has no field of its own in the
   * fragment.
   */
  private View addDocView;
  private View saveView;
  private View closeView;

  @UiThread
  public AddHealthEventFragment_ViewBinding(final AddHealthEventFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mEventIconImageView = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'mEventIconImageView'", ImageView.class);
    target.mEventTitleView = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitleView'", TextView.class);
    target.mExplanationTextView = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'mExplanationTextView'", TextView.class);
    target.mEventStartDateView = Utils.findRequiredViewAsType(source, R.id.event_start_date, "field 'mEventStartDateView'", EditText.class);
    target.mEventEndDateView = Utils.findRequiredViewAsType(source, R.id.event_end_date, "field 'mEventEndDateView'", EditText.class);
    target.mEventNameView = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'mEventNameView'", EditText.class);
    target.mEventNotesView = Utils.findRequiredViewAsType(source, R.id.event_notes, "field 'mEventNotesView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_doc, "field 'mAddDocButton' and method 'selectImage'");
    target.mAddDocButton = Utils.castView(view, R.id.add_doc, "field 'mAddDocButton'", Button.class);
    addDocView = view;
    // Debouncing drops rapid repeat taps, so a double tap can't open two chooser dialogs or start
    // two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveButton' and method 'onSaveClick'");
    target.mSaveButton = Utils.castView(view, R.id.save, "field 'mSaveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_add_health_event, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_add_health_event, "field 'scrollView'", ScrollView.class);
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
    AddHealthEventFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEventIconImageView = null;
    target.mEventTitleView = null;
    target.mExplanationTextView = null;
    target.mEventStartDateView = null;
    target.mEventEndDateView = null;
    target.mEventNameView = null;
    target.mEventNotesView = null;
    target.mAddDocButton = null;
    target.mSaveButton = null;
    target.progressBar = null;
    target.scrollView = null;

    // Listeners are detached so these views no longer hold a reference to the fragment.
    addDocView.setOnClickListener(null);
    addDocView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
