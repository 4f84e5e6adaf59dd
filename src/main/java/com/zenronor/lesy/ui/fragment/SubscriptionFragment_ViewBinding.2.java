/*
 * Connects a fragment's layout to its view fields and wires click handling, then undoes all of it
 * on unbind. The constructor looks up each view under the root `source` by resource id and stores
 * it in a matching field of `target`. Nine of those views also get a click listener, and every one
 * forwards to the single `target.onViewClicked`. The binding keeps its own reference to those nine
 * views. `unbind` then clears the fragment's fields first and detaches the listeners afterward.
 * The constructor must run before `unbind`, and `unbind` can succeed only once.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.ProgressLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's `Unbinder`, so the caller holds this object and calls `unbind` when the
 * fragment's views go away.
 */
public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set to null in `unbind`, and that null marks the
   * bindings as cleared.
   */
  private SubscriptionFragment target;

  /**
   * This and the other eight `view*` fields duplicate references the fragment also holds. They
   * exist because `unbind` nulls the fragment's fields before it removes listeners, so it needs
   * its own copies to reach those views.
   */
  private View viewWatchVideo;

  private View viewMonth;

  private View viewMonth2;

  private View viewYear;

  private View viewRestore;

  private View viewInvite;

  private View viewIntroductory;

  private View viewGoToFamily;

  private View viewIntroductory2;

  /**
   * Must be called on the UI thread. `source` is the root that all ids are looked up under.
   */
  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up view while its field, listener and
    // saved reference are set.
    View view;
    target.progressLine = Utils.f(source, R.id.ddYK, "field 'progressLine'", ProgressLineView.class);
    target.tvITitle = Utils.f(source, R.id.dcaV, "field 'tvITitle'", TextView.class);
    target.tvInvite = Utils.f(source, R.id.dALZ, "field 'tvInvite'", TextView.class);
    target.tvAllFull = Utils.f(source, R.id.dGrj, "field 'tvAllFull'", TextView.class);
    // `findRequiredView` throws an `IllegalStateException` if no view with this id exists under
    // `source`. The description string, naming both the field and the click method, goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.dnzc, "field 'tvWatchVideo' and method 'onViewClicked'");
    target.tvWatchVideo = Utils.c(view, R.id.dnzc, "field 'tvWatchVideo'", TextView.class);
    // Saved here as well as on the fragment, so `unbind` can still detach the listener after it
    // nulls `target.tvWatchVideo`.
    viewWatchVideo = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest to `doClick`. The
    // anonymous class captures the final `target` parameter, so each view's listener keeps the
    // fragment reachable until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this one method with the clicked view as `v`. For
        // example, a tap on the `ly_month` view arrives here with that view, so the fragment must
        // tell the cases apart by `v`'s id.
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.f(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.f(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    target.tv_title3 = Utils.f(source, R.id.dNIU, "field 'tv_title3'", TextView.class);
    // Unlike plain fields, each clickable view is first fetched with `findRequiredView`, because
    // the same view object also needs the listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.dgFe, "field 'ly_month' and method 'onViewClicked'");
    target.ly_month = Utils.c(view, R.id.dgFe, "field 'ly_month'", LinearLayout.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dIkK, "field 'ly_month2' and method 'onViewClicked'");
    target.ly_month2 = Utils.c(view, R.id.dIkK, "field 'ly_month2'", LinearLayout.class);
    viewMonth2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deWY, "field 'ly_year' and method 'onViewClicked'");
    target.ly_year = Utils.c(view, R.id.deWY, "field 'ly_year'", LinearLayout.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dEYB, "field 'ly_restore' and method 'onViewClicked'");
    target.ly_restore = Utils.c(view, R.id.dEYB, "field 'ly_restore'", LinearLayout.class);
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields like this one get no listener and no saved copy, so `unbind` only nulls them on
    // the fragment.
    target.swipeRefresh = Utils.f(source, R.id.dKOQ, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.banner_container = Utils.f(source, R.id.dDlQ, "field 'banner_container'", LinearLayout.class);
    target.tv_month_m = Utils.f(source, R.id.dmGg, "field 'tv_month_m'", TextView.class);
    target.tv_month_m2 = Utils.f(source, R.id.dCHn, "field 'tv_month_m2'", TextView.class);
    target.tv_year_m = Utils.f(source, R.id.djJp, "field 'tv_year_m'", TextView.class);
    target.tv_month_s2 = Utils.f(source, R.id.dKCT, "field 'tv_month_s2'", TextView.class);
    target.tv_month_s = Utils.f(source, R.id.dmhp, "field 'tv_month_s'", TextView.class);
    target.tv_year_s = Utils.f(source, R.id.djiJ, "field 'tv_year_s'", TextView.class);
    // The view is found the same way as the other clickable views.
    view = Utils.findRequiredView(source, R.id.dhbK, "field 'rl_invite' and method 'onViewClicked'");
    // Assigned as the plain `View` returned by `findRequiredView`, with no typed lookup, so
    // `rl_invite` is stored without being narrowed to a specific widget class.
    target.rl_invite = view;
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_item_remove_ad_dev = Utils.f(source, R.id.daEa, "field 'tv_item_remove_ad_dev'", TextView.class);
    target.tv_month_price = Utils.f(source, R.id.diGy, "field 'tv_month_price'", TextView.class);
    target.tv_month_price2 = Utils.f(source, R.id.dHaS, "field 'tv_month_price2'", TextView.class);
    target.tv_month_price3 = Utils.f(source, R.id.dHAE, "field 'tv_month_price3'", TextView.class);
    target.tv_year_price2 = Utils.f(source, R.id.dLzN, "field 'tv_year_price2'", TextView.class);
    target.tv_year_price3 = Utils.f(source, R.id.dLZa, "field 'tv_year_price3'", TextView.class);
    target.ly_go_d = Utils.f(source, R.id.dmtF, "field 'ly_go_d'", LinearLayout.class);
    target.ly_w_d = Utils.f(source, R.id.dLfR, "field 'ly_w_d'", LinearLayout.class);
    target.ly_cast = Utils.f(source, R.id.dKXL, "field 'ly_cast'", LinearLayout.class);
    target.ly_remove_m = Utils.f(source, R.id.dKZO, "field 'ly_remove_m'", LinearLayout.class);
    target.ly_w_s = Utils.f(source, R.id.dLDb, "field 'ly_w_s'", LinearLayout.class);
    target.tv_restore_text = Utils.f(source, R.id.dhmI, "field 'tv_restore_text'", TextView.class);
    target.tv_invite_text = Utils.f(source, R.id.dEjn, "field 'tv_invite_text'", TextView.class);
    // The two introductory rows, `ly_introductory` and `ly_introductory2`, are bound separately.
    // Each gets its own listener and saved reference, but both reach the same handler.
    view = Utils.findRequiredView(source, R.id.dnGu, "field 'ly_introductory' and method 'onViewClicked'");
    target.ly_introductory = Utils.c(view, R.id.dnGu, "field 'ly_introductory'", LinearLayout.class);
    viewIntroductory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_introductory_m = Utils.f(source, R.id.dAlm, "field 'tv_introductory_m'", TextView.class);
    target.tv_intr_price = Utils.f(source, R.id.dBXw, "field 'tv_intr_price'", TextView.class);
    target.tv_intr_price1 = Utils.f(source, R.id.dbjm, "field 'tv_intr_price1'", TextView.class);
    target.tv_title6 = Utils.f(source, R.id.dMNx, "field 'tv_title6'", TextView.class);
    target.tv_title_5 = Utils.f(source, R.id.dIcs, "field 'tv_title_5'", TextView.class);
    target.tv_title_7 = Utils.f(source, R.id.dnPC, "field 'tv_title_7'", TextView.class);
    target.tv_plan_num = Utils.f(source, R.id.dIFZ, "field 'tv_plan_num'", TextView.class);
    target.tv_family_plan_txt = Utils.f(source, R.id.dksC, "field 'tv_family_plan_txt'", TextView.class);
    target.tv_s_title = Utils.f(source, R.id.dBft, "field 'tv_s_title'", TextView.class);
    // Bound with a listener like the month, year and restore rows, so a tap here also reaches
    // `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.dkTA, "field 'rl_go_to_family' and method 'onViewClicked'");
    target.rl_go_to_family = Utils.c(view, R.id.dkTA, "field 'rl_go_to_family'", LinearLayout.class);
    viewGoToFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_introductory_m2 = Utils.f(source, R.id.dHAR, "field 'tv_introductory_m2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dnER, "field 'ly_introductory2' and method 'onViewClicked'");
    target.ly_introductory2 = Utils.c(view, R.id.dnER, "field 'ly_introductory2'", LinearLayout.class);
    viewIntroductory2 = view;
    // Last of the nine listeners. After this the fragment's fields are all set, and
    // `onViewClicked` can receive clicks from any of the nine views.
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
    SubscriptionFragment target = this.target;
    // A second call finds `target` already null and throws, so callers must unbind at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any fields are touched, so the binding no longer refers to the fragment once
    // this method returns.
    this.target = null;

    // Nulls every field the constructor set, so the fragment does not keep references to views
    // after they are destroyed.
    target.progressLine = null;
    target.tvITitle = null;
    target.tvInvite = null;
    target.tvAllFull = null;
    target.tvWatchVideo = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_title3 = null;
    target.ly_month = null;
    target.ly_month2 = null;
    target.ly_year = null;
    target.ly_restore = null;
    target.swipeRefresh = null;
    target.banner_container = null;
    target.tv_month_m = null;
    target.tv_month_m2 = null;
    target.tv_year_m = null;
    target.tv_month_s2 = null;
    target.tv_month_s = null;
    target.tv_year_s = null;
    target.rl_invite = null;
    target.tv_item_remove_ad_dev = null;
    target.tv_month_price = null;
    target.tv_month_price2 = null;
    target.tv_month_price3 = null;
    target.tv_year_price2 = null;
    target.tv_year_price3 = null;
    target.ly_go_d = null;
    target.ly_w_d = null;
    target.ly_cast = null;
    target.ly_remove_m = null;
    target.ly_w_s = null;
    target.tv_restore_text = null;
    target.tv_invite_text = null;
    target.ly_introductory = null;
    target.tv_introductory_m = null;
    target.tv_intr_price = null;
    target.tv_intr_price1 = null;
    target.tv_title6 = null;
    target.tv_title_5 = null;
    target.tv_title_7 = null;
    target.tv_plan_num = null;
    target.tv_family_plan_txt = null;
    target.tv_s_title = null;
    target.rl_go_to_family = null;
    target.tv_introductory_m2 = null;
    target.ly_introductory2 = null;

    // Removing each listener drops the anonymous class that captured `target`, so the views no
    // longer keep the fragment alive. Nulling the saved view then releases the binding's own
    // reference.
    viewWatchVideo.setOnClickListener(null);
    viewWatchVideo = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewMonth2.setOnClickListener(null);
    viewMonth2 = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewIntroductory.setOnClickListener(null);
    viewIntroductory = null;
    viewGoToFamily.setOnClickListener(null);
    viewGoToFamily = null;
    // The saved references are not null-checked. This part relies on the constructor having
    // completed and `unbind` not having run before, which the check on `target` enforces.
    viewIntroductory2.setOnClickListener(null);
    viewIntroductory2 = null;
  }
}
