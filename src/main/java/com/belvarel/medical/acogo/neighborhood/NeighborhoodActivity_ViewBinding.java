/*
 * Wires a NeighborhoodActivity to its layout. The constructor looks up each required view in the
 * source hierarchy and casts it into the activity's fields. It then attaches listeners that pass
 * editor actions, search text changes and debounced clicks to the activity's handler methods. The
 * listener-bearing views and the TextWatcher are kept here so unbind can detach exactly those
 * listeners. unbind may run only once after construction; a second call throws
 * IllegalStateException.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class NeighborhoodActivity_ViewBinding implements Unbinder {

  /**
   * Activity receiving the views; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private NeighborhoodActivity target;

  /**
   * Views kept only so unbind can remove the listeners this constructor attached to them.
   */
  private View searchEditTextView;
  /**
   * The same watcher instance must be kept because removeTextChangedListener needs the exact
   * object that was added.
   */
  private TextWatcher searchEditTextWatcher;
  private View clearSearchBtnView;
  private View addBtnView;
  private View backBtnView;
  private View addProviderBtnView;
  private View addSnfBtnView;

  @UiThread
  public NeighborhoodActivity_ViewBinding(NeighborhoodActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set for the lookups below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighborhoodActivity_ViewBinding(final NeighborhoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string only names the field in that error message.
    target.emptyListLayout = Utils.findRequiredViewAsType(source, R.id.empty_provider_list_layout, "field 'emptyListLayout'", LinearLayout.class);
    target.myNeigborhoodLayout = Utils.findRequiredViewAsType(source, R.id.my_neighborhood_list_layout, "field 'myNeigborhoodLayout'", LinearLayout.class);
    target.myNeigborhoodRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_neighborhood_list, "field 'myNeigborhoodRecyclerView'", RecyclerView.class);
    target.otherNeigborhoodRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_neighborhood_list, "field 'otherNeigborhoodRecyclerView'", RecyclerView.class);
    target.myNeigborhoodProgressBar = Utils.findRequiredViewAsType(source, R.id.my_neighborhood_progress, "field 'myNeigborhoodProgressBar'", ProgressBar.class);
    target.otherNeigborhoodProgressBar = Utils.findRequiredViewAsType(source, R.id.other_neighborhood_progress, "field 'otherNeigborhoodProgressBar'", ProgressBar.class);
    target.staffEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.staff_empty_list_layout, "field 'staffEmptyListLayout'", LinearLayout.class);
    target.acoFilterSpinner = Utils.findRequiredViewAsType(source, R.id.aco_filter_spinner, "field 'acoFilterSpinner'", Spinner.class);
    target.specialtySpinner = Utils.findRequiredViewAsType(source, R.id.specialty_filter_spinner, "field 'specialtySpinner'", Spinner.class);
    // One lookup serves the field and both listeners, so the description string names all three
    // for the error message.
    view = Utils.findRequiredView(source, R.id.search_edittext, "field 'searchEditText', method 'passwordEditorAction', and method 'searchChanged'");
    target.searchEditText = Utils.castView(view, R.id.search_edittext, "field 'searchEditText'", EditText.class);
    searchEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id (p1) is passed on, and the activity's return value tells the TextView
        // whether the action was consumed.
        return target.passwordEditorAction(p1);
      }
    });
    // Only afterTextChanged forwards anything; the other two callbacks are required by TextWatcher
    // and do nothing.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void afterTextChanged(Editable p0) {
        // castParam turns the Editable into the CharSequence that searchChanged takes, with the
        // listener and method positions used for its error message.
        target.searchChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "searchChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.clear_search_btn, "field 'clearSearchBtn' and method 'onClearSearchClick'");
    target.clearSearchBtn = Utils.castView(view, R.id.clear_search_btn, "field 'clearSearchBtn'", Button.class);
    clearSearchBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main loop, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchClick();
      }
    });
    target.emptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'emptyPlaceholder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "field 'addBtn' and method 'addButtonClick'");
    target.addBtn = Utils.castView(view, R.id.add_button, "field 'addBtn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClick();
      }
    });
    // left_arrow, add_provider and add_snf carry only click handlers, so no activity field is set
    // for them and their views are kept just for unbind.
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_provider, "method 'addProvider'");
    addProviderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProvider();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_snf, "method 'addSNF'");
    addSnfBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSNF();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborhoodActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set on the activity; the activity must not use them
    // after this.
    target.emptyListLayout = null;
    target.myNeigborhoodLayout = null;
    target.myNeigborhoodRecyclerView = null;
    target.otherNeigborhoodRecyclerView = null;
    target.myNeigborhoodProgressBar = null;
    target.otherNeigborhoodProgressBar = null;
    target.staffEmptyListLayout = null;
    target.acoFilterSpinner = null;
    target.specialtySpinner = null;
    target.searchEditText = null;
    target.clearSearchBtn = null;
    target.emptyPlaceholder = null;
    target.addBtn = null;

    ((TextView) searchEditTextView).setOnEditorActionListener(null);
    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    // The two search listeners are removed before the references are dropped, since
    // searchEditTextView is needed to reach them.
    searchEditTextWatcher = null;
    searchEditTextView = null;
    // Each click view is detached and then forgotten, so a later click cannot reach a handler on
    // the unbound activity.
    clearSearchBtnView.setOnClickListener(null);
    clearSearchBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    addProviderBtnView.setOnClickListener(null);
    addProviderBtnView = null;
    addSnfBtnView.setOnClickListener(null);
    addSnfBtnView = null;
  }
}
