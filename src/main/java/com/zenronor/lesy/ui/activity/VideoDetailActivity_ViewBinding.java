/*
 * Assigns VideoDetailActivity's player, control and counter views from its layout, and clears them
 * again in unbind. Every view is looked up by id under one root view and stored directly on the
 * activity. There are no click listeners, so unbinding only nulls fields and may be done only
 * once.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.view.ColorProgressBar;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind so a repeated call can be detected.
   */
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // The decor view is the root, so the lookups cover everything in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup is tied to a description naming the target field, used when the lookup reports a
    // problem. No listener is attached to any of these views here.
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.dESG, "field 'iv_back2'", ImageView.class);
    target.rl_player_view = Utils.findRequiredViewAsType(source, R.id.dKFU, "field 'rl_player_view'", RelativeLayout.class);
    target.iv_caver = Utils.findRequiredViewAsType(source, R.id.dLpW, "field 'iv_caver'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.iv_save_fav = Utils.findRequiredViewAsType(source, R.id.dllp, "field 'iv_save_fav'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.dNpB, "field 'iv_share'", ImageView.class);
    // progress_bar is the custom ColorProgressBar, while seek_bar is a plain ProgressBar.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.dcMP, "field 'progress_bar'", ColorProgressBar.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'seek_bar'", ProgressBar.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.dnOD, "field 'iv_zan'", ImageView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.djfK, "field 'tv_zan_num'", TextView.class);
    target.tv_save_fav_num = Utils.findRequiredViewAsType(source, R.id.dgwl, "field 'tv_save_fav_num'", TextView.class);
    target.tv_share_num = Utils.findRequiredViewAsType(source, R.id.djnw, "field 'tv_share_num'", TextView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dFZj, "field 'rl_control'", RelativeLayout.class);
    target.rl_bg_all_view = Utils.findRequiredViewAsType(source, R.id.dIiJ, "field 'rl_bg_all_view'", RelativeLayout.class);
    target.iv_stop = Utils.findRequiredViewAsType(source, R.id.dAXs, "field 'iv_stop'", ImageView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dDBd, "field 'startOrStop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that still uses these fields sees null instead of a
    // view.
    target.iv_back2 = null;
    target.rl_player_view = null;
    target.iv_caver = null;
    target.tv_title = null;
    target.iv_save_fav = null;
    target.iv_share = null;
    target.progress_bar = null;
    target.seek_bar = null;
    target.iv_zan = null;
    target.tv_zan_num = null;
    target.tv_save_fav_num = null;
    target.tv_share_num = null;
    target.rl_control = null;
    target.rl_bg_all_view = null;
    target.iv_stop = null;
    target.startOrStop = null;
  }
}
