/*
 * Looks up the six server rows by id in the dialog's decor view and stores them in
 * ServerSelectDialog's fields; unbind clears them and may run only once. No click listeners are
 * attached here, because the dialog registers itself on each row in setupServers.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class ServerSelectDialog_ViewBinding implements Unbinder {
    private ServerSelectDialog target;

    @UiThread
    public ServerSelectDialog_ViewBinding(ServerSelectDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerSelectDialog_ViewBinding(ServerSelectDialog target, View source) {
        this.target = target;

        // Each lookup is required, so the layout must contain all six rows as TextViews or binding
        // throws.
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
        ServerSelectDialog target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields are cleared; the click listeners that the dialog set on the rows stay on
        // the views.
        target.tv_server1 = null;
        target.tv_server2 = null;
        target.tv_server3 = null;
        target.tv_server4 = null;
        target.tv_server5 = null;
        target.tv_server6 = null;
    }
}
