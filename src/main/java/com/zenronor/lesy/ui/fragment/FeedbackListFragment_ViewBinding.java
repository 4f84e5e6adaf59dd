/*
 * Connects FeedbackListFragment's three view fields to the views with matching IDs in a given root
 * view, and sets them back to null on unbind.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackListFragment_ViewBinding implements Unbinder {
  private FeedbackListFragment target;

  @UiThread
  public FeedbackListFragment_ViewBinding(FeedbackListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these IDs fails here with an exception
    // naming the field.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.dKOQ, "field 'swipe_refresh'", SmartRefreshLayout.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.dkkg, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListFragment target = this.target;
    // A second unbind throws. After unbinding, the fragment's view fields are null, which is why
    // the fragment null-checks its views in late callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.ly_progress = null;
    target.rv_list = null;
  }
}
