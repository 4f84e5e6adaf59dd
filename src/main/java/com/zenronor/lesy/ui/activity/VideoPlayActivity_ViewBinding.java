/*
 * Looks up the twenty-three views of VideoPlayActivity's player screen by id and stores them in
 * its fields. These include the ExoPlayer StyledPlayerView and two custom gesture views. Unlike
 * the category binding, it wires no click listeners, so unbind only has the activity's fields to
 * null.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Resolves ids from the decor view, so this must run after the content view is set, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.dHIJ, "field 'rl_playerview_container'", RelativeLayout.class);
    // The layout element must be a StyledPlayerView or a subclass, otherwise the type check
    // throws.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.dCBn, "field 'player_view'", StyledPlayerView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dFZj, "field 'rl_control'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.dESG, "field 'iv_back2'", ImageView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    // Looked up without a type, so the field holds a plain View and any view class in the layout
    // is accepted.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.dcMP, "field 'view_progress_bar'");
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dEbS, "field 'control_progress_bar'", ProgressBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.djLL, "field 'ly_button'", LinearLayout.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dIhw, "field 'startOrStop'", ImageView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.dJjN, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.dEdc, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.dHWA, "field 'iv_screen_da'", ImageView.class);
    target.videoGestureView = Utils.findRequiredViewAsType(source, R.id.deGz, "field 'videoGestureView'", VideoGestureView.class);
    // This field is typed as VideoScrollLayout, not VideoGestureView, and the layout must match
    // each field's declared type.
    target.gestureHintView = Utils.findRequiredViewAsType(source, R.id.dhln, "field 'gestureHintView'", VideoScrollLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.dlZE, "field 'ivScreenLock'", ImageView.class);
    // Checked as an ImageView, so the element with this id must be an ImageView or a subclass of
    // it.
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.dekW, "field 'tv_down'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.dKhj, "field 'rl_native_all'", LinearLayout.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.dfeL, "field 'll_ad_stop_view'", LinearLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.dJKh, "field 'iv_native_close'", ImageView.class);
    target.tv_playing_speed = Utils.findRequiredViewAsType(source, R.id.detz, "field 'tv_playing_speed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws at the check above rather
    // than clearing the fields again.
    this.target = null;

    // Each field is set to null so the activity no longer holds references into its view tree
    // after unbinding.
    target.rl_playerview_container = null;
    target.player_view = null;
    target.rl_control = null;
    target.iv_back = null;
    target.iv_back2 = null;
    target.tv_title2 = null;
    target.view_progress_bar = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
    target.ly_button = null;
    target.startOrStop = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.iv_screen_da = null;
    target.videoGestureView = null;
    target.gestureHintView = null;
    target.ivScreenLock = null;
    target.tv_down = null;
    target.rl_native_all = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
    target.tv_playing_speed = null;
  }
}
