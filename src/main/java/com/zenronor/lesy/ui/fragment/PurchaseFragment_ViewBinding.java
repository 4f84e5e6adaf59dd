/*
 * Connects PurchaseFragment's annotated fields and click handler to views in its layout. Each
 * field is looked up by id and type, and the choose, buy and close views get debouncing listeners
 * that all forward to onViewClicked. References to the three clickable views are kept so unbind
 * can detach their listeners. unbind clears the fragment's fields and may run only once.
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

public class PurchaseFragment_ViewBinding implements Unbinder {
  private PurchaseFragment target;

  private View chooseView;

  private View buyView;

  private View closeView;

  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, so a mismatched layout surfaces at bind time.
    target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dLQd, "field 'tvIndTrialPrice'", TextView.class);
    target.tvIndTrialBtn = Utils.findRequiredViewAsType(source, R.id.dnsY, "field 'tvIndTrialBtn'", TextView.class);
    target.tv_ind_trial_btn_price = Utils.findRequiredViewAsType(source, R.id.dGLN, "field 'tv_ind_trial_btn_price'", TextView.class);
    // tvChoose is both a field and a click target, so the view is fetched once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.dDww, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.dDww, "field 'tvChoose'", TextView.class);
    chooseView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.dmuz, "field 'iv_bg'", ImageView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.dNjb, "field 'tv_title1'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    target.iv_tri_logo = Utils.findRequiredViewAsType(source, R.id.dGUR, "field 'iv_tri_logo'", ImageView.class);
    // The buy and close views have no field, so they are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.dDgE, "method 'onViewClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dnKe, "method 'onViewClicked'");
    closeView = view;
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
    PurchaseFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndTrialPrice = null;
    target.tvIndTrialBtn = null;
    target.tv_ind_trial_btn_price = null;
    target.tvChoose = null;
    target.iv_bg = null;
    target.tv_title1 = null;
    target.tv_title2 = null;
    target.iv_tri_logo = null;

    // Removing the listeners stops later clicks from calling into the fragment once its views are
    // released.
    chooseView.setOnClickListener(null);
    chooseView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
