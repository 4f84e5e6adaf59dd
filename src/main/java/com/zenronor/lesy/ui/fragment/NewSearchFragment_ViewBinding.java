/*
 * Connects a NewSearchFragment to its layout: the constructor finds each required view in source
 * by id, stores it in the matching fragment field, and sends clicks on one more view to the
 * fragment's onClickListener. unbind undoes all of this and may run only once per binding.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.view.TagFlowLayout;

public class NewSearchFragment_ViewBinding implements Unbinder {
  private NewSearchFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View clearHistoryView;

  @UiThread
  public NewSearchFragment_ViewBinding(final NewSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view is not of the given class; the quoted
    // text names the field in that error.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.deSe, "field 'flowLayout'", TagFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.dbfC, "field 'llHistory'", LinearLayout.class);
    target.ly_tab_bg = Utils.findRequiredViewAsType(source, R.id.ddxQ, "field 'ly_tab_bg'", LinearLayout.class);
    target.tv_h_title = Utils.findRequiredViewAsType(source, R.id.dikW, "field 'tv_h_title'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.dCWO, "field 'tv_history'", TextView.class);
    target.tv_jiantou = Utils.findRequiredViewAsType(source, R.id.dalv, "field 'tv_jiantou'", ImageView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dclU, "field 'scroll_view'", ScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dEUm, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djjf, "field 'mViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.dNNl, "method 'onClickListener'");
    clearHistoryView = view;
    // Debounced, so a rapid repeat click is dropped before it reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchFragment target = this.target;
    // Nulling target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment holds no views after unbind.
    target.flowLayout = null;
    target.llHistory = null;
    target.ly_tab_bg = null;
    target.tv_h_title = null;
    target.tv_history = null;
    target.tv_jiantou = null;
    target.scroll_view = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
