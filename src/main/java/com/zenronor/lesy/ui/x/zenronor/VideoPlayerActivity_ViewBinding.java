/*
 * Looks up VideoPlayerActivity's player view, seek bar, time labels, control bar, info texts and
 * buttons by id and assigns them into its fields, and unbind nulls them again. The one-argument
 * constructor binds against the window's decor view, so it must run after the activity has set its
 * content view. No listeners are attached, so unbinding only clears the fields.
 */
package com.zenronor.lesy.ui.x.zenronor;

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

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // The decor view contains the whole window, so every view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in its
    // message.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.dCBn, "field 'player_view'", StyledPlayerView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.dEdc, "field 'end_time'", TextView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.dJjN, "field 'progressCurrentTime'", TextView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dIhw, "field 'startOrStop'", ImageView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dFZj, "field 'rl_control'", RelativeLayout.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.dgXc, "field 'tv_sub'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.djFw, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.dFAd, "field 'tv_release'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.dcOH, "field 'tv_description'", TextView.class);
    // Same id as the retry button in SearchFragment's layout, so both screens share that button
    // definition.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.djLL, "field 'ly_button'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.dHIJ, "field 'rl_playerview_container'", RelativeLayout.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dEbS, "field 'control_progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Unbinding is one-shot; a repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released once the activity no longer uses them.
    target.player_view = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.progressCurrentTime = null;
    target.startOrStop = null;
    target.rl_control = null;
    target.tv_title2 = null;
    target.tv_sub = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_description = null;
    target.btn_retry = null;
    target.ly_button = null;
    target.iv_back = null;
    target.rl_playerview_container = null;
    target.control_progress_bar = null;
  }
}
