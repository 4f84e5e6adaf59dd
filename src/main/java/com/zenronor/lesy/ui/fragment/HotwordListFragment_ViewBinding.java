/*
 * Generated ButterKnife binder for HotwordListFragment. The constructor finds and casts each bound
 * view by id and puts a debounced click listener on the retry button that calls retryClick; unbind
 * nulls the fields and removes that listener. ly_progress is cast to LinearLayout here, so the
 * layout must keep that view a LinearLayout.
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

public class HotwordListFragment_ViewBinding implements Unbinder {
  private HotwordListFragment target;

  private View clickView;

  @UiThread
  public HotwordListFragment_ViewBinding(final HotwordListFragment fragment, View source) {
    target = fragment;

    fragment.rcyv = Utils.findRequiredViewAsType(source, R.id.dAcd, "field 'rcyv'", RecyclerView.class);
    View view;
    // The description names both the field and the click method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    fragment.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.retryClick();
      }
    });
    fragment.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    fragment.tvProgress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tvProgress'", TextView.class);
    fragment.ly_progress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotwordListFragment target = this.target;
    // Calling unbind twice throws here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;
    target.tvProgress = null;
    target.ly_progress = null;

    // Detaching the listener drops the view's reference back to the fragment's retryClick.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
