/*
 * Wires a ContactCardFragment's photo, name, phone list, email list and add button fields to views
 * found under a source view, and routes add button clicks to addCareTeamMember. The constructor
 * does the lookups and sets up the listener, and unbind undoes both. unbind can succeed only once,
 * because a second call finds the target already null and throws.
 */
package com.belvarel.medical.aco;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ExpandableHeightListView;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ContactCardFragment_ViewBinding implements Unbinder {
  private ContactCardFragment target;

  /**
   * Holds the add button view so that unbind can still detach its click listener after the
   * fragment's field has been cleared.
   */
  private View view2131558645;

  @UiThread
  public ContactCardFragment_ViewBinding(final ContactCardFragment target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", SimpleDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mPhoneList = Utils.findRequiredViewAsType(source, R.id.phone_list, "field 'mPhoneList'", ExpandableHeightListView.class);
    target.mEmailList = Utils.findRequiredViewAsType(source, R.id.email_list, "field 'mEmailList'", ExpandableHeightListView.class);
    // The lookup is done as a plain View and cast on the next line, so a missing view or a wrong
    // type fails with a message that names this field and its method.
    view = Utils.findRequiredView(source, R.id.add_careteam, "field 'mAddCareTeamButton' and method 'addCareTeamMember'");
    target.mAddCareTeamButton = Utils.castView(view, R.id.add_careteam, "field 'mAddCareTeamButton'", Button.class);
    view2131558645 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
    // addCareTeamMember only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCareTeamMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call to unbind fails fast instead of
    // clearing the views again.
    this.target = null;

    target.mPhotoView = null;
    target.mNameView = null;
    target.mPhoneList = null;
    target.mEmailList = null;
    target.mAddCareTeamButton = null;

    view2131558645.setOnClickListener(null);
    view2131558645 = null;
  }
}
