/*
 * Runs when ChartListFragment's layout is inflated and gives the fragment its list, refresh
 * layout, progress row and retry button, wiring that button to retryClick. The button is stored
 * twice, as the fragment's btnRetry and in retryView, so unbind can still remove its listener
 * after the fragment's fields are nulled. A completed unbind leaves neither object holding the
 * other.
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

/**
 * Binds the views and the retry click handler of ChartListFragment; each required lookup throws
 * if its id is absent from the inflated layout.
 */
public class ChartListFragment_ViewBinding implements Unbinder {
  private ChartListFragment target;

  private View retryView;

  @UiThread
  public ChartListFragment_ViewBinding(final ChartListFragment target, View source) {
    this.target = target;

    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dAcd, "field 'rcyv'", RecyclerView.class);
    View view;
    // The description names both the field and the method, so a missing id reports both uses of
    // the view in the exception message.
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    retryView = view;
    // DebouncingOnClickListener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap runs retryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    ChartListFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null from the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;
    target.tvProgress = null;
    target.ly_progress = null;

    // The anonymous listener captures the fragment; clearing it keeps the button from holding the
    // fragment after unbind.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
