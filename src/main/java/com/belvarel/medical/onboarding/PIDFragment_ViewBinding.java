/*
 * Butter Knife binding for PIDFragment: the constructor looks up six required views in the source
 * view and assigns them to the fragment's fields, and unbind nulls those fields again. It must be
 * created after the fragment's layout exists, and unbind may run only once per binding.
 */
package com.belvarel.medical.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PIDFragment_ViewBinding implements Unbinder {
  private PIDFragment target;

  @UiThread
  public PIDFragment_ViewBinding(PIDFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.mPIDText = Utils.findRequiredViewAsType(source, R.id.pidText, "field 'mPIDText'", EditText.class);
    target.mPIDConfirmText = Utils.findRequiredViewAsType(source, R.id.pidConfirmText, "field 'mPIDConfirmText'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save_pid, "field 'mSave'", Button.class);
    target.mTrnTitle = Utils.findRequiredViewAsType(source, R.id.trnTitle, "field 'mTrnTitle'", TextView.class);
    target.mTrnHelper1 = Utils.findRequiredViewAsType(source, R.id.trnHelper1, "field 'mTrnHelper1'", TextView.class);
    target.mTrnHelper2 = Utils.findRequiredViewAsType(source, R.id.trnHelper2, "field 'mTrnHelper2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PIDFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPIDText = null;
    target.mPIDConfirmText = null;
    target.mSave = null;
    target.mTrnTitle = null;
    target.mTrnHelper1 = null;
    target.mTrnHelper2 = null;
  }
}
