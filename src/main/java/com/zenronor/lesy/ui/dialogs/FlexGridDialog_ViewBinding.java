/*
 * Binds FlexGridDialog's close icon, grid and root layout under a root view. Clicks on both the
 * close icon and the root layout are routed to onClose through debounced listeners. unbind clears
 * the three fields, detaches both listeners and can run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class FlexGridDialog_ViewBinding implements Unbinder {
  private FlexGridDialog target;

  /**
   * The close icon and the root layout are each kept so unbind can remove their listeners.
   */
  private View closeView;

  private View rootView;

  @UiThread
  public FlexGridDialog_ViewBinding(FlexGridDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlexGridDialog_ViewBinding(final FlexGridDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws an exception whose message names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onClose'");
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.dNsQ, "field 'rv_tab'", RecyclerView.class);
    // The root layout gets its own listener that calls the same onClose, so either view dismisses
    // the dialog.
    view = Utils.findRequiredView(source, R.id.diYs, "field 'rl_root' and method 'onClose'");
    target.rl_root = Utils.castView(view, R.id.diYs, "field 'rl_root'", RelativeLayout.class);
    rootView = view;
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
    FlexGridDialog target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.rv_tab = null;
    target.rl_root = null;

    closeView.setOnClickListener(null);
    closeView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
