/*
 * Binds FeedbackDialog's views. It looks up four required views under a root view and stores them
 * in the dialog's package-visible fields. It also wires the view text to onView and the close
 * button to onClose through debounced click listeners. unbind reverses all of this and may run
 * only once per binding.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private FeedbackDialog target;

  private View viewButton;

  /**
   * Kept only so unbind can detach its listener, because the close button has no field in the
   * dialog.
   */
  private View closeView;

  @UiThread
  public FeedbackDialog_ViewBinding(FeedbackDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    View view;
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.dJnD, "field 'tv_reply_content'", TextView.class);
    target.tv_feed_back_tips = Utils.findRequiredViewAsType(source, R.id.daJQ, "field 'tv_feed_back_tips'", TextView.class);
    // One lookup serves both the field and the click binding. If the id is missing, the exception
    // message names both.
    view = Utils.findRequiredView(source, R.id.dbDJ, "field 'tv_view' and method 'onView'");
    target.tv_view = Utils.castView(view, R.id.dbDJ, "field 'tv_view'", TextView.class);
    viewButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView();
      }
    });
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.dEkC, "field 'iv_msg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dnKe, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialog target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply_content = null;
    target.tv_feed_back_tips = null;
    target.tv_view = null;
    target.iv_msg = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the dialog.
    viewButton.setOnClickListener(null);
    viewButton = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
