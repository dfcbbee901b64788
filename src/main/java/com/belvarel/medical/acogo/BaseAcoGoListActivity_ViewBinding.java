/*
 * Connects BaseAcoGoListActivity's search field, empty placeholder and clear button to their
 * views, and routes three kinds of events to the activity. Editor actions go to
 * passwordEditorAction, text changes go to searchChanged, and clear-button clicks go to
 * onClearSearchClick. The constructor installs these listeners and remembers each view that
 * carries one. unbind clears the fields, detaches every listener that was added, and succeeds only
 * once.
 */
package com.belvarel.medical.acogo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class BaseAcoGoListActivity_ViewBinding implements Unbinder {
  private BaseAcoGoListActivity target;

  private View view2131559377;
  /**
   * The same watcher instance has to be kept, because removeTextChangedListener removes only the
   * exact object that was added.
   */
  private TextWatcher view2131559377TextWatcher;
  private View view2131559378;

  @UiThread
  public BaseAcoGoListActivity_ViewBinding(BaseAcoGoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAcoGoListActivity_ViewBinding(final BaseAcoGoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_edittext, "field 'searchEditText', method 'passwordEditorAction', and method 'searchChanged'");
    target.searchEditText = Utils.castView(view, R.id.search_edittext, "field 'searchEditText'", EditText.class);
    view2131559377 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed back, so it decides whether the action counts as
        // handled, and only the action id p1 is forwarded.
        return target.passwordEditorAction(p1);
      }
    });
    // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
    // are left empty.
    view2131559377TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        // castParam checks that the Editable fits the CharSequence parameter, and names both
        // methods in its error if it does not.
        target.searchChanged(
            Utils.castParam(p0, "afterTextChanged", 0, "searchChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131559377TextWatcher);
    target.emptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'emptyPlaceholder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_search_btn, "field 'clearSearchBtn' and method 'onClearSearchClick'");
    target.clearSearchBtn = Utils.castView(view, R.id.clear_search_btn, "field 'clearSearchBtn'", Button.class);
    view2131559378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAcoGoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind already ran, and clearing it first makes any later call throw.
    this.target = null;

    target.searchEditText = null;
    target.emptyPlaceholder = null;
    target.clearSearchBtn = null;

    ((TextView) view2131559377).setOnEditorActionListener(null);
    ((TextView) view2131559377).removeTextChangedListener(view2131559377TextWatcher);
    // The watcher is removed through the stored reference before that reference is dropped;
    // reversing the order would leave it attached to the field.
    view2131559377TextWatcher = null;
    view2131559377 = null;
    // The clear button's click listener is detached last, after the fields and the search field's
    // listeners.
    view2131559378.setOnClickListener(null);
    view2131559378 = null;
  }
}
