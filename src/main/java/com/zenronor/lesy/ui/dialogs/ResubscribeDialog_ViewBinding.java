/*
 * Binds a ResubscribeDialog's close image, title, six text lines and resubscribe button into its
 * fields. Taps on the close image go to onClose and taps on the button go to onSub, both through
 * debouncing listeners. Only those two clickable views are kept, so unbind can detach their
 * listeners after nulling all nine fields. A missing id or wrong view type throws during binding,
 * and a second unbind throws.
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

  private View closeView;
  private View submitView;

  @UiThread
  public ResubscribeDialog_ViewBinding(ResubscribeDialog target) {
    // Binds against the decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResubscribeDialog_ViewBinding(final ResubscribeDialog target, View source) {
    this.target = target;

    View view;
    // The close view is cast to ImageView, not TextView, to match the iv_close field.
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onClose'");
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Text-only views are looked up and cast in one call, with no listener to track.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.dGFo, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.dGhQ, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.dGGa, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.dGEK, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.dGEB, "field 'tv5'", TextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.dGgL, "field 'tv0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dnmD, "field 'tv_re_sub' and method 'onSub'");
    target.tv_re_sub = Utils.castView(view, R.id.dnmD, "field 'tv_re_sub'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSub();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResubscribeDialog target = this.target;
    // Nulling target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_title = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv0 = null;
    target.tv_re_sub = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
