/*
 * Binds TapConfirmDialog's two text fields and wires two other views, which have no fields on the
 * dialog, to onClose and onYes. Only this binding keeps those click views, so unbind can detach
 * their listeners. unbind also clears the text fields and throws if called a second time.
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

public class TapConfirmDialog_ViewBinding implements Unbinder {
  private TapConfirmDialog target;

  private View viewClose;

  private View viewYes;

  @UiThread
  public TapConfirmDialog_ViewBinding(TapConfirmDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TapConfirmDialog_ViewBinding(final TapConfirmDialog target, View source) {
    this.target = target;

    target.tv_cfg = Utils.findRequiredViewAsType(source, R.id.dgtd, "field 'tv_cfg'", TextView.class);
    target.tv_tap = Utils.findRequiredViewAsType(source, R.id.dcEH, "field 'tv_tap'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dnFR, "method 'onClose'");
    viewClose = view;
    // Debounced, so a quick double tap calls onClose once and dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dJtG, "method 'onYes'");
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TapConfirmDialog target = this.target;
    // A second unbind throws here instead of clearing listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cfg = null;
    target.tv_tap = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewYes.setOnClickListener(null);
    viewYes = null;
  }
}
