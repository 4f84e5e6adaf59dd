/*
 * Attaches ResubscribeDialog's close image, title, tv0, subscribe button and two price texts from
 * the dialog window. Close taps go to onClose and subscribe taps to onSub; unbind releases
 * everything and may run only once.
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

public class ResubscribeDialog_ViewBinding implements Unbinder {
  private ResubscribeDialog target;

  /**
   * Kept so unbind can detach the two click listeners.
   */
  private View closeView;
  private View subView;

  @UiThread
  public ResubscribeDialog_ViewBinding(ResubscribeDialog target) {
    // Resolves views under the dialog's decor view, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResubscribeDialog_ViewBinding(final ResubscribeDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler: the view is cast to ImageView for iv_close
    // and also receives the click listener. A missing id or wrong type throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onClose'");
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.dGgL, "field 'tv0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dnmD, "field 'tv_re_sub' and method 'onSub'");
    target.tv_re_sub = Utils.castView(view, R.id.dnmD, "field 'tv_re_sub'", TextView.class);
    subView = view;
    // The debouncing wrapper ignores repeat taps in quick succession, so one double tap does not
    // enter onSub twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSub();
      }
    });
    // The two price views get no listener; they are only written by the dialog's price callback.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.dnQo, "field 'tv_price'", TextView.class);
    target.tv_price_des = Utils.findRequiredViewAsType(source, R.id.dgAg, "field 'tv_price_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResubscribeDialog target = this.target;
    // Calling unbind twice throws. After the first call, all six fields are null and neither view
    // holds a listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_title = null;
    target.tv0 = null;
    target.tv_re_sub = null;
    target.tv_price = null;
    target.tv_price_des = null;

    closeView.setOnClickListener(null);
    closeView = null;
    subView.setOnClickListener(null);
    subView = null;
  }
}
