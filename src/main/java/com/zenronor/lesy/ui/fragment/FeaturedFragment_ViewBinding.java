/*
 * Gives FeaturedFragment its tab strip, pager, loading frame, progress row, retry button and
 * show-all-tabs icon from the inflated layout, and nulls all of them in unbind. No listener is
 * attached here, so the retry button's click handling is not set by this class and unbind has
 * nothing to detach.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  @UiThread
  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another class, so a layout change fails at bind time rather than as a later
    // NullPointerException.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dEUm, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djjf, "field 'mViewPager'", ViewPager.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.dDUR, "field 'fl_loading'", FrameLayout.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
    target.iv_show_all_tab = Utils.findRequiredViewAsType(source, R.id.dFds, "field 'iv_show_all_tab'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local before it is nulled, so the views can still be cleared
    // while a repeated call is caught by the null check.
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.fl_loading = null;
    target.ly_progress = null;
    target.btn_retry = null;
    target.iv_show_all_tab = null;
  }
}
