/*
 * Extends the base list binding for ProviderListActivity. The superclass binds its own views
 * first; this class then binds the provider list, progress bar, title, the ACO and specialty
 * filter spinners, the search field and the back click. unbind clears these fields and the back
 * listener before calling super.unbind, so teardown runs in the reverse order of setup.
 */
package com.belvarel.medical.acogo.providers;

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

public class ProviderListActivity_ViewBinding extends BaseAcoGoListActivity_ViewBinding {
  /**
   * A second reference to the same activity, typed as ProviderListActivity so the subclass fields
   * can be set and cleared.
   */
  private ProviderListActivity target;

  private View backView;

  @UiThread
  public ProviderListActivity_ViewBinding(ProviderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProviderListActivity_ViewBinding(final ProviderListActivity target, View source) {
    // super runs first, so the base binding's lookups happen before these, and a missing base view
    // throws before any provider field is set.
    super(target, source);
    this.target = target;

    View view;
    target.providerRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'providerRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.menu_progress, "field 'mProgressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.acoFilterSpinner = Utils.findRequiredViewAsType(source, R.id.aco_filter_spinner, "field 'acoFilterSpinner'", Spinner.class);
    target.specialtySpinner = Utils.findRequiredViewAsType(source, R.id.specialty_filter_spinner, "field 'specialtySpinner'", Spinner.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProviderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerRecyclerView = null;
    target.mProgressBar = null;
    target.title = null;
    target.acoFilterSpinner = null;
    target.specialtySpinner = null;
    target.searchEditText = null;

    backView.setOnClickListener(null);
    backView = null;

    // Called last, mirroring the constructor, so the base binding is released after this class's
    // fields and listener.
    super.unbind();
  }
}
