/*
 * Fills SNFListActivity's view fields from its layout and wires the back button to onBackClick, on
 * top of what BaseAcoGoListActivity_ViewBinding binds. The constructor must run once the content
 * view exists, because each Utils.findRequired lookup throws when an id is missing or has another
 * view type. Unbind clears these fields and the listener, then the parent's bindings, and may run
 * only once.
 */
package com.belvarel.medical.acogo.snf;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAcoGoListActivity_ViewBinding;

public class SNFListActivity_ViewBinding extends BaseAcoGoListActivity_ViewBinding {
  private SNFListActivity target;

  private View backView;

  @UiThread
  public SNFListActivity_ViewBinding(SNFListActivity target) {
    // The window's decor view serves as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SNFListActivity_ViewBinding(final SNFListActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEditText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.snfRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'snfRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.menu_progress, "field 'mProgressBar'", ProgressBar.class);
    target.countyFilterSpinner = Utils.findRequiredViewAsType(source, R.id.county_filter_spinner, "field 'countyFilterSpinner'", Spinner.class);
    // Kept in backView only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SNFListActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.title = null;
    target.snfRecyclerView = null;
    target.mProgressBar = null;
    target.countyFilterSpinner = null;

    backView.setOnClickListener(null);
    backView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
