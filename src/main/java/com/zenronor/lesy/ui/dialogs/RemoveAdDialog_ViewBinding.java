/*
 * Binds RemoveAdDialog's cover image, close image, root layout and description text from the
 * dialog window. Clicks on four views (cover, close, root, and one action view kept only as a
 * listener target) all go to a single onViewClicked(View) handler. unbind clears the fields and
 * all four listeners, and may run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class RemoveAdDialog_ViewBinding implements Unbinder {
  private RemoveAdDialog target;

  /**
   * One reference per clicked view, needed only so unbind can detach each listener.
   */
  private View coverView;
  private View closeView;
  private View layRootView;
  private View actionView;

  @UiThread
  public RemoveAdDialog_ViewBinding(RemoveAdDialog target) {
    // Searches the dialog's decor view; the content layout must be set first or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveAdDialog_ViewBinding(final RemoveAdDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field or method when the id is absent, and
    // castView throws if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.dIhE, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.dIhE, "field 'ivCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, so the handler can tell the four sources apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.dnKe, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDCB, "field 'lay_root' and method 'onViewClicked'");
    target.lay_root = Utils.castView(view, R.id.dDCB, "field 'lay_root'", RelativeLayout.class);
    layRootView = view;
    // The root layout is clickable too. A tap on a child with its own listener, such as the close
    // image, is handled by that child and reaches onViewClicked with the child, not the root.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its text only; it gets no click listener.
    target.tv_item_remove_ad_dev = Utils.findRequiredViewAsType(source, R.id.daEa, "field 'tv_item_remove_ad_dev'", TextView.class);
    // This view has no field on the dialog; only its click is wired.
    view = Utils.findRequiredView(source, R.id.dJgn, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveAdDialog target = this.target;
    // Guards against a second unbind, which would otherwise reach listener references already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.ivClose = null;
    target.lay_root = null;
    target.tv_item_remove_ad_dev = null;

    coverView.setOnClickListener(null);
    coverView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    layRootView.setOnClickListener(null);
    layRootView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
