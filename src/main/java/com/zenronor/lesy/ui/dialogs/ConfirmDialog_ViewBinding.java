/*
 * Binds a ConfirmDialog's layout to the dialog. Three text views are looked up by id and stored in
 * its fields. Three clickable views are hooked to its oncalcel, onClose and onSubmitClick handlers
 * and kept here so unbind can detach them. Each lookup throws if the id is absent, and unbind may
 * run only once.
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

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View cancelView;
  private View closeView;
  private View submitView;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // Searches under the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.dCSz, "field 'tv_button_text'", TextView.class);
    View view;
    // One lookup serves both the tv_calcel field and the oncalcel handler.
    view = Utils.findRequiredView(source, R.id.dgGi, "field 'tv_calcel' and method 'oncalcel'");
    target.tv_calcel = Utils.castView(view, R.id.dgGi, "field 'tv_calcel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a repeat tap that lands before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncalcel();
      }
    });
    view = Utils.findRequiredView(source, R.id.djet, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dbbj, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.tv_button_text = null;
    target.tv_calcel = null;

    // Clearing the listeners drops their hold on the dialog through the captured target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
