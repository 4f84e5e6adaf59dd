/*
 * Connects ConfirmDialog2 to its layout and later undoes that connection. The constructor finds
 * the cancel, continue and title views by id and stores them in the dialog's package-private
 * fields. It also makes clicks on the two buttons call onClose and onContinue. unbind() clears
 * those fields and listeners, and it can run only once per binding.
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

public class ConfirmDialog2_ViewBinding implements Unbinder {
  private ConfirmDialog2 target;

  private View closeView;

  private View continueView;

  @UiThread
  public ConfirmDialog2_ViewBinding(ConfirmDialog2 target) {
    // The dialog window's decor view is the root for the id lookups. The window's content must
    // therefore already hold the layout when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog2_ViewBinding(final ConfirmDialog2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.dLgb, "field 'tv_calcle' and method 'onClose'");
    target.tv_calcle = Utils.castView(view, R.id.dLgb, "field 'tv_calcle'", TextView.class);
    closeView = view;
    // The debouncing listener ignores a click that comes right after another one, so a fast double
    // tap runs onClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.deoI, "field 'tv_continue' and method 'onContinue'");
    target.tv_continue = Utils.castView(view, R.id.deoI, "field 'tv_continue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog2 target = this.target;
    // target is set to null below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_calcle = null;
    target.tv_continue = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes, which still hold the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
