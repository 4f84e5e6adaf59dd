/*
 * Gives FilterTabFragment its views from the inflated layout and sends retry taps to retryClick.
 * ly_progress is looked up without a class, so it reaches the fragment as a plain View; the retry
 * button is checked to be a Button. btnRetryAction keeps the button apart from the fragment field
 * so unbind can detach the listener after the fields are nulled.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list screen's refresh layout, recycler, progress view and retry button to
 * FilterTabFragment. The same bind-once, unbind-once rule applies.
 */
public class FilterTabFragment_ViewBinding implements Unbinder {
  private FilterTabFragment target;

  private View btnRetryAction;

  @UiThread
  public FilterTabFragment_ViewBinding(final FilterTabFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.djTK, "field 'rootView'", RelativeLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", CustomRecyclerView.class);
    // findRequiredView only checks that the id exists; any view class at this id is accepted.
    target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    // castView throws naming btnRetry when the view at this id is not a Button, so a wrong layout
    // fails here.
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    btnRetryAction = view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.djTK, "field 'rootView'", RelativeLayout.class);
    // Debounced: a second tap arriving before clicks are re-enabled on the main thread does not
    // call retryClick again.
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
    FilterTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rootView = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.rootView = null;

    // The listener captures the fragment; leaving it on the button would keep the fragment
    // reachable from the view hierarchy.
    btnRetryAction.setOnClickListener(null);
    btnRetryAction = null;
  }
}
