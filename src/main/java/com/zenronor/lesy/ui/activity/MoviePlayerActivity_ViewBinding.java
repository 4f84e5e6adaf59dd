/*
 * Binds MoviePlayerActivity's view fields to views in a layout and later releases them. The
 * constructor looks up each field's view by resource id under a root view, checks it against the
 * field's declared class, assigns it, and keeps the activity so unbind can clear it. Lookups run
 * in a fixed order, so the first id that is missing, or whose view has the wrong class, throws
 * IllegalStateException naming that field and leaves the fields after it unassigned. unbind nulls
 * the same fields and works once per binding; a second call throws.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.view.MarqueeTextView;
import com.zenronor.lesy.view.TipSwitcherView;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;

/**
 * Implements Unbinder so whoever holds this binding can drop all of the activity's view references
 * with one unbind call.
 */
public class MoviePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
   * were already cleared.
   */
  private MoviePlayerActivity target;

  @UiThread
  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found; the layout must already be set on the activity, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same assignments can run against any view tree that holds all
   * of these ids.
   */
  @UiThread
  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity; if a lookup below throws, the
    // constructor never returns and no binding object is handed out.
    this.target = target;

    // Each call takes the id constant, a description used only in the failure message, and the
    // expected class. The field is assigned only after the view is found and its class checked, so
    // a failing line leaves its own field and every later field untouched.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.dCBn, "field 'player_view'", StyledPlayerView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dFZj, "field 'rl_control'", RelativeLayout.class);
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.dHIJ, "field 'rl_playerview_container'", RelativeLayout.class);
    // This group of time texts and seek bars is separate from progressSeekBarPip and from the
    // Land-suffixed group further down; each view has its own id and field, so a value set on one
    // does not reach the others.
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.dJjN, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'progressSeekBar'", SeekBar.class);
    target.progressSeekBarPip = Utils.findRequiredViewAsType(source, R.id.dLiZ, "field 'progressSeekBarPip'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.dEdc, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.dHWA, "field 'iv_screen_da'", ImageView.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.dbnT, "field 'ly_screen_da'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.dESG, "field 'iv_back2'", ImageView.class);
    target.iv_pip = Utils.findRequiredViewAsType(source, R.id.dGoq, "field 'iv_pip'", ImageView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dIhw, "field 'startOrStop'", ImageView.class);
    // control_progress_bar must be a ProgressBar. The later control_progress_bar2 is checked as a
    // LinearLayout, so the two fields are not interchangeable.
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dEbS, "field 'control_progress_bar'", ProgressBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
    target.ib_tv = Utils.findRequiredViewAsType(source, R.id.dmma, "field 'ib_tv'", ImageView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View, so view_line,
    // view_progress_bar and the other untyped fields accept any view class found in the layout.
    target.view_line = Utils.findRequiredView(source, R.id.dkuh, "field 'view_line'");
    target.view_progress_bar = Utils.findRequiredView(source, R.id.dcMP, "field 'view_progress_bar'");
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.djLL, "field 'ly_button'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.dgTt, "field 'll_down'", RelativeLayout.class);
    // The ib_ prefix does not fix the type: ib_save_favorite, ib_share and ib_tv bind as
    // ImageView, while ib_rl and ib_chromecast bind as RelativeLayout.
    target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.denR, "field 'ib_save_favorite'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.dIeJ, "field 'ib_share'", ImageView.class);
    target.iv_remove_ad = Utils.findRequiredViewAsType(source, R.id.dIXm, "field 'iv_remove_ad'", ImageView.class);
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.dJsB, "field 'll_adcontainer'", LinearLayout.class);
    target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.dMia, "field 'rl_banner_all'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.dJSv, "field 'iv_banner_close'", ImageView.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.dfeL, "field 'll_ad_stop_view'", RelativeLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.dJKh, "field 'iv_native_close'", ImageView.class);
    target.ib_rl = Utils.findRequiredViewAsType(source, R.id.dDVc, "field 'ib_rl'", RelativeLayout.class);
    // rl_native_all is checked as a LinearLayout, so the view behind its id must be a LinearLayout
    // or a subclass for the cast check to pass.
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.dKhj, "field 'rl_native_all'", LinearLayout.class);
    target.player_mask = Utils.findRequiredView(source, R.id.dCys, "field 'player_mask'");
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.dDUj, "field 'tv_subtitle'", TextView.class);
    target.tv_progress_message = Utils.findRequiredViewAsType(source, R.id.dCBT, "field 'tv_progress_message'", TextView.class);
    target.tv_progress_message2 = Utils.findRequiredViewAsType(source, R.id.dHCz, "field 'tv_progress_message2'", TextView.class);
    target.tv_episodes_main = Utils.findRequiredViewAsType(source, R.id.dgJk, "field 'tv_episodes_main'", TextView.class);
    // TypeTextView, VideoGestureView, VideoScrollLayout, TipSwitcherView, MarqueeTextView and
    // CustomViewPager are app widgets; the view behind each id has to be an instance of that
    // class, or the cast check throws.
    target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.dANJ, "field 'tv_already_down'", TypeTextView.class);
    target.ly_all_header = Utils.findRequiredViewAsType(source, R.id.dhfy, "field 'ly_all_header'", LinearLayout.class);
    target.control_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.debE, "field 'control_progress_bar2'", LinearLayout.class);
    // ly_VG and scl must be the app's VideoGestureView and VideoScrollLayout. This binding only
    // assigns them and registers no listeners on them or on any other view.
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.deGz, "field 'ly_VG'", VideoGestureView.class);
    target.scl = Utils.findRequiredViewAsType(source, R.id.dhln, "field 'scl'", VideoScrollLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.dlZE, "field 'ivScreenLock'", ImageView.class);
    target.iv_stop_show = Utils.findRequiredViewAsType(source, R.id.diiu, "field 'iv_stop_show'", ImageView.class);
    target.fl_container_board = Utils.findRequiredViewAsType(source, R.id.dfAS, "field 'fl_container_board'", FrameLayout.class);
    target.view_cover = Utils.findRequiredView(source, R.id.dBgc, "field 'view_cover'");
    target.ly_toast = Utils.findRequiredViewAsType(source, R.id.dmFZ, "field 'ly_toast'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.dlvc, "field 'tvToast'", TextView.class);
    // m_comment_q is the only field in this binding that needs a TipSwitcherView.
    target.m_comment_q = Utils.findRequiredViewAsType(source, R.id.dnCo, "field 'm_comment_q'", TipSwitcherView.class);
    target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.dDqa, "field 'iv_movie_subtitle'", ImageView.class);
    target.iv_movie_subtitle_line = Utils.findRequiredViewAsType(source, R.id.dgtN, "field 'iv_movie_subtitle_line'", ImageView.class);
    target.ly_update_time = Utils.findRequiredViewAsType(source, R.id.dNtk, "field 'ly_update_time'", LinearLayout.class);
    target.tv_up_time = Utils.findRequiredViewAsType(source, R.id.denU, "field 'tv_up_time'", TextView.class);
    target.ly_sub_submit = Utils.findRequiredViewAsType(source, R.id.daXo, "field 'ly_sub_submit'", LinearLayout.class);
    target.tv_subscribe = Utils.findRequiredViewAsType(source, R.id.dHHK, "field 'tv_subscribe'", TextView.class);
    target.iv_subscribe = Utils.findRequiredViewAsType(source, R.id.djnv, "field 'iv_subscribe'", ImageView.class);
    // ic_remind_server, and ic_remind_server2 further down, are bound as plain View. The related
    // description, click and close views have ids and fields of their own, so hiding one of these
    // containers does not clear those fields.
    target.ic_remind_server = Utils.findRequiredView(source, R.id.dhhA, "field 'ic_remind_server'");
    target.tv_remind_desc = Utils.findRequiredViewAsType(source, R.id.dNDc, "field 'tv_remind_desc'", TextView.class);
    target.tv_remind_click = Utils.findRequiredViewAsType(source, R.id.dCWc, "field 'tv_remind_click'", TextView.class);
    target.iv_remind_server_close = Utils.findRequiredViewAsType(source, R.id.ddLG, "field 'iv_remind_server_close'", ImageView.class);
    target.layout_new_remove = Utils.findRequiredViewAsType(source, R.id.dCCq, "field 'layout_new_remove'", RelativeLayout.class);
    target.tv_float_remove = Utils.findRequiredViewAsType(source, R.id.ditn, "field 'tv_float_remove'", TextView.class);
    target.tv_float_txt = Utils.findRequiredViewAsType(source, R.id.dkri, "field 'tv_float_txt'", TextView.class);
    target.tv_float_timer = Utils.findRequiredViewAsType(source, R.id.dMlX, "field 'tv_float_timer'", TextView.class);
    target.iv_float_back = Utils.findRequiredViewAsType(source, R.id.djoS, "field 'iv_float_back'", ImageView.class);
    // tv_prem, tv_prem_cast and tv_prem_cast_chrome are all bound as ImageView, so callers must
    // use ImageView methods on them, not TextView ones.
    target.tv_prem = Utils.findRequiredViewAsType(source, R.id.dncb, "field 'tv_prem'", ImageView.class);
    target.tv_prem_cast = Utils.findRequiredViewAsType(source, R.id.dHZc, "field 'tv_prem_cast'", ImageView.class);
    target.view_progress_bar_multi_line = Utils.findRequiredView(source, R.id.dmGE, "field 'view_progress_bar_multi_line'");
    // The Land-suffixed time texts, seek bar and play button are bound from their own ids. Code
    // that updates playback state has to write to both this group and the earlier one for them to
    // match.
    target.progressCurrentTimeLand = Utils.findRequiredViewAsType(source, R.id.dmRX, "field 'progressCurrentTimeLand'", TextView.class);
    target.progressSeekBarLand = Utils.findRequiredViewAsType(source, R.id.ddip, "field 'progressSeekBarLand'", SeekBar.class);
    target.end_time_land = Utils.findRequiredViewAsType(source, R.id.dGTK, "field 'end_time_land'", TextView.class);
    target.startOrStopLand = Utils.findRequiredViewAsType(source, R.id.dIcV, "field 'startOrStopLand'", ImageView.class);
    target.next_player = Utils.findRequiredViewAsType(source, R.id.ddFD, "field 'next_player'", ImageView.class);
    target.tv_x_speed = Utils.findRequiredViewAsType(source, R.id.dAUx, "field 'tv_x_speed'", TextView.class);
    target.tv_resolution_land = Utils.findRequiredViewAsType(source, R.id.dDaA, "field 'tv_resolution_land'", TextView.class);
    target.tv_episodes = Utils.findRequiredViewAsType(source, R.id.dfRu, "field 'tv_episodes'", TextView.class);
    target.ly_button_land = Utils.findRequiredViewAsType(source, R.id.dCfJ, "field 'ly_button_land'", LinearLayout.class);
    // progress_adjustment is a plain View; the three adj_ views next to it are typed, two as
    // TextView and one as ImageView.
    target.progress_adjustment = Utils.findRequiredView(source, R.id.dFaj, "field 'progress_adjustment'");
    target.adj_player_retreat_quickly = Utils.findRequiredViewAsType(source, R.id.dKeD, "field 'adj_player_retreat_quickly'", TextView.class);
    target.adj_player_state = Utils.findRequiredViewAsType(source, R.id.dntk, "field 'adj_player_state'", ImageView.class);
    target.adj_player_fast_forward = Utils.findRequiredViewAsType(source, R.id.daxO, "field 'adj_player_fast_forward'", TextView.class);
    target.ic_remind_server2 = Utils.findRequiredView(source, R.id.dgsr, "field 'ic_remind_server2'");
    target.tv_remind_click2 = Utils.findRequiredViewAsType(source, R.id.deWC, "field 'tv_remind_click2'", TextView.class);
    target.iv_remind_server_close2 = Utils.findRequiredViewAsType(source, R.id.derH, "field 'iv_remind_server_close2'", ImageView.class);
    // tv_paomadeng must be a MarqueeTextView subclass instance, not just any TextView.
    target.tv_paomadeng = Utils.findRequiredViewAsType(source, R.id.daYj, "field 'tv_paomadeng'", MarqueeTextView.class);
    target.tv_playing_speed = Utils.findRequiredViewAsType(source, R.id.detz, "field 'tv_playing_speed'", TextView.class);
    target.iv_movie_more = Utils.findRequiredViewAsType(source, R.id.dnqA, "field 'iv_movie_more'", ImageView.class);
    target.iv_vipPlayer_bg = Utils.findRequiredViewAsType(source, R.id.dibQ, "field 'iv_vipPlayer_bg'", ImageView.class);
    target.tv_prem_cast_chrome = Utils.findRequiredViewAsType(source, R.id.dcrw, "field 'tv_prem_cast_chrome'", ImageView.class);
    target.ib_chromecast = Utils.findRequiredViewAsType(source, R.id.dDIn, "field 'ib_chromecast'", RelativeLayout.class);
    // mMediaRouteButton and, below, media_route_cover_button come from different ids, so they are
    // two separate MediaRouteButton instances; a route selector set on one is not shared with the
    // other.
    target.mMediaRouteButton = Utils.findRequiredViewAsType(source, R.id.dKTj, "field 'mMediaRouteButton'", MediaRouteButton.class);
    target.rl_chromecast_cover = Utils.findRequiredViewAsType(source, R.id.dAal, "field 'rl_chromecast_cover'", RelativeLayout.class);
    target.tv_play_chromecast = Utils.findRequiredViewAsType(source, R.id.dAWy, "field 'tv_play_chromecast'", TextView.class);
    target.view_chromecast_cover = Utils.findRequiredView(source, R.id.dJWq, "field 'view_chromecast_cover'");
    target.media_route_cover_button = Utils.findRequiredViewAsType(source, R.id.dJWC, "field 'media_route_cover_button'", MediaRouteButton.class);
    target.iv_hd_dialog = Utils.findRequiredViewAsType(source, R.id.dGMs, "field 'iv_hd_dialog'", ImageView.class);
    target.tv_hd_sd = Utils.findRequiredViewAsType(source, R.id.dkFM, "field 'tv_hd_sd'", TextView.class);
    target.iv_hd_sd_red_dot = Utils.findRequiredViewAsType(source, R.id.dgvT, "field 'iv_hd_sd_red_dot'", ImageView.class);
    target.iv_jieping = Utils.findRequiredViewAsType(source, R.id.dAqg, "field 'iv_jieping'", ImageView.class);
    target.rl_guide_float_music = Utils.findRequiredViewAsType(source, R.id.dgnL, "field 'rl_guide_float_music'", RelativeLayout.class);
    target.tv_goto_music_s = Utils.findRequiredViewAsType(source, R.id.dikR, "field 'tv_goto_music_s'", TextView.class);
    target.iv_close_music_s = Utils.findRequiredViewAsType(source, R.id.dIPT, "field 'iv_close_music_s'", ImageView.class);
    // mTabLayout and mViewPager are only assigned here; nothing in this binding links the tabs to
    // the pager.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dCgU, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dDLr, "field 'mViewPager'", CustomViewPager.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.dgwt, "field 'tv_comment_count'", TextView.class);
    target.fl_comment_btn = Utils.findRequiredViewAsType(source, R.id.dDOH, "field 'fl_comment_btn'", LinearLayout.class);
    // The last required lookup: once the constructor gets past it, every field above holds a view
    // of its declared class.
    target.iv_comment_header = Utils.findRequiredViewAsType(source, R.id.dETo, "field 'iv_comment_header'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviePlayerActivity target = this.target;
    // unbind sets target to null below, so a repeated call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own activity reference before the fields are cleared; the local copy
    // is still used for the nulling below.
    this.target = null;

    // Nulling the bound fields lets the views be garbage-collected even if the activity object
    // outlives them. Any code that reads one of these fields after unbind gets null.
    target.player_view = null;
    target.rl_control = null;
    target.rl_playerview_container = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.progressSeekBarPip = null;
    target.end_time = null;
    target.iv_screen_da = null;
    target.ly_screen_da = null;
    target.iv_back = null;
    target.iv_back2 = null;
    target.iv_pip = null;
    target.startOrStop = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
    target.ib_tv = null;
    target.tv_title2 = null;
    target.view_line = null;
    target.view_progress_bar = null;
    target.ly_button = null;
    target.ll_down = null;
    target.ib_save_favorite = null;
    target.ib_share = null;
    target.iv_remove_ad = null;
    target.ll_adcontainer = null;
    target.rl_banner_all = null;
    target.iv_banner_close = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
    target.ib_rl = null;
    target.rl_native_all = null;
    target.player_mask = null;
    target.tv_subtitle = null;
    target.tv_progress_message = null;
    target.tv_progress_message2 = null;
    target.tv_episodes_main = null;
    target.tv_already_down = null;
    target.ly_all_header = null;
    target.control_progress_bar2 = null;
    target.ly_VG = null;
    target.scl = null;
    target.ivScreenLock = null;
    target.iv_stop_show = null;
    target.fl_container_board = null;
    target.view_cover = null;
    target.ly_toast = null;
    target.tvToast = null;
    target.m_comment_q = null;
    target.iv_movie_subtitle = null;
    target.iv_movie_subtitle_line = null;
    target.ly_update_time = null;
    target.tv_up_time = null;
    target.ly_sub_submit = null;
    target.tv_subscribe = null;
    target.iv_subscribe = null;
    target.ic_remind_server = null;
    target.tv_remind_desc = null;
    target.tv_remind_click = null;
    target.iv_remind_server_close = null;
    target.layout_new_remove = null;
    target.tv_float_remove = null;
    target.tv_float_txt = null;
    target.tv_float_timer = null;
    target.iv_float_back = null;
    target.tv_prem = null;
    target.tv_prem_cast = null;
    target.view_progress_bar_multi_line = null;
    target.progressCurrentTimeLand = null;
    target.progressSeekBarLand = null;
    target.end_time_land = null;
    target.startOrStopLand = null;
    target.next_player = null;
    target.tv_x_speed = null;
    target.tv_resolution_land = null;
    target.tv_episodes = null;
    target.ly_button_land = null;
    target.progress_adjustment = null;
    target.adj_player_retreat_quickly = null;
    target.adj_player_state = null;
    target.adj_player_fast_forward = null;
    target.ic_remind_server2 = null;
    target.tv_remind_click2 = null;
    target.iv_remind_server_close2 = null;
    target.tv_paomadeng = null;
    target.tv_playing_speed = null;
    target.iv_movie_more = null;
    target.iv_vipPlayer_bg = null;
    target.tv_prem_cast_chrome = null;
    target.ib_chromecast = null;
    target.mMediaRouteButton = null;
    target.rl_chromecast_cover = null;
    target.tv_play_chromecast = null;
    target.view_chromecast_cover = null;
    target.media_route_cover_button = null;
    target.iv_hd_dialog = null;
    target.tv_hd_sd = null;
    target.iv_hd_sd_red_dot = null;
    target.iv_jieping = null;
    target.rl_guide_float_music = null;
    target.tv_goto_music_s = null;
    target.iv_close_music_s = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_comment_count = null;
    target.fl_comment_btn = null;
    // Last field cleared. Keep this list matched to the constructor: a field that is assigned
    // there but not nulled here keeps its view reachable after unbind.
    target.iv_comment_header = null;
  }
}
