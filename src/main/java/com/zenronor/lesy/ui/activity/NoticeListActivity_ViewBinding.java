/*
 * Binds the views of a notice-list layout into fields of a NoticeListActivity and sends clicks on
 * six of them to the activity's single onViewClicked handler. The constructor looks up each view
 * under a root view and assigns it. Views that take clicks are also kept in this object's own
 * fields, so unbind can detach their listeners after it nulls every activity field. Construction
 * must come first; unbind can run only once.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run. unbind uses this null as its "already
   * cleared" marker.
   */
  private NoticeListActivity target;

  /**
   * Each of these six fields holds a view that got a click listener. They exist only so unbind can
   * remove those listeners after the activity's fields are nulled.
   */
  private View ivBackView;

  private View ivIconPlayView;

  private View tvNotifyOpenView;

  private View ivNotifyCloseView;

  private View tvSelectView;

  private View tvDeleteView;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    // Searches the whole window, so the activity's layout must already be set before this runs, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.deFf, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.deFf, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops further clicks until the current one's frame has posted. Its
    // flag is shared across such listeners, so a rapid double tap, even across two bound views,
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this handler, so the activity must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast happen in one call here because this view gets no listener and needs no
    // separate reference.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.djSE, "field 'ivIconPlay' and method 'onViewClicked'");
    target.ivIconPlay = Utils.castView(view, R.id.djSE, "field 'ivIconPlay'", ImageView.class);
    ivIconPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyHeaderAll = Utils.findRequiredViewAsType(source, R.id.dfwu, "field 'lyHeaderAll'", LinearLayout.class);
    target.llManager = Utils.findRequiredViewAsType(source, R.id.dfcd, "field 'llManager'", LinearLayout.class);
    target.rcyView = Utils.findRequiredViewAsType(source, R.id.dffZ, "field 'rcyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dNaG, "field 'tvNotifyOpen' and method 'onViewClicked'");
    target.tvNotifyOpen = Utils.castView(view, R.id.dNaG, "field 'tvNotifyOpen'", TextView.class);
    tvNotifyOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNotifyTxt = Utils.findRequiredViewAsType(source, R.id.dNal, "field 'tvNotifyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dBiL, "field 'ivNotifyClose' and method 'onViewClicked'");
    target.ivNotifyClose = Utils.castView(view, R.id.dBiL, "field 'ivNotifyClose'", ImageView.class);
    ivNotifyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.dGQu, "field 'rlNotice'", RelativeLayout.class);
    // The activity field tv_select_ll is tracked here as tvSelectView. Both names refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.dMku, "field 'tv_select_ll' and method 'onViewClicked'");
    target.tv_select_ll = Utils.castView(view, R.id.dMku, "field 'tv_select_ll'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbYW, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.dbYW, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, like the other views found by type.
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.ddjk, "field 'layout_loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    // A second unbind throws instead of passing silently, which exposes double-release bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails fast, even if the steps below throw.
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.ivIconPlay = null;
    target.lyHeaderAll = null;
    target.llManager = null;
    target.rcyView = null;
    target.tvNotifyOpen = null;
    target.tvNotifyTxt = null;
    target.ivNotifyClose = null;
    target.rlNotice = null;
    target.tv_select_ll = null;
    target.tv_delete = null;
    target.layout_loading = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // activity, so views that outlive it don't keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivIconPlayView.setOnClickListener(null);
    ivIconPlayView = null;
    tvNotifyOpenView.setOnClickListener(null);
    tvNotifyOpenView = null;
    ivNotifyCloseView.setOnClickListener(null);
    ivNotifyCloseView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
