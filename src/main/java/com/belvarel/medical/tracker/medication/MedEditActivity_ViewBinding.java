/*
 * Connects MedEditActivity to its layout. The constructor finds each required view under the
 * source view, stores it in the activity's field, and attaches listeners that forward clicks and
 * the pill-name editor action to the activity's handler methods. Views that carry a listener are
 * also kept here, so that unbind can later detach those listeners and null both them and the
 * activity's fields. The one-argument constructor uses the window's decor view as the source, so
 * the content view must already be set, as onCreate does before ButterKnife.bind.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.EditText;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

public class MedEditActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private MedEditActivity target;

  /**
   * There is one field per view that received a listener. unbind needs them because several of
   * these views, such as the remove-date and close buttons, have no field in the activity.
   */
  private View view2131559059;

  private View view2131559060;

  private View view2131558635;

  private View view2131559069;

  private View view2131559066;

  private View view2131559068;

  private View view2131558754;

  private View view2131559063;

  private View view2131559061;

  @UiThread
  public MedEditActivity_ViewBinding(MedEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedEditActivity_ViewBinding(final MedEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type. The quoted text names the field or method in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pill_name, "field 'pillName' and method 'passwordEditorAction'");
    target.pillName = Utils.castView(view, R.id.pill_name, "field 'pillName'", EditText.class);
    view2131559059 = view;
    ((android.widget.TextView) view).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(android.widget.TextView p0, int p1, KeyEvent p2) {
        return target.passwordEditorAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_for_taking_button, "field 'reasonForTakingButton' and method 'reasonForTakingButtonClick'");
    target.reasonForTakingButton = Utils.castView(view, R.id.reason_for_taking_button, "field 'reasonForTakingButton'", TextView.class);
    view2131559060 = view;
    // Click handlers are wrapped in DebouncingOnClickListener, which drops clicks that arrive
    // while a previous one is still pending, so a quick double tap on save or delete runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reasonForTakingButtonClick();
      }
    });
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", EditText.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    view2131558635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'deleteButtonClick'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", Button.class);
    view2131559069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.med_edit_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.medPillImage = Utils.findRequiredViewAsType(source, R.id.imageview_med_pill, "field 'medPillImage'", ImageView.class);
    target.eventNotes = Utils.findRequiredViewAsType(source, R.id.event_notes, "field 'eventNotes'", EditText.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.edit_med_sub_text, "field 'subText'", EditText.class);
    // From here on, the views are bound only for their click methods and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.remove_start_date, "method 'removeStartDateClicked'");
    view2131559066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeStartDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_end_date, "method 'removeEndDateClicked'");
    view2131559068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeEndDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131558754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_button, "method 'scheduleButtonClick'");
    view2131559063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduleButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.form_color_button, "method 'appearanceButtonClick'");
    view2131559061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appearanceButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedEditActivity target = this.target;
    // Unbinding twice throws; target is cleared first, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so it no longer holds references to the layout's
    // views.
    target.titleView = null;
    target.pillName = null;
    target.reasonForTakingButton = null;
    target.startDate = null;
    target.endDate = null;
    target.saveButton = null;
    target.deleteButton = null;
    target.scrollView = null;
    target.progressBar = null;
    target.medPillImage = null;
    target.eventNotes = null;
    target.subText = null;

    ((android.widget.TextView) view2131559059).setOnEditorActionListener(null);
    view2131559059 = null;
    view2131559060.setOnClickListener(null);
    view2131559060 = null;
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
    view2131559069.setOnClickListener(null);
    view2131559069 = null;
    view2131559066.setOnClickListener(null);
    view2131559066 = null;
    view2131559068.setOnClickListener(null);
    view2131559068 = null;
    view2131558754.setOnClickListener(null);
    view2131558754 = null;
    view2131559063.setOnClickListener(null);
    view2131559063 = null;
    view2131559061.setOnClickListener(null);
    view2131559061 = null;
  }
}
