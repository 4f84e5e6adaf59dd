/*
 * Looks up DownloadSelectDialog's title, yes and selection views in its window, wires the yes view
 * to onYes and wires a separate close view to onClose. The close view has no field on the dialog,
 * so only this binding keeps it, which lets unbind detach its listener. unbind clears the fields
 * and listeners once; calling it again throws.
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

public class DownloadSelectDialog_ViewBinding implements Unbinder {
  private DownloadSelectDialog target;

  private View viewYes;

  private View viewClose;

  @UiThread
  public DownloadSelectDialog_ViewBinding(DownloadSelectDialog target) {
    // Searches from the window's decor view, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadSelectDialog_ViewBinding(final DownloadSelectDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dLPX, "field 'tv_yes' and method 'onYes'");
    target.tv_yes = Utils.castView(view, R.id.dLPX, "field 'tv_yes'", TextView.class);
    viewYes = view;
    // Debounced, so a rapid second tap does not call onYes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.dAWG, "field 'cb_downloadding_select'", TextView.class);
    // Only the click handler needs this view, so it is stored here and not on the dialog.
    view = Utils.findRequiredView(source, R.id.dbKM, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadSelectDialog target = this.target;
    // Guards against a second unbind, which would otherwise touch listeners already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_yes = null;
    target.cb_downloadding_select = null;

    viewYes.setOnClickListener(null);
    viewYes = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
