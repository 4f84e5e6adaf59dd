/*
 * Binds TabListFragment's annotated view fields to views found under the given source view and
 * connects the retry button to retryClick. unbind clears those fields and detaches the click
 * listener, and it may be called only once.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabListFragment_ViewBinding implements Unbinder {
  private TabListFragment target;

  private View retryView;

  @UiThread
  public TabListFragment_ViewBinding(final TabListFragment target, View source) {
    this.target = target;

    View view;
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dAcd, "field 'rcyv'", RecyclerView.class);
    // Each required lookup fails when its id is missing, and the error message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    retryView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tvProgress'", TextView.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabListFragment target = this.target;
    // A second unbind throws; clearing target first is what marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;
    target.tvProgress = null;
    target.ly_progress = null;

    // The retry view is kept in a field so its listener, which refers to the fragment, can be
    // removed here.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
