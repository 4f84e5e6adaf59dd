/*
 * Looks up twenty-five views of CategoryActivity by id and assigns them to its fields. Taps on the
 * retry button and four toolbar images are sent to the activity's single onClick method. Each
 * clickable view is also kept in a field of this class, because unbind needs those exact view
 * objects to remove their listeners after the activity's own fields are nulled. The constructor
 * sets the target field and unbind clears it before doing anything else.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of CategoryActivity and wires five of them to its onClick. The binding must be
 * built after the layout is set, and unbind may be called only once.
 */
public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  /**
   * Held only so unbind can detach this view's click listener. The four view fields below serve
   * the same purpose.
   */
  private View btnRetryView;

  private View ivBackView;

  private View ivSearchView;

  private View ivTopCollectedView;

  private View ivTopShareView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the whole window as the search root, so ids are resolved anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    target.rvMovieTv = Utils.findRequiredViewAsType(source, R.id.dAcd, "field 'rvMovieTv'", RecyclerView.class);
    // Reused for each clickable view. It captures the found View before the cast so the same
    // object can be stored and given a listener.
    View view;
    // Finding and casting are split so the error text names both the field and the onClick method
    // when the id is missing, and names only the field when the type is wrong.
    target.btnRetry = Utils.castView(view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'onClick'"), R.id.dEOB, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // ButterKnife's debouncing listener ignores further taps on any debounced view until the
    // current click has been handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five listeners call the same method, so onClick has to tell the sources apart from
        // the view passed in, for example by its id.
        target.onClick(view);
      }
    });
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'lyProgress'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.dDlQ, "field 'adContainer'", LinearLayout.class);
    target.fl_header_con = Utils.findRequiredViewAsType(source, R.id.dEEq, "field 'fl_header_con'", FrameLayout.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.dKgz, "field 'tv_bar_title'", TextView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.dKGg, "field 'tv_sort'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.djFw, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.dFAd, "field 'tv_release'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.dNtY, "field 'tv_country'", TextView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.dMND, "field 'iv_sort'", ImageView.class);
    target.iv_genres = Utils.findRequiredViewAsType(source, R.id.dlnR, "field 'iv_genres'", ImageView.class);
    target.iv_release = Utils.findRequiredViewAsType(source, R.id.dmZo, "field 'iv_release'", ImageView.class);
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.dJpL, "field 'iv_country'", ImageView.class);
    // This id is the same one bound as the back image in AddWidgetActivity and VideoPlayActivity.
    // Each lookup searches only its own activity's window, so the ids do not clash.
    target.iv_back = Utils.castView(view = Utils.findRequiredView(source, R.id.deFf, "field 'iv_back' and method 'onClick'"), R.id.deFf, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.iv_search = Utils.castView(view = Utils.findRequiredView(source, R.id.dCeP, "field 'iv_search' and method 'onClick'"), R.id.dCeP, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.iv_top_collected = Utils.castView(view = Utils.findRequiredView(source, R.id.dFGg, "field 'iv_top_collected' and method 'onClick'"), R.id.dFGg, "field 'iv_top_collected'", ImageView.class);
    ivTopCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.iv_top_share = Utils.castView(view = Utils.findRequiredView(source, R.id.dFdN, "field 'iv_top_share' and method 'onClick'"), R.id.dFdN, "field 'iv_top_share'", ImageView.class);
    ivTopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.dCgh, "field 'll_sort'", LinearLayout.class);
    target.ll_genres = Utils.findRequiredViewAsType(source, R.id.dajS, "field 'll_genres'", LinearLayout.class);
    target.ll_release = Utils.findRequiredViewAsType(source, R.id.dCIo, "field 'll_release'", LinearLayout.class);
    target.ll_country = Utils.findRequiredViewAsType(source, R.id.dNrY, "field 'll_country'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ddHG, "field 'll_filter'", LinearLayout.class);
    // The element must be an AppBarLayout from the Material library, or the type check throws.
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.dGXK, "field 'mAppbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so if a later step threw, a second call would fail at the check
    // above instead of running the clean-up twice.
    this.target = null;

    target.rvMovieTv = null;
    target.btnRetry = null;
    target.lyProgress = null;
    target.smartRefreshLayout = null;
    target.adContainer = null;
    target.fl_header_con = null;
    target.tv_bar_title = null;
    target.tv_sort = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_country = null;
    target.iv_sort = null;
    target.iv_genres = null;
    target.iv_release = null;
    target.iv_country = null;
    target.iv_back = null;
    target.iv_search = null;
    target.iv_top_collected = null;
    target.iv_top_share = null;
    target.ll_sort = null;
    target.ll_genres = null;
    target.ll_release = null;
    target.ll_country = null;
    target.ll_filter = null;
    target.mAppbarLayout = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind. The saved view fields make this possible even though the
    // activity's fields are already null.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivTopCollectedView.setOnClickListener(null);
    ivTopCollectedView = null;
    ivTopShareView.setOnClickListener(null);
    ivTopShareView = null;
  }
}
