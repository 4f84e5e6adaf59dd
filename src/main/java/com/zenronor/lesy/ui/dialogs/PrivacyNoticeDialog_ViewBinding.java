/*
 * Connects a PrivacyNoticeDialog to its views. The constructor looks up four views into the
 * dialog's fields and attaches click listeners to three more that call onClose, onSubmitClick and
 * onSubmitClick2. The three clickable views are kept so that unbind can detach their listeners and
 * clear every field; unbind may run only once, and a second call throws.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class PrivacyNoticeDialog_ViewBinding implements Unbinder {
  private PrivacyNoticeDialog target;

  private View closeView;

  private View submitView;

  private View acceptView;

  @UiThread
  public PrivacyNoticeDialog_ViewBinding(PrivacyNoticeDialog target) {
    // With no source given, views are searched under the dialog window's decor view, so every
    // required id must already be in that hierarchy or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    PrivacyNoticeDialog target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tv_button_text = null;
    target.tv_button_text_r = null;
    target.cb_next = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }

  @UiThread
  public PrivacyNoticeDialog_ViewBinding(PrivacyNoticeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked, so a missing id or a view of another class throws
    // while binding.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvDesc'", TextView.class);
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.dCSz, "field 'tv_button_text'", TextView.class);
    target.tv_button_text_r = Utils.findRequiredViewAsType(source, R.id.dilR, "field 'tv_button_text_r'", TextView.class);
    target.cb_next = Utils.findRequiredViewAsType(source, R.id.dbyg, "field 'cb_next'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.djet, "method 'onClose'");
    closeView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap runs
    // onClose once.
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
    // The agree view gets the same kind of listener, forwarding to onSubmitClick2.
    view = Utils.findRequiredView(source, R.id.dCMr, "method 'onSubmitClick2'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick2();
      }
    });
  }
}
