/*
 * Binds PlaylistPlayerActivity's views by id and routes their clicks to its onClick. The constructor finds
 * each view under the source view and stores it in a field of the target. For clickable views it
 * also keeps the view in a private field and sets a DebouncingOnClickListener that forwards to
 * target.onClick(v). unbind reverses all of this: it nulls the target's fields, detaches every
 * listener and drops its own references, so it may run only once per binding.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;

public class PlaylistPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses its null value to reject a second call.
   */
  private PlaylistPlayerActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners set on them.
   */
  private View ivBackView;

  private View rlPlayerviewContainerView;

  private View tvBarDownView;

  private View tvBarFavView;

  private View tvBarPalyallView;

  private View ivPlayBtnView;

  /**
   * Holds the view with id dlKi, which gets a click listener but no field in the target.
   */
  private View clickableView;

  @UiThread
  public PlaylistPlayerActivity_ViewBinding(PlaylistPlayerActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistPlayerActivity_ViewBinding(final PlaylistPlayerActivity target, View source) {
    this.target = target;

    target.player_view = Utils.findRequiredViewAsType(source, R.id.dCBn, "field 'player_view'", StyledPlayerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent.
    // A layout without the view therefore fails here, during binding.
    view = Utils.findRequiredView(source, R.id.deFf, "field 'iv_back' and method 'onClick'");
    // The same view is both stored in the target field and kept in ivBackView. This lets unbind
    // still detach its listener after the field is nulled.
    target.iv_back = Utils.castView(view, R.id.deFf, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Each listener is an anonymous class that captures the final target.
    // DebouncingOnClickListener drops further clicks that arrive right after one it has accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick with the clicked view, so that method tells them
        // apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dHIJ, "field 'rl_playerview_container' and method 'onClick'");
    target.rl_playerview_container = Utils.castView(view, R.id.dHIJ, "field 'rl_playerview_container'", RelativeLayout.class);
    rlPlayerviewContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a click handler need no saved reference; unbind only nulls their fields.
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.dITX, "field 'rv_data'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ddrd, "field 'tv_bar_down' and method 'onClick'");
    target.tv_bar_down = Utils.castView(view, R.id.ddrd, "field 'tv_bar_down'", TextView.class);
    tvBarDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbNz, "field 'tv_bar_fav' and method 'onClick'");
    target.tv_bar_fav = Utils.castView(view, R.id.dbNz, "field 'tv_bar_fav'", TextView.class);
    tvBarFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dLFa, "field 'tv_bar_palyall' and method 'onClick'");
    target.tv_bar_palyall = Utils.castView(view, R.id.dLFa, "field 'tv_bar_palyall'", TextView.class);
    tvBarPalyallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.m_poster_cover = Utils.findRequiredViewAsType(source, R.id.dePj, "field 'm_poster_cover'", ImageView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'progressSeekBar'", SeekBar.class);
    target.tv_m_start_time = Utils.findRequiredViewAsType(source, R.id.dhZN, "field 'tv_m_start_time'", TextView.class);
    target.tv_m_end_time = Utils.findRequiredViewAsType(source, R.id.dIjw, "field 'tv_m_end_time'", TextView.class);
    target.play_status_flag = Utils.findRequiredViewAsType(source, R.id.dEtU, "field 'play_status_flag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dMtQ, "field 'iv_play_btn' and method 'onClick'");
    target.iv_play_btn = Utils.castView(view, R.id.dMtQ, "field 'iv_play_btn'", ImageView.class);
    ivPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.dlKi, "method 'onClick'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistPlayerActivity target = this.target;
    // A second unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // From here on, these view fields read as null from PlaylistPlayerActivity.
    target.player_view = null;
    target.tv_title = null;
    target.btn_retry = null;
    target.iv_back = null;
    target.rl_playerview_container = null;
    target.rv_data = null;
    target.tv_bar_down = null;
    target.tv_bar_fav = null;
    target.tv_bar_palyall = null;
    target.m_poster_cover = null;
    target.progressSeekBar = null;
    target.tv_m_start_time = null;
    target.tv_m_end_time = null;
    target.play_status_flag = null;
    target.iv_play_btn = null;

    // Removing each listener releases the anonymous listener that holds the captured target. The
    // saved view reference is then cleared as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPlayerviewContainerView.setOnClickListener(null);
    rlPlayerviewContainerView = null;
    tvBarDownView.setOnClickListener(null);
    tvBarDownView = null;
    tvBarFavView.setOnClickListener(null);
    tvBarFavView = null;
    tvBarPalyallView.setOnClickListener(null);
    tvBarPalyallView = null;
    ivPlayBtnView.setOnClickListener(null);
    ivPlayBtnView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
