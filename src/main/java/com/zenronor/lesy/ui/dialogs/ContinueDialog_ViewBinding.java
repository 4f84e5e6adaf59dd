/*
 * Connects ContinueDialog's annotated fields to views in its window and routes taps on the cancel
 * text and the continue row to onClose and onMoreClick. The constructor looks up each view and
 * fails if one is missing or has the wrong type. unbind later clears the fields and click
 * listeners, and may run only once per binding.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class ContinueDialog_ViewBinding implements Unbinder {
  private ContinueDialog target;

  private View viewCancel;

  private View viewContinue;

  @UiThread
  public ContinueDialog_ViewBinding(ContinueDialog target) {
    // Without an explicit root, views are searched from the dialog window's decor view, so the
    // dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueDialog_ViewBinding(final ContinueDialog target, View source) {
    this.target = target;

    View view;
    // This one view fills the field and also receives clicks; the description text appears only in
    // the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'onClose'");
    target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener ignores further taps until the first has been handled, so a quick
    // double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.dcfB, "field 'tv_des'", TextView.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.dkAE, "field 'tv_s'", TextView.class);
    view = Utils.findRequiredView(source, R.id.djsv, "field 'll_continue' and method 'onMoreClick'");
    target.ll_continue = Utils.castView(view, R.id.djsv, "field 'll_continue'", LinearLayout.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueDialog target = this.target;
    // A second unbind throws here instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_des = null;
    target.tv_s = null;
    target.ll_continue = null;

    // Removing the click listeners stops the views from holding on to the dialog after unbinding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
