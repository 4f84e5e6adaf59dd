/*
 * Connects the profile fragment's nineteen view fields to its layout: the constructor looks each
 * one up by id and type, and unbind sets them all back to null and drops the fragment reference.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.view.AvatarImageView;

public class ProfileEditFragment_ViewBinding implements Unbinder {
  private ProfileEditFragment target;

  /**
   * Runs on the UI thread and assigns straight into the fragment's package-visible fields.
   */
  @UiThread
  public ProfileEditFragment_ViewBinding(ProfileEditFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so a layout change shows up at bind time. The five rows bound first carry the
    // same ids that onClick switches on.
    target.ly_set_header = Utils.findRequiredViewAsType(source, R.id.dnuh, "field 'ly_set_header'", LinearLayout.class);
    target.ly_set_nickname = Utils.findRequiredViewAsType(source, R.id.dAWl, "field 'ly_set_nickname'", LinearLayout.class);
    target.ly_set_gender = Utils.findRequiredViewAsType(source, R.id.dijX, "field 'ly_set_gender'", LinearLayout.class);
    target.ll_bound_phone_num = Utils.findRequiredViewAsType(source, R.id.dNso, "field 'll_bound_phone_num'", LinearLayout.class);
    target.ly_set_birthday = Utils.findRequiredViewAsType(source, R.id.dMeq, "field 'ly_set_birthday'", LinearLayout.class);
    // The avatar must be an AvatarImageView, since setClick loads into it and onActivityResult
    // sets its bitmap.
    target.image = Utils.findRequiredViewAsType(source, R.id.dGNJ, "field 'image'", AvatarImageView.class);
    target.tv_birthady = Utils.findRequiredViewAsType(source, R.id.dNeK, "field 'tv_birthady'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.dIlT, "field 'tv_gender'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.djWc, "field 'tv_nickname'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.dcdT, "field 'tv_email'", TextView.class);
    target.tv_switch_account = Utils.findRequiredViewAsType(source, R.id.dCKq, "field 'tv_switch_account'", TextView.class);
    target.tv_sign_out = Utils.findRequiredViewAsType(source, R.id.dCQx, "field 'tv_sign_out'", TextView.class);
    target.tv_bound = Utils.findRequiredViewAsType(source, R.id.daFn, "field 'tv_bound'", TextView.class);
    target.tv_email_title = Utils.findRequiredViewAsType(source, R.id.dbRk, "field 'tv_email_title'", TextView.class);
    target.tv_google_title = Utils.findRequiredViewAsType(source, R.id.dArJ, "field 'tv_google_title'", TextView.class);
    target.tv_birthday_title = Utils.findRequiredViewAsType(source, R.id.dnja, "field 'tv_birthday_title'", TextView.class);
    target.tv_gender_title = Utils.findRequiredViewAsType(source, R.id.dDQv, "field 'tv_gender_title'", TextView.class);
    target.tv_nickname_title = Utils.findRequiredViewAsType(source, R.id.dNtN, "field 'tv_nickname_title'", TextView.class);
    target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.denZ, "field 'tv_pro_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets onBackPressed see missing views and skip its submit after
    // unbinding.
    target.ly_set_header = null;
    target.ly_set_nickname = null;
    target.ly_set_gender = null;
    target.ll_bound_phone_num = null;
    target.ly_set_birthday = null;
    target.image = null;
    target.tv_birthady = null;
    target.tv_gender = null;
    target.tv_nickname = null;
    target.tv_email = null;
    target.tv_switch_account = null;
    target.tv_sign_out = null;
    target.tv_bound = null;
    target.tv_email_title = null;
    target.tv_google_title = null;
    target.tv_birthday_title = null;
    target.tv_gender_title = null;
    target.tv_nickname_title = null;
    target.tv_pro_title = null;
  }
}
