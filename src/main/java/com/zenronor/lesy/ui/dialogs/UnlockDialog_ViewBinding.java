/*
 * Connects an UnlockDialog's six fields to views in its window and wires three of them to click
 * handlers: the remove-ads text to onSubmitClick, the as-vip text to onVipSubmitClick and the
 * close image to onClose. Each lookup throws when its id is missing or the view has another type,
 * so the layout must contain all six. unbind may run only once; it clears the six fields and
 * detaches the three listeners.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class UnlockDialog_ViewBinding implements Unbinder {
  private UnlockDialog target;

  private View viewRemoveAds;

  private View viewAsVip;

  private View viewClose;

  @UiThread
  public UnlockDialog_ViewBinding(UnlockDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockDialog_ViewBinding(final UnlockDialog target, View source) {
    this.target = target;

    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.dNjb, "field 'tvDesc1'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dnUv, "field 'tv_remove_ads' and method 'onSubmitClick'");
    target.tv_remove_ads = Utils.castView(view, R.id.dnUv, "field 'tv_remove_ads'", TextView.class);
    viewRemoveAds = view;
    // Debounced, so a rapid second tap does not call onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dlPM, "field 'tv_as_vip' and method 'onVipSubmitClick'");
    target.tv_as_vip = Utils.castView(view, R.id.dlPM, "field 'tv_as_vip'", TextView.class);
    viewAsVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onClose'");
    // castView checks this view against ImageView, unlike the other views here, which are
    // TextViews.
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // tv_eps is bound for display only and gets no click handler.
    target.tv_eps = Utils.findRequiredViewAsType(source, R.id.dfut, "field 'tv_eps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockDialog target = this.target;
    // A second unbind throws here rather than clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc1 = null;
    target.tvDesc = null;
    target.tv_remove_ads = null;
    target.tv_as_vip = null;
    target.iv_close = null;
    target.tv_eps = null;

    // Each stored click view loses its listener and is then released, so no view keeps a reference
    // to the dialog.
    viewRemoveAds.setOnClickListener(null);
    viewRemoveAds = null;
    viewAsVip.setOnClickListener(null);
    viewAsVip = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
