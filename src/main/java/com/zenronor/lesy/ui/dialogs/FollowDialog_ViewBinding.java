/*
 * Binds FollowDialog's close icon, description text and grid by id. Debounced taps on the close
 * icon go to onViewClicked with the tapped view, whose id that method switches on. unbind clears
 * the three fields and the listener, and throws if called again.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class FollowDialog_ViewBinding implements Unbinder {
    private FollowDialog target;

    private View closeView;

    @UiThread
    public FollowDialog_ViewBinding(FollowDialog target) {
        // Resolves ids under the dialog window's decor view, so the dialog's content must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.tv_desc = null;
        target.recy_grid = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }

    @UiThread
    public FollowDialog_ViewBinding(FollowDialog target, View source) {
        this.target = target;

        // The close icon is looked up once as a plain View for the listener, then cast to
        // ImageView for the field. A missing id or a wrong type throws at bind time.
        View closeView = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(closeView, R.id.dnKe, "field 'iv_close'", ImageView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
        target.recy_grid = Utils.findRequiredViewAsType(source, R.id.dKwk, "field 'recy_grid'", RecyclerView.class);
    }
}
