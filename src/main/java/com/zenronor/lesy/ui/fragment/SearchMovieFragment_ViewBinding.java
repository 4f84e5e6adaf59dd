/*
 * Attaches SearchMovieFragment's filter bar, refresh layout, list, progress view, retry button and
 * empty-state view from the inflated layout, and sends retry-button clicks to retryClick. Each
 * lookup is required, so a missing or wrongly typed view throws during construction. unbind clears
 * every field and the click listener, and throws IllegalStateException if called twice.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMovieFragment_ViewBinding implements Unbinder {
  private SearchMovieFragment target;

  private View clickableView;

  @UiThread
  public SearchMovieFragment_ViewBinding(final SearchMovieFragment target, View view) {
    this.target = target;

    target.ll_filter = Utils.findRequiredViewAsType(view, R.id.ddHG, "field 'll_filter'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(view, R.id.dioF, "field 'rcyv'", RecyclerView.class);
    // The progress and empty-state views are taken as plain View with no cast, so any view type at
    // these ids is accepted.
    target.ly_progress = Utils.findRequiredView(view, R.id.dKpq, "field 'ly_progress'");
    // One lookup supplies both the btnRetry field and the click source. It is kept in
    // clickableView so that unbind can detach the listener.
    View retryView = Utils.findRequiredView(view, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(retryView, R.id.dEOB, "field 'btnRetry'", Button.class);
    clickableView = retryView;
    retryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(view, R.id.dATp, "field 'ly_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieFragment target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind fails on this check
    // instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_filter = null;
    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;

    // Detaching the listener stops a late tap from calling retryClick on a fragment whose views
    // are already null.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
