/*
 * Attaches the views of the inflated FeedbackDetailFragment layout to the fragment's fields and
 * routes clicks on the submit row to onViewClicked. unbind later undoes both steps. Every lookup
 * is required, so a missing view or a view of the wrong type throws during construction. unbind
 * may run only once, because it clears the target and a second call throws IllegalStateException.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackDetailFragment_ViewBinding implements Unbinder {
  private FeedbackDetailFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view that received it.
   */
  private View clickableView;

  @UiThread
  public FeedbackDetailFragment_ViewBinding(final FeedbackDetailFragment target, View view) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(view, R.id.dKOQ, "field 'swipe_refresh'", SmartRefreshLayout.class);
    target.ly_progress = Utils.findRequiredViewAsType(view, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(view, R.id.dkkg, "field 'rv_list'", RecyclerView.class);
    // One lookup serves as both the rl_submit field and the click source, and its description
    // names both, so an error message mentions each use.
    View submitView = Utils.findRequiredView(view, R.id.dbbj, "field 'rl_submit' and method 'onViewClicked'");
    target.rl_submit = Utils.castView(submitView, R.id.dbbj, "field 'rl_submit'", RelativeLayout.class);
    clickableView = submitView;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks calls onViewClicked
    // once.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tv_submit = Utils.findRequiredViewAsType(view, R.id.dDpP, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailFragment target = this.target;
    // The target is copied to a local and then cleared, so a second unbind fails at once instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.ly_progress = null;
    target.rv_list = null;
    target.rl_submit = null;
    target.tv_submit = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
