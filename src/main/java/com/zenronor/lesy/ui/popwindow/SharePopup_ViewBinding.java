/*
 * Implements ButterKnife binding for SharePopup. The constructor finds the root layout, the grid
 * and the cancel text by id and assigns them to the popup's fields; unbind nulls them and throws
 * if it is called twice. A missing or wrongly typed view makes the lookup fail, naming the quoted
 * field.
 */
package com.zenronor.lesy.ui.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SharePopup_ViewBinding implements Unbinder {
    private SharePopup target;

    @UiThread
    public SharePopup_ViewBinding(SharePopup target, View source) {
        this.target = target;

        target.root_view = Utils.findRequiredViewAsType(source, R.id.dHei, "field 'root_view'", LinearLayout.class);
        // The quoted name appears only in the failure message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dbrl, "field 'rv'", RecyclerView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.dMQk, "field 'tv_cancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePopup target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root_view = null;
        target.recyclerView = null;
        target.tv_cancel = null;

    }
}
