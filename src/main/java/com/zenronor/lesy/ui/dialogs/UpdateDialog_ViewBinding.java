/*
 * Fills UpdateDialog's four TextViews from the dialog window and routes taps on the update and
 * cancel views to the single onViewClicked(View) handler, which tells them apart by id. unbind
 * reverses this once.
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

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Held only so unbind can remove their listeners.
   */
  private View updateView;
  private View cancelView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Finds views under the dialog's decor view; the content must be set first, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.dMiR, "field 'tv_txt'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    View view;
    // One lookup serves both the tv_update field and its listener; castView throws if the view is
    // not a TextView, naming the quoted field.
    view = Utils.findRequiredView(source, R.id.dBjl, "field 'tv_update' and method 'onViewClicked'");
    target.tv_update = Utils.castView(view, R.id.dBjl, "field 'tv_update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so onViewClicked can switch on its id. Debouncing drops quick
        // repeat taps, so one double tap does not open the link twice.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // A second call throws. After the first, the fields are null and neither view keeps a listener
    // that references the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_txt = null;
    target.tv_title = null;
    target.tv_update = null;
    target.tv_cancel = null;

    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
