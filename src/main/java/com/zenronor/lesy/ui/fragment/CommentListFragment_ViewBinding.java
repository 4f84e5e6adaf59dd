/*
 * Binds CommentListFragment's three annotated views for ButterKnife. The constructor finds each
 * view in the given root by id and assigns it to the fragment's field; it throws if a view is
 * missing or has another type. unbind nulls those fields and drops the target, so it works once
 * and a second call throws IllegalStateException.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.view.LoadMoreFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  @UiThread
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    this.target = target;

    target.m_detail_rv = Utils.findRequiredViewAsType(source, R.id.dCwK, "field 'm_detail_rv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.smfooter = Utils.findRequiredViewAsType(source, R.id.dJOH, "field 'smfooter'", LoadMoreFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes the null check above reject any later unbind.
    this.target = null;

    target.m_detail_rv = null;
    target.smartRefreshLayout = null;
    target.smfooter = null;
  }
}
