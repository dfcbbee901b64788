/*
 * Connects the fragment's annotated fields and its close click to the views in the inflated
 * layout, and releases them again. The constructor looks up each required view by id, failing if
 * one is missing or of the wrong type, and wraps the close action in a debouncing listener. unbind
 * clears the fields and the click listener, and it may run only once per binding.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.EditText;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

public class MedicationSuggestionFragment_ViewBinding implements Unbinder {
  private MedicationSuggestionFragment target;

  private View view2131558754;

  @UiThread
  public MedicationSuggestionFragment_ViewBinding(final MedicationSuggestionFragment target,
      View source) {
    this.target = target;

    View view;
    target.searchPillEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'searchPillEditText'", EditText.class);
    target.pillsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pillsRecyclerView, "field 'pillsRecyclerView'", RecyclerView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131558754 = view;
    // Debouncing keeps rapid repeat taps from calling close more than once.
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
    MedicationSuggestionFragment target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.searchPillEditText = null;
    target.pillsRecyclerView = null;
    target.titleText = null;

    view2131558754.setOnClickListener(null);
    view2131558754 = null;
  }
}
