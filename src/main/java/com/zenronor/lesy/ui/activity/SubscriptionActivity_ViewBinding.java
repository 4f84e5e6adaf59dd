/*
 * Wires the subscription screen's views into the fields of a SubscriptionActivity and sends taps
 * on nine views to its single onViewClicked handler. The constructor does every lookup against one
 * root view. It also keeps its own reference to each clickable view so unbind can detach that
 * view's listener later. unbind nulls every injected field on the activity and then removes the
 * listeners. The two steps run once each and in that order; a second unbind throws.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind nulls this field, and that is how a repeated unbind
   * is detected.
   */
  private SubscriptionActivity target;

  /**
   * Clickable views are held here as well as on the activity, because unbind nulls the activity's
   * fields before it clears these views' listeners.
   */
  private View cancelView;

  private View keepView;

  private View indiLayout1;

  private View indiLayout2;

  private View indiLayout3;

  private View famLayout1;

  private View famLayout2;

  private View famLayout3;

  /**
   * The back view has no matching activity field, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View backView;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Convenience form that binds against the window's decor view, so every id is searched across
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is looked up once, then cast into
    // its field and given a listener.
    View view;
    target.tv_indi_title = Utils.findRequiredViewAsType(source, R.id.djZb, "field 'tv_indi_title'", TextView.class);
    target.tv_fam_title = Utils.findRequiredViewAsType(source, R.id.dmwW, "field 'tv_fam_title'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbar_title'", TextView.class);
    target.tv_desc_chang = Utils.findRequiredViewAsType(source, R.id.dLey, "field 'tv_desc_chang'", TextView.class);
    // Clickable views are fetched with findRequiredView first, so the same instance gets the
    // listener and is kept for unbind. A missing id fails here, with the description string naming
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // Every listener calls the same onViewClicked, so the activity must tell taps apart by the
    // view passed in. The debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dFXw, "field 'tv_keep' and method 'onViewClicked'");
    target.tv_keep = Utils.castView(view, R.id.dFXw, "field 'tv_keep'", TextView.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_indi_price1 = Utils.findRequiredViewAsType(source, R.id.dbGr, "field 'tv_indi_price1'", TextView.class);
    target.tv_indi_price2 = Utils.findRequiredViewAsType(source, R.id.dbgu, "field 'tv_indi_price2'", TextView.class);
    target.tv_indi_price3 = Utils.findRequiredViewAsType(source, R.id.dbFO, "field 'tv_indi_price3'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKOQ, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.tv_fam_price1 = Utils.findRequiredViewAsType(source, R.id.dNLV, "field 'tv_fam_price1'", TextView.class);
    target.tv_fam_price2 = Utils.findRequiredViewAsType(source, R.id.dMRK, "field 'tv_fam_price2'", TextView.class);
    target.tv_fam_price3 = Utils.findRequiredViewAsType(source, R.id.dNLu, "field 'tv_fam_price3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dcHu, "field 'ly_indi_1' and method 'onViewClicked'");
    target.ly_indi_1 = Utils.castView(view, R.id.dcHu, "field 'ly_indi_1'", LinearLayout.class);
    indiLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcIP, "field 'ly_indi_2' and method 'onViewClicked'");
    target.ly_indi_2 = Utils.castView(view, R.id.dcIP, "field 'ly_indi_2'", LinearLayout.class);
    indiLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dMJN, "field 'ly_indi_3' and method 'onViewClicked'");
    target.ly_indi_3 = Utils.castView(view, R.id.dMJN, "field 'ly_indi_3'", LinearLayout.class);
    indiLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dCSq, "field 'ly_fam_1' and method 'onViewClicked'");
    target.ly_fam_1 = Utils.castView(view, R.id.dCSq, "field 'ly_fam_1'", LinearLayout.class);
    famLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deJJ, "field 'ly_fam_2' and method 'onViewClicked'");
    target.ly_fam_2 = Utils.castView(view, R.id.deJJ, "field 'ly_fam_2'", LinearLayout.class);
    famLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dejR, "field 'ly_fam_3' and method 'onViewClicked'");
    target.ly_fam_3 = Utils.castView(view, R.id.dejR, "field 'ly_fam_3'", LinearLayout.class);
    famLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view only gets a listener; no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.deFf, "method 'onViewClicked'");
    backView = view;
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
    // Copied to a local before the shared field is nulled, so the rest of the cleanup can still
    // reach the activity.
    SubscriptionActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops the cleanup from running twice
    // against views that are already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_indi_title = null;
    target.tv_fam_title = null;
    target.toolbar_title = null;
    target.tv_desc_chang = null;
    target.tv_cancel = null;
    target.tv_keep = null;
    target.tv_indi_price1 = null;
    target.tv_indi_price2 = null;
    target.tv_indi_price3 = null;
    target.swipeRefresh = null;
    target.tv_fam_price1 = null;
    target.tv_fam_price2 = null;
    target.tv_fam_price3 = null;
    target.ly_indi_1 = null;
    target.ly_indi_2 = null;
    target.ly_indi_3 = null;
    target.ly_fam_1 = null;
    target.ly_fam_2 = null;
    target.ly_fam_3 = null;

    // Removing each listener drops the anonymous callbacks, which capture the activity, from views
    // that may outlive it. The handles are then nulled so this binding holds no views either.
    cancelView.setOnClickListener(null);
    cancelView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    indiLayout1.setOnClickListener(null);
    indiLayout1 = null;
    indiLayout2.setOnClickListener(null);
    indiLayout2 = null;
    indiLayout3.setOnClickListener(null);
    indiLayout3 = null;
    famLayout1.setOnClickListener(null);
    famLayout1 = null;
    famLayout2.setOnClickListener(null);
    famLayout2 = null;
    famLayout3.setOnClickListener(null);
    famLayout3 = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
