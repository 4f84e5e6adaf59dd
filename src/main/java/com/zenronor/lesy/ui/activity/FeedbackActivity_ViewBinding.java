/*
 * Binds FeedbackActivity's four fields and routes its three clickable views to onViewClicked, then
 * clears both in unbind. Every lookup is required, so the layout must contain all listed ids
 * before construction.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can detach the listener; the continue view is also the activity's
   * tv_continue.
   */
  private View tvContinueView;

  /**
   * The last two clickable views have no field in the activity, only a click binding.
   */
  private View cancelView;

  private View closeView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.dmVJ, "field 'et_desc'", EditText.class);
    // Found and then cast separately because the uncast view is also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.deoI, "field 'tv_continue' and method 'onViewClicked'");
    target.tv_continue = Utils.castView(view, R.id.deoI, "field 'tv_continue'", TextView.class);
    tvContinueView = view;
    // Debounced, which adds one more guard against a double submit on top of disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_cancel_des = Utils.findRequiredViewAsType(source, R.id.dgDw, "field 'tv_cancel_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dKre, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.didH, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_desc = null;
    target.tv_continue = null;
    target.tv_title = null;
    target.tv_cancel_des = null;

    // Detaching listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
