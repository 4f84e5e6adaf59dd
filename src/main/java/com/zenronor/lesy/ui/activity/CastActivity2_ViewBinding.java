/*
 * Looks up the cast screen's views, stores them in fields of a CastActivity2, and routes clicks on
 * three of them to the activity's onClick, following Butter Knife's Unbinder contract. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Every lookup is required, so a missing id or a view of the wrong class throws
 * while binding instead of leaving a field null. unbind() works once: it nulls every bound field,
 * detaches the three listeners and drops the activity reference, and a second call throws.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class CastActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null as its "already unbound"
   * marker.
   */
  private CastActivity2 target;

  /**
   * Held so unbind can remove the listener from this view even after it has nulled the activity's
   * own field.
   */
  private View ivBackView;

  private View ivRefreshView;

  private View ivCastLogoView;

  @UiThread
  public CastActivity2_ViewBinding(CastActivity2 target) {
    // Using the decor view as root means the content view must already be set, for example after
    // setContentView, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastActivity2_ViewBinding(final CastActivity2 target, View source) {
    this.target = target;

    View view;
    // If the id is not under source, findRequiredView throws an IllegalStateException whose
    // message names this field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same onClick, so the activity has to tell them apart
        // from v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cast_logo, "field 'ivCastLogo' and method 'onClick'");
    target.ivCastLogo = Utils.castView(view, R.id.iv_cast_logo, "field 'ivCastLogo'", ImageView.class);
    ivCastLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling use the combined find-and-cast; a view whose class does not
    // match the one requested throws instead of being assigned.
    target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.tv_cast_title, "field 'tvCastTitle'", TextView.class);
    target.tvWifiAddress = Utils.findRequiredViewAsType(source, R.id.tv_wifi_address, "field 'tvWifiAddress'", TextView.class);
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", ListView.class);
    target.tv_no_device = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tv_no_device'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_cast_m_title = Utils.findRequiredViewAsType(source, R.id.tv_cast_m_title, "field 'tv_cast_m_title'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_pos_time = Utils.findRequiredViewAsType(source, R.id.tv_pos_time, "field 'tv_pos_time'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.iv_sound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
    target.iv_backward = Utils.findRequiredViewAsType(source, R.id.iv_backward, "field 'iv_backward'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_forward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
    target.iv_cast_close = Utils.findRequiredViewAsType(source, R.id.iv_cast_close, "field 'iv_cast_close'", ImageView.class);
    target.ll_cast_bar = Utils.findRequiredViewAsType(source, R.id.ll_cast_bar, "field 'll_cast_bar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else marks this binding as spent, so any later call
    // fails at the check above.
    this.target = null;

    // After this, activity code that still touches these fields gets null.
    target.ivBack = null;
    target.ivRefresh = null;
    target.ivCastLogo = null;
    target.tvCastTitle = null;
    target.tvWifiAddress = null;
    target.mDeviceList = null;
    target.tv_no_device = null;
    target.tv_title = null;
    target.tv_cast_m_title = null;
    target.tv_total_time = null;
    target.tv_pos_time = null;
    target.seek_bar = null;
    target.iv_sound = null;
    target.iv_backward = null;
    target.iv_play = null;
    target.iv_forward = null;
    target.iv_cast_close = null;
    target.ll_cast_bar = null;

    // The anonymous listener holds the activity through target, so it is removed from the retained
    // view before that reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ivCastLogoView.setOnClickListener(null);
    ivCastLogoView = null;
  }
}
