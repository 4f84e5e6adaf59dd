/*
 * Connects SubscriptionManageActivity's annotated fields to views in its layout, and routes clicks
 * on five views to its onViewClicked method. The constructor looks up each id under the given root
 * and keeps each clickable view so its listener can be removed later. unbind reverses everything,
 * nulling fields and listeners, and may run only once per binding.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SubscriptionManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call can be detected and rejected.
   */
  private SubscriptionManageActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. Back has no activity
   * field, so this is its only reference.
   */
  private View viewCancelSub;

  private View viewSync;

  private View viewLogin;

  private View viewReSub;

  private View viewBack;

  @UiThread
  public SubscriptionManageActivity_ViewBinding(SubscriptionManageActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout set
    // by BaseActivity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionManageActivity_ViewBinding(final SubscriptionManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    // findRequiredView throws with this description when the id is missing, so the same view can
    // then serve as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.dkBG, "field 'tvCancelSub' and method 'onViewClicked'");
    target.tvCancelSub = Utils.castView(view, R.id.dkBG, "field 'tvCancelSub'", TextView.class);
    viewCancelSub = view;
    // Each listener forwards the clicked view to onViewClicked, which switches on its id.
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_al_login = Utils.findRequiredViewAsType(source, R.id.dMye, "field 'rl_al_login'", RelativeLayout.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.dIlE, "field 'iv_user_head'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.djAO, "field 'tv_user_name'", TextView.class);
    target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.dkxo, "field 'tv_user_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dnll, "field 'tv_sync' and method 'onViewClicked'");
    target.tv_sync = Utils.castView(view, R.id.dnll, "field 'tv_sync'", TextView.class);
    viewSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dFiB, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.dFiB, "field 'tv_login'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_current_plan_text = Utils.findRequiredViewAsType(source, R.id.dKkS, "field 'tv_current_plan_text'", TextView.class);
    target.tv_current_plan_ex_data = Utils.findRequiredViewAsType(source, R.id.dMMo, "field 'tv_current_plan_ex_data'", TextView.class);
    target.tv_ed_title = Utils.findRequiredViewAsType(source, R.id.dJAt, "field 'tv_ed_title'", TextView.class);
    target.rl_ed = Utils.findRequiredViewAsType(source, R.id.ddph, "field 'rl_ed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dnmD, "field 'tv_re_sub' and method 'onViewClicked'");
    target.tv_re_sub = Utils.castView(view, R.id.dnmD, "field 'tv_re_sub'", TextView.class);
    viewReSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets a listener only, with no field on the activity, because the activity just
    // finishes on this id.
    view = Utils.findRequiredView(source, R.id.dKre, "method 'onViewClicked'");
    viewBack = view;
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
    SubscriptionManageActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later loadData or dialog callback that touches these views
    // after unbind would hit null references.
    target.tv_title = null;
    target.tvCancelSub = null;
    target.rl_al_login = null;
    target.iv_user_head = null;
    target.tv_user_name = null;
    target.tv_user_email = null;
    target.tv_sync = null;
    target.tv_login = null;
    target.tv_current_plan_text = null;
    target.tv_current_plan_ex_data = null;
    target.tv_ed_title = null;
    target.rl_ed = null;
    target.tv_re_sub = null;

    // Removing each listener drops the anonymous class's reference to the activity through target.
    viewCancelSub.setOnClickListener(null);
    viewCancelSub = null;
    viewSync.setOnClickListener(null);
    viewSync = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewReSub.setOnClickListener(null);
    viewReSub = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
