/*
 * Binds the three view fields of VipPurchaseFragment to their views in the given root and sends
 * clicks on each of them to onViewClicked. The clicked view itself is passed on, so the fragment's
 * switch on the view id tells the three apart. Each view is also kept in its own field so that
 * unbind can detach its listener after clearing the fragment's fields.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class VipPurchaseFragment_ViewBinding implements Unbinder {
  private VipPurchaseFragment target;

  /**
   * Holds the clickable view separately from target.iv_bg, so the listener can still be removed
   * after that field is set to null.
   */
  private View ivBgView;

  private View ivCloseView;

  private View tvChooseView;

  @UiThread
  public VipPurchaseFragment_ViewBinding(final VipPurchaseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup serves both a field and the click binding, and castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.dmuz, "field 'iv_bg' and method 'onViewClicked'");
    target.iv_bg = Utils.castView(view, R.id.dmuz, "field 'iv_bg'", ImageView.class);
    ivBgView = view;
    // Debouncing drops quick repeat taps, which limits the purchase flow started from the
    // background tap to one start per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDww, "field 'tv_choose' and method 'onViewClicked'");
    target.tv_choose = Utils.castView(view, R.id.dDww, "field 'tv_choose'", TextView.class);
    tvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPurchaseFragment target = this.target;
    // A second unbind throws, because target and the three views are set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_close = null;
    target.tv_choose = null;

    // Detaching the listeners stops later taps from reaching a fragment whose views have been
    // cleared.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
  }
}
