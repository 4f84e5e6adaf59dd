/*
 * Binds ShareAppDialog's five text views under a root view and wires three buttons, the two
 * continue buttons and close, to their handlers through debounced listeners. None of the three
 * buttons has a field in the dialog, so this class keeps its own references to them. unbind uses
 * those references to detach the listeners, clears the text fields and can run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class ShareAppDialog_ViewBinding implements Unbinder {
  private ShareAppDialog target;

  /**
   * Calls onContinueClick1, the PACKAGE_WEB_VIDEO path.
   */
  private View continueView1;

  /**
   * Calls onContinueClick2, the PACKAGE_CASTIFY path.
   */
  private View continueView2;

  private View closeView;

  @UiThread
  public ShareAppDialog_ViewBinding(ShareAppDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppDialog_ViewBinding(final ShareAppDialog target, View source) {
    this.target = target;

    View view;
    // These five lookups involve no click handling. A missing id throws an exception that names
    // the field.
    target.tv_gp_1 = Utils.findRequiredViewAsType(source, R.id.daIj, "field 'tv_gp_1'", TextView.class);
    target.tv_gp_2 = Utils.findRequiredViewAsType(source, R.id.dair, "field 'tv_gp_2'", TextView.class);
    target.tv_cast_app_notice = Utils.findRequiredViewAsType(source, R.id.dGMM, "field 'tv_cast_app_notice'", TextView.class);
    target.tv_txt_1 = Utils.findRequiredViewAsType(source, R.id.dnVN, "field 'tv_txt_1'", TextView.class);
    target.tv_txt_2 = Utils.findRequiredViewAsType(source, R.id.devG, "field 'tv_txt_2'", TextView.class);
    // For a view bound only to a method, the error message names just the method.
    view = Utils.findRequiredView(source, R.id.dAwV, "method 'onContinueClick1'");
    continueView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.dAwX, "method 'onContinueClick2'");
    continueView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.dnKe, "method 'onClose'");
    closeView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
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
    ShareAppDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gp_1 = null;
    target.tv_gp_2 = null;
    target.tv_cast_app_notice = null;
    target.tv_txt_1 = null;
    target.tv_txt_2 = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the dialog.
    continueView1.setOnClickListener(null);
    continueView1 = null;
    continueView2.setOnClickListener(null);
    continueView2 = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
