/*
 * Connects FamilyMemberAddActivity's annotated fields to views under a given root and routes
 * clicks on three views to its onViewClicked, and unbind() undoes all of it. The constructor stores
 * the target and keeps each clickable view, so unbind() can later remove the listeners it set.
 * unbind() runs at most once, because it clears target first and throws on any later call.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class FamilyMemberAddActivity_ViewBinding implements Unbinder {
  private FamilyMemberAddActivity target;

  private View noticeView;

  private View finishView;

  private View addMemberView;

  @UiThread
  public FamilyMemberAddActivity_ViewBinding(FamilyMemberAddActivity target) {
    // With no root given, the activity window's decor view is used as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyMemberAddActivity_ViewBinding(final FamilyMemberAddActivity target, View source) {
    this.target = target;

    View view;
    target.ed_family_email = Utils.findRequiredViewAsType(source, R.id.dKNQ, "field 'ed_family_email'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_amily_des = Utils.findRequiredViewAsType(source, R.id.dMZE, "field 'tv_amily_des'", TextView.class);
    target.tv_account_inputErrorState = Utils.findRequiredViewAsType(source, R.id.dkZy, "field 'tv_account_inputErrorState'", TextView.class);
    target.tv_add_phone_notice = Utils.findRequiredViewAsType(source, R.id.dDcg, "field 'tv_add_phone_notice'", TextView.class);
    // The notice icon is both a bound field and a click source, so the same view is stored in
    // iv_notice and in noticeView.
    view = Utils.findRequiredView(source, R.id.dmVo, "field 'iv_notice' and method 'onViewClicked'");
    target.iv_notice = Utils.castView(view, R.id.dmVo, "field 'iv_notice'", ImageView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and add views have no fields and are kept only so their listeners can be cleared in
    // unbind().
    view = Utils.findRequiredView(source, R.id.dKre, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dIAf, "method 'onViewClicked'");
    addMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberAddActivity target = this.target;
    // A second call finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_family_email = null;
    target.tv_title = null;
    target.tv_amily_des = null;
    target.tv_account_inputErrorState = null;
    target.tv_add_phone_notice = null;
    target.iv_notice = null;

    // Listeners are removed as well as references, so a later click cannot call onViewClicked on
    // an unbound activity.
    noticeView.setOnClickListener(null);
    noticeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    addMemberView.setOnClickListener(null);
    addMemberView = null;
  }
}
