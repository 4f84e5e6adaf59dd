/*
 * The constructor fills the target's fields from the inflated view and attaches the retry
 * listener, failing through Butter Knife when any required view is absent or of the wrong type.
 * unbind undoes all of this exactly once.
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

/**
 * Binds MovieListFragment's list, progress and retry views and wires retry to retryClick.
 */
public class MovieListFragment_ViewBinding implements Unbinder {
  private MovieListFragment target;

  /**
   * Kept so that unbind can detach the listener, which holds a reference to the fragment.
   */
  private View retryView;

  @UiThread
  public MovieListFragment_ViewBinding(final MovieListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", CustomRecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
    // One lookup serves both the field and the listener, so castView only checks that the found
    // view is a Button.
    View view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    retryView = view;
    // The debouncing listener drops clicks that arrive before Butter Knife re-enables clicking, so
    // a quick double tap runs retryClick once.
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
    MovieListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
