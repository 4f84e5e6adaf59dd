/*
 * Looks up the views of a subscription screen inside a layout root and stores them in fields of a
 * SubscriptionFragment, then sends clicks on a subset of them to the fragment's onViewClicked. The
 * constructor does all the lookups at once, so the fragment's view fields are usable only after
 * this object is built against a fully inflated hierarchy. Views that get a click listener are
 * also kept in private fields of this class, so that unbind can later detach each listener. unbind
 * reverses both steps and may run once per binding; a second call throws IllegalStateException.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Unbinder implementation whose lifetime runs from construction to the single unbind call; holding
 * the returned instance is the only way to release the bindings.
 */
public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses null here as the marker that the
   * bindings were already cleared.
   */
  private SubscriptionFragment target;

  /**
   * Each field of this type holds the same View instance that received a click listener, so unbind
   * can call setOnClickListener(null) on it after the fragment's own field has been set to null.
   */
  private View tvIndAction;

  private View tvFamAction;

  private View llIndTrialAction;

  private View llIndMonthAction;

  private View llIndYearAction;

  private View llIndWeekAction;

  private View llOneMonthAction;

  private View llOneWeekAction;

  private View llOneYearAction;

  private View tvUserSynAction;

  private View tvCancelSubAction;

  private View btnRetryAction;

  private View tvAddFamilyBtnAction;

  private View tvNoSubNotice2Action;

  private View ivGoVp1Action;

  private View ivGoVp2Action;

  private View btnBuyPAction;

  private View btnBuyP1Action;

  private View rPayGoogleAction;

  private View rPayPalAction;

  /**
   * The three bottom views have no matching field on the fragment; these fields are the only
   * references kept to them, and unbind uses them to remove their listeners.
   */
  private View btnBottom1;

  private View btnBottom2;

  private View btnBottom3;

  /**
   * Every lookup is required: if source lacks any id, or a view has a different class than the one
   * requested, construction fails with an exception and no later lookups run. The third argument
   * of each call is a description used only in that error message.
   */
  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a click listener;
    // its value changes with every such block below.
    View view;
    // findRequiredViewAsType finds and casts in one call, used for views that only need a field
    // and no listener.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dclU, "field 'scroll_view'", NestedScrollView.class);
    // Found as a plain View first because the listener and tvIndAction need it untyped, then cast
    // for the TextView field; field and action end up holding the same object.
    view = Utils.findRequiredView(source, R.id.dhEY, "field 'tv_ind' and method 'onViewClicked'");
    target.tv_ind = Utils.castView(view, R.id.dhEY, "field 'tv_ind'", TextView.class);
    tvIndAction = view;
    // The library's debouncing listener disables clicks through a flag shared by all its instances
    // and re-enables them with a post on the view, so a second click on any bound view before that
    // post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method with the clicked view, so the
        // handler can tell sources apart only through v. Example: a tap on the view with id
        // R.id.dhEY reaches onViewClicked with v being the exact object stored in tv_ind.
        target.onViewClicked(v);
      }
    });
    // Same find, cast, remember and listen sequence as the block above, for tv_fam.
    view = Utils.findRequiredView(source, R.id.dirY, "field 'tv_fam' and method 'onViewClicked'");
    target.tv_fam = Utils.castView(view, R.id.dirY, "field 'tv_fam'", TextView.class);
    tvFamAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, any lookup without a setOnClickListener call binds a view that is only read or
    // updated by the fragment, not clicked through this class.
    target.tv_restore_text = Utils.findRequiredViewAsType(source, R.id.dhmI, "field 'tv_restore_text'", TextView.class);
    target.tv_terms_text = Utils.findRequiredViewAsType(source, R.id.dmXH, "field 'tv_terms_text'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKOQ, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.card_identity = Utils.findRequiredViewAsType(source, R.id.dbKp, "field 'card_identity'", CardView.class);
    target.tvIndTrialTitle = Utils.findRequiredViewAsType(source, R.id.dJCJ, "field 'tvIndTrialTitle'", TextView.class);
    target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dLQd, "field 'tvIndTrialPrice'", TextView.class);
    // The trial row is bound as a LinearLayout and is itself the click target, unlike the title
    // and price TextViews read just before it, which get no listener.
    view = Utils.findRequiredView(source, R.id.dDgE, "field 'llIndTrial' and method 'onViewClicked'");
    target.llIndTrial = Utils.castView(view, R.id.dDgE, "field 'llIndTrial'", LinearLayout.class);
    llIndTrialAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndMonthTitle = Utils.findRequiredViewAsType(source, R.id.dior, "field 'tvIndMonthTitle'", TextView.class);
    target.tvIndMonthPrice = Utils.findRequiredViewAsType(source, R.id.dCae, "field 'tvIndMonthPrice'", TextView.class);
    // The month, year and week rows repeat the trial pattern: two display TextViews, then the
    // clickable LinearLayout that contains them per its own field naming.
    view = Utils.findRequiredView(source, R.id.dHqn, "field 'llIndMonth' and method 'onViewClicked'");
    target.llIndMonth = Utils.castView(view, R.id.dHqn, "field 'llIndMonth'", LinearLayout.class);
    llIndMonthAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndYearTitle = Utils.findRequiredViewAsType(source, R.id.dhPl, "field 'tvIndYearTitle'", TextView.class);
    target.tvIndYearPrice = Utils.findRequiredViewAsType(source, R.id.dMHU, "field 'tvIndYearPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dcjo, "field 'llIndYear' and method 'onViewClicked'");
    target.llIndYear = Utils.castView(view, R.id.dcjo, "field 'llIndYear'", LinearLayout.class);
    llIndYearAction = view;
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
    llIndWeekAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three ll_one_* rows are clickable LinearLayouts whose title and price TextViews are only
    // bound much further down; order of lookups does not matter because each one searches source
    // independently.
    view = Utils.findRequiredView(source, R.id.dGiL, "field 'll_one_month' and method 'onViewClicked'");
    target.ll_one_month = Utils.castView(view, R.id.dGiL, "field 'll_one_month'", LinearLayout.class);
    llOneMonthAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deMn, "field 'll_one_week' and method 'onViewClicked'");
    target.ll_one_week = Utils.castView(view, R.id.deMn, "field 'll_one_week'", LinearLayout.class);
    llOneWeekAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dJJW, "field 'll_one_year' and method 'onViewClicked'");
    target.ll_one_year = Utils.castView(view, R.id.dJJW, "field 'll_one_year'", LinearLayout.class);
    llOneYearAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Old prices and percentage labels are bound as display-only TextViews; a layout change to
    // another class at these ids would make construction throw.
    target.tvIndTrialOldPrice = Utils.findRequiredViewAsType(source, R.id.dmia, "field 'tvIndTrialOldPrice'", TextView.class);
    target.tvIndMonthOldPrice = Utils.findRequiredViewAsType(source, R.id.ddTi, "field 'tvIndMonthOldPrice'", TextView.class);
    target.tvIndYearOldPrice = Utils.findRequiredViewAsType(source, R.id.deQc, "field 'tvIndYearOldPrice'", TextView.class);
    target.tvIndMonthPercentage = Utils.findRequiredViewAsType(source, R.id.dDwP, "field 'tvIndMonthPercentage'", TextView.class);
    target.tvIndYearPercentage = Utils.findRequiredViewAsType(source, R.id.dCJL, "field 'tvIndYearPercentage'", TextView.class);
    target.tvUserCurrentType = Utils.findRequiredViewAsType(source, R.id.dfsz, "field 'tvUserCurrentType'", TextView.class);
    target.tvUserCurrentProduct = Utils.findRequiredViewAsType(source, R.id.djJO, "field 'tvUserCurrentProduct'", TextView.class);
    target.tvUserFree = Utils.findRequiredViewAsType(source, R.id.dNMq, "field 'tvUserFree'", TextView.class);
    // tv_user_syn and tvCancelSub are clickable TextViews that route to the same handler as the
    // plan rows.
    view = Utils.findRequiredView(source, R.id.dcgl, "field 'tv_user_syn' and method 'onViewClicked'");
    target.tv_user_syn = Utils.castView(view, R.id.dcgl, "field 'tv_user_syn'", TextView.class);
    tvUserSynAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dkBG, "field 'tvCancelSub' and method 'onViewClicked'");
    target.tvCancelSub = Utils.castView(view, R.id.dkBG, "field 'tvCancelSub'", TextView.class);
    tvCancelSubAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llChangTab, ll_product and ll_product_retry are container views with no listener; only
    // btn_retry inside this group is clickable.
    target.llChangTab = Utils.findRequiredViewAsType(source, R.id.deGD, "field 'llChangTab'", LinearLayout.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.dhJI, "field 'll_product'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btn_retry' and method 'onViewClicked'");
    target.btn_retry = Utils.castView(view, R.id.dEOB, "field 'btn_retry'", TextView.class);
    btnRetryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_product_retry is requested as FrameLayout while ll_product is RelativeLayout, so each id
    // must keep exactly that class in the layout.
    target.ll_product_retry = Utils.findRequiredViewAsType(source, R.id.dgFu, "field 'll_product_retry'", FrameLayout.class);
    target.llAddFamily = Utils.findRequiredViewAsType(source, R.id.dnrz, "field 'llAddFamily'", RelativeLayout.class);
    target.tvPlanTypeTitle = Utils.findRequiredViewAsType(source, R.id.dhWp, "field 'tvPlanTypeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dChe, "field 'tvAddFamilyBtn' and method 'onViewClicked'");
    target.tvAddFamilyBtn = Utils.castView(view, R.id.dChe, "field 'tvAddFamilyBtn'", TextView.class);
    tvAddFamilyBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardFamily is cast to the androidx CardView class, so the layout must use that class and not
    // a platform subclass of it.
    target.cardFamily = Utils.findRequiredViewAsType(source, R.id.dHkE, "field 'cardFamily'", CardView.class);
    target.tv_r_txt_title = Utils.findRequiredViewAsType(source, R.id.deyH, "field 'tv_r_txt_title'", TextView.class);
    target.tv_r_txt_des = Utils.findRequiredViewAsType(source, R.id.dEBO, "field 'tv_r_txt_des'", TextView.class);
    target.tv_no_sub_notice_1 = Utils.findRequiredViewAsType(source, R.id.dAGf, "field 'tv_no_sub_notice_1'", TextView.class);
    // Of the two notice TextViews, only tv_no_sub_notice_2 gets a listener; tv_no_sub_notice_1 is
    // display-only.
    view = Utils.findRequiredView(source, R.id.dAGZ, "field 'tv_no_sub_notice_2' and method 'onViewClicked'");
    target.tv_no_sub_notice_2 = Utils.castView(view, R.id.dAGZ, "field 'tv_no_sub_notice_2'", TextView.class);
    tvNoSubNotice2Action = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoSub = Utils.findRequiredViewAsType(source, R.id.dcWq, "field 'llNoSub'", LinearLayout.class);
    // iv_go_vp1 and iv_go_vp2 are ImageViews bound with listeners; both report to onViewClicked,
    // so the handler must check which one was tapped.
    view = Utils.findRequiredView(source, R.id.dBDv, "field 'iv_go_vp1' and method 'onViewClicked'");
    target.iv_go_vp1 = Utils.castView(view, R.id.dBDv, "field 'iv_go_vp1'", ImageView.class);
    ivGoVp1Action = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dBDX, "field 'iv_go_vp2' and method 'onViewClicked'");
    target.iv_go_vp2 = Utils.castView(view, R.id.dBDX, "field 'iv_go_vp2'", ImageView.class);
    ivGoVp2Action = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_buy_p1_p is bound without a listener even though btn_buy_p and btn_buy_p1 below get one.
    target.btn_buy_p1_p = Utils.findRequiredViewAsType(source, R.id.dnfO, "field 'btn_buy_p1_p'", TextView.class);
    target.tvPlanHeading = Utils.findRequiredViewAsType(source, R.id.dhXi, "field 'tvPlanHeading'", TextView.class);
    target.tvPlanSubheading = Utils.findRequiredViewAsType(source, R.id.dhWi, "field 'tvPlanSubheading'", TextView.class);
    target.tvBenefitsTitle = Utils.findRequiredViewAsType(source, R.id.dhVp, "field 'tvBenefitsTitle'", TextView.class);
    target.tvRestoreTitle = Utils.findRequiredViewAsType(source, R.id.dhwI, "field 'tvRestoreTitle'", TextView.class);
    target.tvPlanNote = Utils.findRequiredViewAsType(source, R.id.dhvb, "field 'tvPlanNote'", TextView.class);
    target.tvTermsTitle = Utils.findRequiredViewAsType(source, R.id.dhVM, "field 'tvTermsTitle'", TextView.class);
    target.tvSupportTitle = Utils.findRequiredViewAsType(source, R.id.dhTB, "field 'tvSupportTitle'", TextView.class);
    target.tv_current_plan_text = Utils.findRequiredViewAsType(source, R.id.dKkS, "field 'tv_current_plan_text'", TextView.class);
    target.tv_p_d_1 = Utils.findRequiredViewAsType(source, R.id.dHie, "field 'tv_p_d_1'", TextView.class);
    target.tv_family_title = Utils.findRequiredViewAsType(source, R.id.dlmn, "field 'tv_family_title'", TextView.class);
    target.tv_xcid = Utils.findRequiredViewAsType(source, R.id.dnBM, "field 'tv_xcid'", TextView.class);
    target.ll_user_server_plan = Utils.findRequiredViewAsType(source, R.id.dfTs, "field 'll_user_server_plan'", LinearLayout.class);
    // view_div uses findRequiredView without a cast, so any View subclass is accepted at this id.
    target.view_div = Utils.findRequiredView(source, R.id.dbiK, "field 'view_div'");
    target.tv_server_user_current_type = Utils.findRequiredViewAsType(source, R.id.dKTc, "field 'tv_server_user_current_type'", TextView.class);
    target.tv_server_user_current_product = Utils.findRequiredViewAsType(source, R.id.dhNB, "field 'tv_server_user_current_product'", TextView.class);
    target.tv_sub_terms = Utils.findRequiredViewAsType(source, R.id.dBVa, "field 'tv_sub_terms'", TextView.class);
    // Despite the tv_ prefix this field is cast to FrameLayout; changing the layout element to a
    // TextView would throw here.
    target.tv_ind_flag_trail = Utils.findRequiredViewAsType(source, R.id.dEFs, "field 'tv_ind_flag_trail'", FrameLayout.class);
    target.tv_product_current_des = Utils.findRequiredViewAsType(source, R.id.dfCj, "field 'tv_product_current_des'", TextView.class);
    // The two RadioButtons are bound without listeners; the click listeners are attached to the
    // RelativeLayout fields r_pay_google and r_pay_pal further below.
    target.rb_google = Utils.findRequiredViewAsType(source, R.id.dKKS, "field 'rb_google'", RadioButton.class);
    target.rb_paypal = Utils.findRequiredViewAsType(source, R.id.dgXq, "field 'rb_paypal'", RadioButton.class);
    // btn_buy_p and btn_buy_p1 are separate TextViews with separate action fields, each routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.dnRr, "field 'btn_buy_p' and method 'onViewClicked'");
    target.btn_buy_p = Utils.castView(view, R.id.dnRr, "field 'btn_buy_p'", TextView.class);
    btnBuyPAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dNAm, "field 'btn_buy_p1' and method 'onViewClicked'");
    target.btn_buy_p1 = Utils.castView(view, R.id.dNAm, "field 'btn_buy_p1'", TextView.class);
    btnBuyP1Action = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDPU, "field 'r_pay_google' and method 'onViewClicked'");
    target.r_pay_google = Utils.castView(view, R.id.dDPU, "field 'r_pay_google'", RelativeLayout.class);
    rPayGoogleAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dklN, "field 'r_pay_pal' and method 'onViewClicked'");
    target.r_pay_pal = Utils.castView(view, R.id.dklN, "field 'r_pay_pal'", RelativeLayout.class);
    rPayPalAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ll_one_* rows bound above get their title and price TextViews here, all display-only.
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.diaX, "field 'rl_bottom'", LinearLayout.class);
    target.tv_one_year_title = Utils.findRequiredViewAsType(source, R.id.djtY, "field 'tv_one_year_title'", TextView.class);
    target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.dfgk, "field 'tv_one_year_price'", TextView.class);
    target.tv_one_month_title = Utils.findRequiredViewAsType(source, R.id.dlRP, "field 'tv_one_month_title'", TextView.class);
    target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.dlta, "field 'tv_one_month_price'", TextView.class);
    target.tv_one_week_title = Utils.findRequiredViewAsType(source, R.id.dKVV, "field 'tv_one_week_title'", TextView.class);
    target.tv_one_week_price = Utils.findRequiredViewAsType(source, R.id.deXK, "field 'tv_one_week_price'", TextView.class);
    // The description names only a method, not a field: the fragment gets no reference to this
    // view, and btnBottom1 is the only one kept.
    view = Utils.findRequiredView(source, R.id.ddyP, "method 'onViewClicked'");
    btnBottom1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Second bottom view, handled exactly like the first; its reference lives only in btnBottom2.
    view = Utils.findRequiredView(source, R.id.dFme, "method 'onViewClicked'");
    btnBottom2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Third bottom view, kept only in btnBottom3; the three share the single onViewClicked entry
    // point with every other clickable view.
    view = Utils.findRequiredView(source, R.id.dLYS, "method 'onViewClicked'");
    btnBottom3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, as required by the CallSuper
   * annotation, or the fragment fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated call sees
    // null and throws instead of clearing twice. Example: first call sets this.target to null and
    // proceeds; second call reads null and throws IllegalStateException.
    SubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field on the fragment to null releases its references to the view
    // hierarchy, so the views can be collected while the fragment object itself lives on; any
    // fragment code that reads these fields after unbind gets null.
    target.scroll_view = null;
    target.tv_ind = null;
    target.tv_fam = null;
    target.tv_restore_text = null;
    target.tv_terms_text = null;
    target.swipeRefresh = null;
    target.card_identity = null;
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
    target.tvUserCurrentType = null;
    target.tvUserCurrentProduct = null;
    target.tvUserFree = null;
    target.tv_user_syn = null;
    target.tvCancelSub = null;
    target.llChangTab = null;
    target.ll_product = null;
    target.btn_retry = null;
    target.ll_product_retry = null;
    target.llAddFamily = null;
    target.tvPlanTypeTitle = null;
    target.tvAddFamilyBtn = null;
    target.cardFamily = null;
    target.tv_r_txt_title = null;
    target.tv_r_txt_des = null;
    target.tv_no_sub_notice_1 = null;
    target.tv_no_sub_notice_2 = null;
    target.llNoSub = null;
    target.iv_go_vp1 = null;
    target.iv_go_vp2 = null;
    target.btn_buy_p1_p = null;
    target.tvPlanHeading = null;
    target.tvPlanSubheading = null;
    target.tvBenefitsTitle = null;
    target.tvRestoreTitle = null;
    target.tvPlanNote = null;
    target.tvTermsTitle = null;
    target.tvSupportTitle = null;
    target.tv_current_plan_text = null;
    target.tv_p_d_1 = null;
    target.tv_family_title = null;
    target.tv_xcid = null;
    target.ll_user_server_plan = null;
    target.view_div = null;
    target.tv_server_user_current_type = null;
    target.tv_server_user_current_product = null;
    target.tv_sub_terms = null;
    target.tv_ind_flag_trail = null;
    target.tv_product_current_des = null;
    target.rb_google = null;
    target.rb_paypal = null;
    target.btn_buy_p = null;
    target.btn_buy_p1 = null;
    target.r_pay_google = null;
    target.r_pay_pal = null;
    target.rl_bottom = null;
    target.tv_one_year_title = null;
    target.tv_one_year_price = null;
    target.tv_one_month_title = null;
    target.tv_one_month_price = null;
    target.tv_one_week_title = null;
    target.tv_one_week_price = null;

    // Each anonymous listener captures target, so a view still holding its listener would keep the
    // fragment reachable; clearing the listener removes that chain before the action field is
    // dropped.
    tvIndAction.setOnClickListener(null);
    tvIndAction = null;
    tvFamAction.setOnClickListener(null);
    tvFamAction = null;
    llIndTrialAction.setOnClickListener(null);
    llIndTrialAction = null;
    llIndMonthAction.setOnClickListener(null);
    llIndMonthAction = null;
    llIndYearAction.setOnClickListener(null);
    llIndYearAction = null;
    llIndWeekAction.setOnClickListener(null);
    llIndWeekAction = null;
    llOneMonthAction.setOnClickListener(null);
    llOneMonthAction = null;
    llOneWeekAction.setOnClickListener(null);
    llOneWeekAction = null;
    llOneYearAction.setOnClickListener(null);
    llOneYearAction = null;
    // The remaining action fields are cleared with the same two steps; the list must match the
    // clickable views set up in the constructor, or a listener is left attached.
    tvUserSynAction.setOnClickListener(null);
    tvUserSynAction = null;
    tvCancelSubAction.setOnClickListener(null);
    tvCancelSubAction = null;
    btnRetryAction.setOnClickListener(null);
    btnRetryAction = null;
    tvAddFamilyBtnAction.setOnClickListener(null);
    tvAddFamilyBtnAction = null;
    tvNoSubNotice2Action.setOnClickListener(null);
    tvNoSubNotice2Action = null;
    ivGoVp1Action.setOnClickListener(null);
    ivGoVp1Action = null;
    ivGoVp2Action.setOnClickListener(null);
    ivGoVp2Action = null;
    btnBuyPAction.setOnClickListener(null);
    btnBuyPAction = null;
    btnBuyP1Action.setOnClickListener(null);
    btnBuyP1Action = null;
    rPayGoogleAction.setOnClickListener(null);
    rPayGoogleAction = null;
    rPayPalAction.setOnClickListener(null);
    rPayPalAction = null;
    // The bottom views have no fragment field, so these three action fields are the only way to
    // reach them for detaching; after this the binding holds no view references at all.
    btnBottom1.setOnClickListener(null);
    btnBottom1 = null;
    btnBottom2.setOnClickListener(null);
    btnBottom2 = null;
    btnBottom3.setOnClickListener(null);
    btnBottom3 = null;
  }
}
