/*
 * Wires HydraxDialog's description, container, action and close views from the dialog window, and
 * routes the two buttons to onAddNext and onClose. unbind reverses all of it and may run only
 * once.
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

public class HydraxDialog_ViewBinding implements Unbinder {
  private HydraxDialog target;

  /**
   * These hold the clicked views so unbind can clear their listeners.
   */
  private View addNextView;
  private View closeView;

  @UiThread
  public HydraxDialog_ViewBinding(HydraxDialog target) {
    // Looks up views under the dialog's decor view, which must already hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HydraxDialog_ViewBinding(final HydraxDialog target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvDesc'", TextView.class);
    target.ly_Hydrax_view = Utils.findRequiredViewAsType(source, R.id.dksP, "field 'ly_Hydrax_view'", LinearLayout.class);
    View view;
    // The action view is both assigned to tv_Hydrax and given the click listener, so a view of
    // another type makes castView throw; the quoted text appears only in that error message.
    view = Utils.findRequiredView(source, R.id.dBbB, "field 'tv_Hydrax' and method 'onAddNext'");
    target.tv_Hydrax = Utils.castView(view, R.id.dBbB, "field 'tv_Hydrax'", TextView.class);
    addNextView = view;
    // Debouncing drops repeat taps in quick succession, so one double tap does not call onAddNext,
    // and through it the listener, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.dECB, "field 'tv_close' and method 'onClose'");
    target.tv_close = Utils.castView(view, R.id.dECB, "field 'tv_close'", TextView.class);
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
    HydraxDialog target = this.target;
    // Throws on a second call. After the first, the fields are nulled and the listeners removed,
    // so the views stop referencing the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ly_Hydrax_view = null;
    target.tv_Hydrax = null;
    target.tv_close = null;

    addNextView.setOnClickListener(null);
    addNextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
