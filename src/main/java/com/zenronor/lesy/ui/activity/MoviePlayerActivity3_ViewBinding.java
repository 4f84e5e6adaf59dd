/*
 * Binds the views of the movie player activity's layout to fields on that activity, under Butter
 * Knife's Unbinder contract, with no click handlers. The constructor finds each id under the root
 * view and casts it to the field's type in one step. unbind() nulls the same fields and can run
 * only once.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;

/**
 * Keeps no per-view fields, because with no listeners there is nothing to detach later. target is
 * the only state.
 */
public class MoviePlayerActivity3_ViewBinding implements Unbinder {
  private MoviePlayerActivity3 target;

  /**
   * Searches the whole window through its decor view. It must run after the content view is set,
   * or the required lookups throw.
   */
  @UiThread
  public MoviePlayerActivity3_ViewBinding(MoviePlayerActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order. A missing id or a mismatched view class throws at the first failing
   * line, leaving earlier fields assigned and later ones unset.
   */
  @UiThread
  public MoviePlayerActivity3_ViewBinding(MoviePlayerActivity3 target, View source) {
    this.target = target;

    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.dHIJ, "field 'rl_playerview_container'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.dcOH, "field 'tv_description'", TextView.class);
    target.tv_gennes = Utils.findRequiredViewAsType(source, R.id.dMGr, "field 'tv_gennes'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.dbpj, "field 'tv_date'", TextView.class);
    target.tv_subscribe = Utils.findRequiredViewAsType(source, R.id.dHHK, "field 'tv_subscribe'", TextView.class);
    target.rl_rec = Utils.findRequiredViewAsType(source, R.id.dJRS, "field 'rl_rec'", RecyclerView.class);
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.dKtT, "field 'iv_sub'", ImageView.class);
    // The view under this id must be an ExoPlayer StyledPlayerView or a subclass, since the cast
    // checks the runtime class.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.dCBn, "field 'player_view'", StyledPlayerView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.dEdc, "field 'end_time'", TextView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.dJjN, "field 'progressCurrentTime'", TextView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dIhw, "field 'startOrStop'", ImageView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dFZj, "field 'rl_control'", RelativeLayout.class);
    // Shares its id resource with the retry button bound in the main activity's binder. The lookup
    // is limited to this activity's window, so the two do not collide.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dEbS, "field 'control_progress_bar'", ProgressBar.class);
    target.tv_cast_title = Utils.findRequiredViewAsType(source, R.id.dBlb, "field 'tv_cast_title'", TextView.class);
    target.ly_reserve = Utils.findRequiredViewAsType(source, R.id.dmYR, "field 'ly_reserve'", LinearLayout.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.dbnT, "field 'ly_screen_da'", LinearLayout.class);
    // Bound as a plain View, so any view class under this id is accepted.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.dcMP, "field 'view_progress_bar'");
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.dESG, "field 'iv_back2'", ImageView.class);
    target.iv_pip = Utils.findRequiredViewAsType(source, R.id.dGoq, "field 'iv_pip'", ImageView.class);
    target.ly_bg_image = Utils.findRequiredViewAsType(source, R.id.dfhJ, "field 'ly_bg_image'", LinearLayout.class);
    target.iv_bg_image = Utils.findRequiredViewAsType(source, R.id.dGjf, "field 'iv_bg_image'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.dIeJ, "field 'ib_share'", ImageView.class);
    target.ib_share2 = Utils.findRequiredViewAsType(source, R.id.dkbb, "field 'ib_share2'", ImageView.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.djLL, "field 'ly_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviePlayerActivity3 target = this.target;
    // Checked before anything is cleared, so a second call fails fast and leaves the fields as
    // they are.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    // Only the activity's references are dropped. The views stay in the window, and the activity
    // must not use these fields after unbinding.
    target.rl_playerview_container = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_description = null;
    target.tv_gennes = null;
    target.tv_date = null;
    target.tv_subscribe = null;
    target.rl_rec = null;
    target.iv_sub = null;
    target.player_view = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.progressCurrentTime = null;
    target.startOrStop = null;
    target.rl_control = null;
    target.btn_retry = null;
    target.iv_back = null;
    target.control_progress_bar = null;
    target.tv_cast_title = null;
    target.ly_reserve = null;
    target.ly_screen_da = null;
    target.view_progress_bar = null;
    target.iv_back2 = null;
    target.iv_pip = null;
    target.ly_bg_image = null;
    target.iv_bg_image = null;
    target.ib_share = null;
    target.ib_share2 = null;
    target.ly_button = null;
  }
}
