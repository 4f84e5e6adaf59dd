/*
 * Connects PhoneAccountActivity's annotated view fields to the views with matching ids, and clears
 * them again on unbind. Each lookup fails with a message naming the field if the view is missing
 * or of another type. unbind works once; it nulls the target first, so a second call throws.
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

public class PhoneAccountActivity_ViewBinding implements Unbinder {
  private PhoneAccountActivity target;

  /**
   * Searches the whole window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public PhoneAccountActivity_ViewBinding(PhoneAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneAccountActivity_ViewBinding(PhoneAccountActivity target, View source) {
    // Kept so unbind can reach the fields it must clear.
    this.target = target;

    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.dgqc, "field 'tv_phone_number'", TextView.class);
    target.tv_country_code = Utils.findRequiredViewAsType(source, R.id.dbPE, "field 'tv_country_code'", TextView.class);
    target.et_phone_account = Utils.findRequiredViewAsType(source, R.id.dnnZ, "field 'et_phone_account'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_Continue = Utils.findRequiredViewAsType(source, R.id.djsJ, "field 'tv_Continue'", TextView.class);
    target.tv_phone_account_inputErrorState = Utils.findRequiredViewAsType(source, R.id.dJiH, "field 'tv_phone_account_inputErrorState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing the target before nulling the fields is what makes a repeated unbind
    // throw.
    PhoneAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone_number = null;
    target.tv_country_code = null;
    target.et_phone_account = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_Continue = null;
    target.tv_phone_account_inputErrorState = null;
  }
}
