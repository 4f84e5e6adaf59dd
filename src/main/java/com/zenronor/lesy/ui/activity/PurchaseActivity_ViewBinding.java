/*
 * Fills PurchaseActivity's view fields from its layout and registers click handling on twelve
 * views. Every one of them calls the same target.onViewClicked, which has to tell them apart by
 * the view it receives. Each clickable view is also kept in its own field so unbind can detach its
 * listener later. Every listener extends DebouncingOnClickListener, so a burst of rapid taps is
 * handled once rather than repeatedly. The constructor needs the layout in place, and unbind works
 * only once because it nulls target and throws when target is already null.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null to mark the bindings cleared.
   */
  private PurchaseActivity target;

  /**
   * This field and the eleven like it below hold each clickable view only so unbind can remove its
   * listener; nothing else in this class reads them.
   */
  private View trialClickView;

  private View monthClickView;

  private View yearClickView;

  private View weekClickView;

  private View oneMonthClickView;

  private View oneWeekClickView;

  private View oneYearClickView;

  private View retryClickView;

  private View buyPlanClickView;

  private View googlePayClickView;

  private View paypalPayClickView;

  private View restoreClickView;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Uses the whole window as the search root, so this needs the activity's content to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dclU, "field 'scroll_view'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKOQ, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.tvIndTrialTitle = Utils.findRequiredViewAsType(source, R.id.dJCJ, "field 'tvIndTrialTitle'", TextView.class);
    target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dLQd, "field 'tvIndTrialPrice'", TextView.class);
    // One local is reused for every clickable view: it is looked up, cast to the field's type,
    // stored in its own field and then given its listener, in that order.
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.dDgE, "field 'llIndTrial' and method 'onViewClicked'");
    target.llIndTrial = Utils.castView(view, R.id.dDgE, "field 'llIndTrial'", LinearLayout.class);
    trialClickView = view;
    // Trial tile click; like every listener here it forwards the tapped view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndMonthTitle = Utils.findRequiredViewAsType(source, R.id.dior, "field 'tvIndMonthTitle'", TextView.class);
    target.tvIndMonthPrice = Utils.findRequiredViewAsType(source, R.id.dCae, "field 'tvIndMonthPrice'", TextView.class);
    // The month tile follows the same pattern as the trial tile: title and price text bound first,
    // then the tappable row.
    view = Utils.findRequiredView(source, R.id.dHqn, "field 'llIndMonth' and method 'onViewClicked'");
    target.llIndMonth = Utils.castView(view, R.id.dHqn, "field 'llIndMonth'", LinearLayout.class);
    monthClickView = view;
    // Month tile click, sent to the same handler as all the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndYearTitle = Utils.findRequiredViewAsType(source, R.id.dhPl, "field 'tvIndYearTitle'", TextView.class);
    target.tvIndYearPrice = Utils.findRequiredViewAsType(source, R.id.dMHU, "field 'tvIndYearPrice'", TextView.class);
    // The year tile repeats the pattern, with its own title and price text views bound just above.
    view = Utils.findRequiredView(source, R.id.dcjo, "field 'llIndYear' and method 'onViewClicked'");
    target.llIndYear = Utils.castView(view, R.id.dcjo, "field 'llIndYear'", LinearLayout.class);
    yearClickView = view;
    // Year tile click, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndWeekTitle = Utils.findRequiredViewAsType(source, R.id.dLiq, "field 'tvIndWeekTitle'", TextView.class);
    target.tvIndWeekPrice = Utils.findRequiredViewAsType(source, R.id.dHvd, "field 'tvIndWeekPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dljb, "field 'llIndWeek' and method 'onViewClicked'");
    target.llIndWeek = Utils.castView(view, R.id.dljb, "field 'llIndWeek'", LinearLayout.class);
    weekClickView = view;
    // Week tile click; the week tile has no old-price or percentage field, unlike the month and
    // year tiles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the four tiles above, these three rows have no text views bound next to them; their
    // tv_one_* title and price views are bound further down.
    view = Utils.findRequiredView(source, R.id.dGiL, "field 'll_one_month' and method 'onViewClicked'");
    target.ll_one_month = Utils.castView(view, R.id.dGiL, "field 'll_one_month'", LinearLayout.class);
    oneMonthClickView = view;
    // One-month row click, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deMn, "field 'll_one_week' and method 'onViewClicked'");
    target.ll_one_week = Utils.castView(view, R.id.deMn, "field 'll_one_week'", LinearLayout.class);
    oneWeekClickView = view;
    // One-week row click, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dJJW, "field 'll_one_year' and method 'onViewClicked'");
    target.ll_one_year = Utils.castView(view, R.id.dJJW, "field 'll_one_year'", LinearLayout.class);
    oneYearClickView = view;
    // One-year row click, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Old prices exist for trial, month and year only, and percentages for month and year only.
    target.tvIndTrialOldPrice = Utils.findRequiredViewAsType(source, R.id.dmia, "field 'tvIndTrialOldPrice'", TextView.class);
    target.tvIndMonthOldPrice = Utils.findRequiredViewAsType(source, R.id.ddTi, "field 'tvIndMonthOldPrice'", TextView.class);
    target.tvIndYearOldPrice = Utils.findRequiredViewAsType(source, R.id.deQc, "field 'tvIndYearOldPrice'", TextView.class);
    target.tvIndMonthPercentage = Utils.findRequiredViewAsType(source, R.id.dDwP, "field 'tvIndMonthPercentage'", TextView.class);
    target.tvIndYearPercentage = Utils.findRequiredViewAsType(source, R.id.dCJL, "field 'tvIndYearPercentage'", TextView.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.dhJI, "field 'll_product'", RelativeLayout.class);
    // The retry button is bound as a TextView, and its click goes to the same handler as the
    // product tiles.
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btn_retry' and method 'onViewClicked'");
    target.btn_retry = Utils.castView(view, R.id.dEOB, "field 'btn_retry'", TextView.class);
    retryClickView = view;
    // Retry click, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_product_retry = Utils.findRequiredViewAsType(source, R.id.dgFu, "field 'll_product_retry'", FrameLayout.class);
    // The header fields are bound out of numeric order and under the descriptions 't1' to 't6';
    // those descriptions appear only in lookup errors.
    target.headerText3 = Utils.findRequiredViewAsType(source, R.id.dhWp, "field 't3'", TextView.class);
    target.tv_no_sub_notice_1 = Utils.findRequiredViewAsType(source, R.id.dAGf, "field 'tv_no_sub_notice_1'", TextView.class);
    target.tv_no_sub_notice_2 = Utils.findRequiredViewAsType(source, R.id.dAGZ, "field 'tv_no_sub_notice_2'", TextView.class);
    target.llNoSub = Utils.findRequiredViewAsType(source, R.id.dcWq, "field 'llNoSub'", LinearLayout.class);
    target.headerText1 = Utils.findRequiredViewAsType(source, R.id.dhXi, "field 't1'", TextView.class);
    target.headerText2 = Utils.findRequiredViewAsType(source, R.id.dhWi, "field 't2'", TextView.class);
    target.headerText4 = Utils.findRequiredViewAsType(source, R.id.dhVp, "field 't4'", TextView.class);
    target.headerText5 = Utils.findRequiredViewAsType(source, R.id.dhwI, "field 't5'", TextView.class);
    target.headerText6 = Utils.findRequiredViewAsType(source, R.id.dhvb, "field 't6'", TextView.class);
    target.tv_ind_flag_trail = Utils.findRequiredViewAsType(source, R.id.dEFs, "field 'tv_ind_flag_trail'", FrameLayout.class);
    target.tv_product_current_des = Utils.findRequiredViewAsType(source, R.id.dfCj, "field 'tv_product_current_des'", TextView.class);
    // The two radio buttons get no listener of their own; clicks are registered on the
    // r_pay_google and r_pay_pal rows below.
    target.rb_google = Utils.findRequiredViewAsType(source, R.id.dKKS, "field 'rb_google'", RadioButton.class);
    target.rb_paypal = Utils.findRequiredViewAsType(source, R.id.dgXq, "field 'rb_paypal'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.dnRr, "field 'btn_buy_p' and method 'onViewClicked'");
    target.btn_buy_p = Utils.castView(view, R.id.dnRr, "field 'btn_buy_p'", TextView.class);
    buyPlanClickView = view;
    // Buy button click, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDPU, "field 'r_pay_google' and method 'onViewClicked'");
    target.r_pay_google = Utils.castView(view, R.id.dDPU, "field 'r_pay_google'", RelativeLayout.class);
    googlePayClickView = view;
    // Click on the rb_google row, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dklN, "field 'r_pay_pal' and method 'onViewClicked'");
    target.r_pay_pal = Utils.castView(view, R.id.dklN, "field 'r_pay_pal'", RelativeLayout.class);
    paypalPayClickView = view;
    // Click on the rb_paypal row, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_one_year_title = Utils.findRequiredViewAsType(source, R.id.djtY, "field 'tv_one_year_title'", TextView.class);
    target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.dfgk, "field 'tv_one_year_price'", TextView.class);
    target.tv_one_month_title = Utils.findRequiredViewAsType(source, R.id.dlRP, "field 'tv_one_month_title'", TextView.class);
    target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.dlta, "field 'tv_one_month_price'", TextView.class);
    target.tv_one_week_title = Utils.findRequiredViewAsType(source, R.id.dKVV, "field 'tv_one_week_title'", TextView.class);
    target.tv_one_week_price = Utils.findRequiredViewAsType(source, R.id.deXK, "field 'tv_one_week_price'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    // This view is bound only for its click and has no field on the activity, so restoreClickView
    // is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.dKre, "method 'onViewClicked'");
    restoreClickView = view;
    // Click on that view, sent to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first so the activity no longer points at its views.
    target.scroll_view = null;
    target.swipeRefresh = null;
    target.tvIndTrialTitle = null;
    target.tvIndTrialPrice = null;
    target.llIndTrial = null;
    target.tvIndMonthTitle = null;
    target.tvIndMonthPrice = null;
    target.llIndMonth = null;
    target.tvIndYearTitle = null;
    target.tvIndYearPrice = null;
    target.llIndYear = null;
    target.tvIndWeekTitle = null;
    target.tvIndWeekPrice = null;
    target.llIndWeek = null;
    target.ll_one_month = null;
    target.ll_one_week = null;
    target.ll_one_year = null;
    target.tvIndTrialOldPrice = null;
    target.tvIndMonthOldPrice = null;
    target.tvIndYearOldPrice = null;
    target.tvIndMonthPercentage = null;
    target.tvIndYearPercentage = null;
    target.ll_product = null;
    target.btn_retry = null;
    target.ll_product_retry = null;
    target.headerText3 = null;
    target.tv_no_sub_notice_1 = null;
    target.tv_no_sub_notice_2 = null;
    target.llNoSub = null;
    target.headerText1 = null;
    target.headerText2 = null;
    target.headerText4 = null;
    target.headerText5 = null;
    target.headerText6 = null;
    target.tv_ind_flag_trail = null;
    target.tv_product_current_des = null;
    target.rb_google = null;
    target.rb_paypal = null;
    target.btn_buy_p = null;
    target.r_pay_google = null;
    target.r_pay_pal = null;
    target.tv_one_year_title = null;
    target.tv_one_year_price = null;
    target.tv_one_month_title = null;
    target.tv_one_month_price = null;
    target.tv_one_week_title = null;
    target.tv_one_week_price = null;
    target.tv_title = null;

    // Each anonymous listener holds target, so detaching them breaks the last link from these
    // views back to the activity; each field is then nulled as well.
    trialClickView.setOnClickListener(null);
    trialClickView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    yearClickView.setOnClickListener(null);
    yearClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    oneMonthClickView.setOnClickListener(null);
    oneMonthClickView = null;
    oneWeekClickView.setOnClickListener(null);
    oneWeekClickView = null;
    oneYearClickView.setOnClickListener(null);
    oneYearClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    buyPlanClickView.setOnClickListener(null);
    buyPlanClickView = null;
    googlePayClickView.setOnClickListener(null);
    googlePayClickView = null;
    paypalPayClickView.setOnClickListener(null);
    paypalPayClickView = null;
    restoreClickView.setOnClickListener(null);
    restoreClickView = null;
  }
}
