/*
 * Finds the video player screen's views under a root view and assigns each one to a field of a
 * VideoPlayerActivity. It registers no listeners, so it keeps no view references of its own, and
 * unbind() has nothing to detach. Each lookup is required: an absent id or a view of the wrong
 * class throws during construction. unbind() nulls every field it set, along with its own activity
 * reference, and may be called only once.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The only state here; unbind nulls it and then treats null as already unbound.
   */
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // The decor view contains these ids only after the layout is inflated, so the content view
    // must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    // Each lookup below is independent, but the first failure aborts the constructor, leaving
    // earlier fields assigned and later ones unset.
    this.target = target;

    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.rl_playerview_container, "field 'rl_playerview_container'", RelativeLayout.class);
    // The layout must declare an ExoPlayer StyledPlayerView, or a subclass of it, at player_view,
    // or the cast check throws.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", StyledPlayerView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'iv_back2'", ImageView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.iv_movie_subtitle, "field 'iv_movie_subtitle'", ImageView.class);
    target.iv_movie_subtitle_line = Utils.findRequiredViewAsType(source, R.id.iv_movie_subtitle_line, "field 'iv_movie_subtitle_line'", ImageView.class);
    // Bound as a plain View with no class check, so any view type at this id is accepted.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.view_progress_bar, "field 'view_progress_bar'");
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'control_progress_bar'", ProgressBar.class);
    // This is the picture-in-picture seek bar, a separate view from progressSeekBar below, so the
    // two are updated independently.
    target.progressSeekBarPip = Utils.findRequiredViewAsType(source, R.id.progress_seek_bar_pip, "field 'progressSeekBarPip'", SeekBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
    target.iv_remove_ad2 = Utils.findRequiredViewAsType(source, R.id.iv_remove_ad2, "field 'iv_remove_ad2'", ImageView.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.start_or_stop, "field 'startOrStop'", ImageView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.progress_current_time, "field 'progressCurrentTime'", TextView.class);
    // The field name and the id differ: progressSeekBar is found under seek_bar, so renaming
    // either side must keep this pairing.
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ly_screen_da, "field 'ly_screen_da'", LinearLayout.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.iv_screen_da, "field 'iv_screen_da'", ImageView.class);
    target.iv_screen_da2 = Utils.findRequiredViewAsType(source, R.id.iv_screen_da2, "field 'iv_screen_da2'", ImageView.class);
    // The view must be a VideoGestureView or binding throws.
    target.videoGestureLayout = Utils.findRequiredViewAsType(source, R.id.ly_vg, "field 'videoGestureLayout'", VideoGestureView.class);
    // progressHud is found under id scl and must be a VideoScrollLayout.
    target.progressHud = Utils.findRequiredViewAsType(source, R.id.scl, "field 'progressHud'", VideoScrollLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);
    // tv_down is cast to ImageView, so the view at this id must be an ImageView; the check follows
    // the class given here.
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", ImageView.class);
    target.next_player = Utils.findRequiredViewAsType(source, R.id.next_player, "field 'next_player'", ImageButton.class);
    target.iv_pip = Utils.findRequiredViewAsType(source, R.id.iv_pip, "field 'iv_pip'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.rl_native_all, "field 'rl_native_all'", LinearLayout.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_stop_view, "field 'll_ad_stop_view'", RelativeLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.iv_native_close, "field 'iv_native_close'", ImageView.class);
    // Requires the app's own TypeTextView at this id.
    target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.tv_already_down, "field 'tv_already_down'", TypeTextView.class);
    target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.rl_banner_all, "field 'rl_banner_all'", RelativeLayout.class);
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ll_adcontainer, "field 'll_adcontainer'", LinearLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    target.tv_x_speed = Utils.findRequiredViewAsType(source, R.id.tv_x_speed, "field 'tv_x_speed'", TextView.class);
    target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ib_save_favorite, "field 'ib_save_favorite'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ib_share'", ImageView.class);
    // Like view_progress_bar, this is bound untyped and accepts any View.
    target.progress_adjustment = Utils.findRequiredView(source, R.id.progress_adjustment, "field 'progress_adjustment'");
    target.adj_player_retreat_quickly = Utils.findRequiredViewAsType(source, R.id.adj_player_retreat_quickly, "field 'adj_player_retreat_quickly'", TextView.class);
    target.adj_player_state = Utils.findRequiredViewAsType(source, R.id.adj_player_state, "field 'adj_player_state'", ImageView.class);
    target.adj_player_fast_forward = Utils.findRequiredViewAsType(source, R.id.adj_player_fast_forward, "field 'adj_player_fast_forward'", TextView.class);
    target.tv_playing_speed = Utils.findRequiredViewAsType(source, R.id.tv_playing_speed, "field 'tv_playing_speed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of clearing does not matter; once this method returns, the activity sees null in
    // each field.
    target.rl_playerview_container = null;
    target.player_view = null;
    target.tv_subtitle = null;
    target.rl_control = null;
    target.iv_back = null;
    target.iv_back2 = null;
    target.tv_title2 = null;
    target.iv_movie_subtitle = null;
    target.iv_movie_subtitle_line = null;
    target.view_progress_bar = null;
    target.control_progress_bar = null;
    target.progressSeekBarPip = null;
    target.btn_retry = null;
    target.iv_remove_ad2 = null;
    target.ly_button = null;
    target.startOrStop = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.ly_screen_da = null;
    target.iv_screen_da = null;
    target.iv_screen_da2 = null;
    target.videoGestureLayout = null;
    target.progressHud = null;
    target.ivScreenLock = null;
    target.tv_down = null;
    target.next_player = null;
    target.iv_pip = null;
    target.rl_native_all = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
    target.tv_already_down = null;
    target.rl_banner_all = null;
    target.ll_adcontainer = null;
    target.iv_banner_close = null;
    target.tv_x_speed = null;
    target.ib_save_favorite = null;
    target.ib_share = null;
    target.progress_adjustment = null;
    target.adj_player_retreat_quickly = null;
    target.adj_player_state = null;
    target.adj_player_fast_forward = null;
    target.tv_playing_speed = null;
  }
}
