/*
 * Fills the activity's view fields by looking each id up in a root view and checking its type, and
 * sets them to null again on unbind. The activity constructor uses the window's decor view as the
 * root.
 */
package com.zenronor.lesy.mvc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class PhoneCodeVerifyActivity_ViewBinding implements Unbinder {
  private PhoneCodeVerifyActivity target;

  @UiThread
  public PhoneCodeVerifyActivity_ViewBinding(PhoneCodeVerifyActivity target) {
    // The window's decor view is used as the root, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeVerifyActivity_ViewBinding(PhoneCodeVerifyActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw; the quoted field name
    // appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.dCuq, "field 'tv_finish'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.dFIo, "field 'tv_phone_num'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.dKHk, "field 'et_code'", EditText.class);
    target.tv_recent = Utils.findRequiredViewAsType(source, R.id.daCs, "field 'tv_recent'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.dCsO, "field 'tv_error'", TextView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.dIna, "field 'tv_change'", TextView.class);
    target.tv_bottom_desc = Utils.findRequiredViewAsType(source, R.id.dhDn, "field 'tv_bottom_desc'", TextView.class);
    target.tv_bottom_login = Utils.findRequiredViewAsType(source, R.id.dLMz, "field 'tv_bottom_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeVerifyActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_finish = null;
    target.tv_desc = null;
    target.tv_phone_num = null;
    target.et_code = null;
    target.tv_recent = null;
    target.tv_error = null;
    target.tv_change = null;
    target.tv_bottom_desc = null;
    target.tv_bottom_login = null;
  }
}
