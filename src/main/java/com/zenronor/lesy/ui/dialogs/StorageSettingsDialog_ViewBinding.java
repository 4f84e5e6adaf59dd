/*
 * Binds StorageSettingsDialog's title, description, storage button and cancel text under a root
 * view. Taps on the storage button go to onSubmitClick and taps on the cancel text go to
 * onCancelClick, both through debounced listeners. unbind clears the four fields and both
 * listeners, and it throws on a second call.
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

public class StorageSettingsDialog_ViewBinding implements Unbinder {
  private StorageSettingsDialog target;

  /**
   * Kept so unbind can detach the storage button's listener.
   */
  private View goStorageView;

  private View cancelView;

  @UiThread
  public StorageSettingsDialog_ViewBinding(StorageSettingsDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorageSettingsDialog_ViewBinding(final StorageSettingsDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the click binding. A missing id throws with both names
    // in the message.
    view = Utils.findRequiredView(source, R.id.dlvT, "field 'tv_go_storage' and method 'onSubmitClick'");
    target.tv_go_storage = Utils.castView(view, R.id.dlvT, "field 'tv_go_storage'", TextView.class);
    goStorageView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The cancel view is wired to onCancelClick, which only dismisses.
    view = Utils.findRequiredView(source, R.id.dgGi, "field 'tv_calcel' and method 'onCancelClick'");
    target.tv_calcel = Utils.castView(view, R.id.dgGi, "field 'tv_calcel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // The description has no click handling and is a plain required lookup.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageSettingsDialog target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_go_storage = null;
    target.tv_calcel = null;
    target.tv_desc = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // dialog.
    goStorageView.setOnClickListener(null);
    goStorageView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
