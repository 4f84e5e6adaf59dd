/*
 * Binds SearchResultPageFragment's view fields to views in its inflated layout and wires the retry
 * button to retryClick. unbind undoes both, nulling the fields and removing the listener, and can
 * be called only once.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind clears it, which is how a second unbind is detected.
   */
  private SearchResultPageFragment target;

  /**
   * Kept so unbind can remove the click listener from the retry button.
   */
  private View retryView;

  @UiThread
  public SearchResultPageFragment_ViewBinding(final SearchResultPageFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so
    // layout and fields have to change together.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", CustomRecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
    View view;
    // The retry view is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    retryView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so fast taps do not start
    // several loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dATp, "field 'ly_no_data'");
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.dJsB, "field 'll_adcontainer'", LinearLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tv_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first so a second call throws. Every bound field is then nulled, which
    // the fragment's callbacks rely on when they null-check views after onDestroyView.
    SearchResultPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.ll_adcontainer = null;
    target.tv_progress = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
