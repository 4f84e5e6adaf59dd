/*
 * Binds ExploreFragment's refresh layout, recycler view, progress view and retry button from the
 * inflated source, and routes retry clicks through a DebouncingOnClickListener to retryClick.
 * unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  private View viewRetry;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // ExploreFragment's null checks on smartRefreshLayout and btnRetry depend on unbind setting
    // these fields back to null.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", CustomRecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    // Kept separately so unbind can remove the listener after it has cleared target.btnRetry.
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    // With the listener removed, a late tap cannot call retryClick and reach views that are now
    // null.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
