/*
 * Looks up the six server TextViews of a ServerSelectDialog2 by id and stores them into its
 * fields. Unlike the other dialog binders it attaches no click listeners, because the dialog
 * registers itself on each slot in setupServers. unbind nulls the fields and may run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class ServerSelectDialog2_ViewBinding implements Unbinder {
  private ServerSelectDialog2 target;

  @UiThread
  public ServerSelectDialog2_ViewBinding(ServerSelectDialog2 target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerSelectDialog2_ViewBinding(ServerSelectDialog2 target, View source) {
    this.target = target;

    // Throws if any slot id is missing or is not a TextView, so the layout must contain all six.
    target.tv_server1 = Utils.findRequiredViewAsType(source, R.id.davQ, "field 'tv_server1'", TextView.class);
    target.tv_server2 = Utils.findRequiredViewAsType(source, R.id.daus, "field 'tv_server2'", TextView.class);
    target.tv_server3 = Utils.findRequiredViewAsType(source, R.id.dauw, "field 'tv_server3'", TextView.class);
    target.tv_server4 = Utils.findRequiredViewAsType(source, R.id.dawt, "field 'tv_server4'", TextView.class);
    target.tv_server5 = Utils.findRequiredViewAsType(source, R.id.dBtK, "field 'tv_server5'", TextView.class);
    target.tv_server6 = Utils.findRequiredViewAsType(source, R.id.daVk, "field 'tv_server6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerSelectDialog2 target = this.target;
    // A second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_server1 = null;
    target.tv_server2 = null;
    target.tv_server3 = null;
    target.tv_server4 = null;
    target.tv_server5 = null;
    target.tv_server6 = null;
  }
}
