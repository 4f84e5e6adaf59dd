/*
 * Connects HangmanDialog's three view fields and its close control to the views in the dialog's
 * window, and undoes that in unbind.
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

public class HangmanDialog_ViewBinding implements Unbinder {
  private HangmanDialog target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View closeView;

  @UiThread
  public HangmanDialog_ViewBinding(HangmanDialog target) {
    // Searches the dialog's decor view, so the content layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HangmanDialog_ViewBinding(final HangmanDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.dEkC, "field 'iv_msg'", ImageView.class);
    View view;
    // The close view has no field; only its click is wired, through a debouncing listener that
    // drops rapid repeat taps before calling onClose.
    view = Utils.findRequiredView(source, R.id.dFqI, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HangmanDialog target = this.target;
    // A second unbind throws instead of silently passing. After the first call, the target fields
    // are null and the listener is removed, so the views no longer reference the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.iv_msg = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
