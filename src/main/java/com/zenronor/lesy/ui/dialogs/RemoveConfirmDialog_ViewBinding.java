/*
 * Binds a RemoveConfirmDialog's title and three button views into its fields. Taps on all three
 * buttons go to the same onViewClicked method, which tells them apart by view id. The three button
 * views are kept so unbind can remove their listeners. unbind nulls the four fields and throws if
 * the bindings are already cleared.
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

public class RemoveConfirmDialog_ViewBinding implements Unbinder {
  private RemoveConfirmDialog target;

  private View removeView;
  private View notAgainView;
  private View closeView;

  @UiThread
  public RemoveConfirmDialog_ViewBinding(RemoveConfirmDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveConfirmDialog_ViewBinding(final RemoveConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dfQI, "field 'tvRemoveNow' and method 'onViewClicked'");
    target.tvRemoveNow = Utils.castView(view, R.id.dfQI, "field 'tvRemoveNow'", TextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, because one handler serves all three buttons and
        // switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dFJa, "field 'tvNotAgain' and method 'onViewClicked'");
    target.tvNotAgain = Utils.castView(view, R.id.dFJa, "field 'tvNotAgain'", TextView.class);
    notAgainView = view;
    // Debounced like the others, so a quick double tap on this button does not report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dECB, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.dECB, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveConfirmDialog target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRemoveNow = null;
    target.tvNotAgain = null;
    target.tvClose = null;

    removeView.setOnClickListener(null);
    removeView = null;
    notAgainView.setOnClickListener(null);
    notAgainView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
