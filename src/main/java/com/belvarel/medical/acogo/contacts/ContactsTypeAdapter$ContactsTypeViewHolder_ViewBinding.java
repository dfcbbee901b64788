/*
 * Connects a ContactsTypeAdapter.ContactsTypeViewHolder to its row through ButterKnife. The
 * constructor finds eight views by id. Three of them, the mobile phone, work phone and email text
 * views, also get click listeners that call the holder's dial and email methods. The three layouts
 * get only field assignments. unbind clears every field, removes the three listeners, and throws
 * if it is called a second time.
 */
package com.belvarel.medical.acogo.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ContactsTypeAdapter$ContactsTypeViewHolder_ViewBinding implements Unbinder {
  private ContactsTypeAdapter.ContactsTypeViewHolder target;

  /**
   * This field and the next two hold the three clickable views, so that unbind can remove their
   * listeners.
   */
  private View view2131558810;

  private View view2131558813;

  private View view2131558742;

  @UiThread
  public ContactsTypeAdapter$ContactsTypeViewHolder_ViewBinding(final ContactsTypeAdapter.ContactsTypeViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'contactTitle'", TextView.class);
    // One view serves as both field and click target, so it is found once. castView then checks
    // that it is a TextView and reports the field name if it is not.
    view = Utils.findRequiredView(source, R.id.contact_phone, "field 'contactMobilePhone' and method 'onContactPhoneClick'");
    target.contactMobilePhone = Utils.castView(view, R.id.contact_phone, "field 'contactMobilePhone'", TextView.class);
    view2131558810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPhoneClick();
      }
    });
    // Same pattern as the mobile phone: one lookup, a checked cast, a saved view and a debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.work_phone, "field 'contactWorkPhone' and method 'onContactWorkPhoneClick'");
    target.contactWorkPhone = Utils.castView(view, R.id.work_phone, "field 'contactWorkPhone'", TextView.class);
    view2131558813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactWorkPhoneClick();
      }
    });
    // The email view follows the same steps and routes its clicks to onContactEmailClick.
    view = Utils.findRequiredView(source, R.id.email, "field 'contactEmail' and method 'onContactEmailClick'");
    target.contactEmail = Utils.castView(view, R.id.email, "field 'contactEmail'", TextView.class);
    view2131558742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactEmailClick();
      }
    });
    // The three containers are only shown or hidden by the holder's bind, so they need no
    // listeners.
    target.mobilePhoneLayout = Utils.findRequiredViewAsType(source, R.id.mobile_phone_layout, "field 'mobilePhoneLayout'", LinearLayout.class);
    target.workPhoneLayout = Utils.findRequiredViewAsType(source, R.id.work_phone_layout, "field 'workPhoneLayout'", LinearLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsTypeAdapter.ContactsTypeViewHolder target = this.target;
    // The first unbind clears target, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactName = null;
    target.contactTitle = null;
    target.contactMobilePhone = null;
    target.contactWorkPhone = null;
    target.contactEmail = null;
    target.mobilePhoneLayout = null;
    target.workPhoneLayout = null;
    target.emailLayout = null;

    // Relies on the constructor having set all three saved views. Each is then set to null.
    view2131558810.setOnClickListener(null);
    view2131558810 = null;
    view2131558813.setOnClickListener(null);
    view2131558813 = null;
    view2131558742.setOnClickListener(null);
    view2131558742 = null;
  }
}
