/*
 * Connects a ConfirmDialog3 to its layout by looking up each TextView field by id. The cancel and
 * confirm views also get click listeners that forward to onViewClick. unbind() reverses this once,
 * clearing the fields and listeners; a second call throws.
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

public class ConfirmDialog3_ViewBinding implements Unbinder {
    private ConfirmDialog3 target;

    /**
     * Kept only so unbind() can detach the click listeners it attached.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public ConfirmDialog3_ViewBinding(ConfirmDialog3 target) {
        // Searches the dialog window's whole decor view, so the dialog's content must already be
        // in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDialog3_ViewBinding(final ConfirmDialog3 target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        // A missing required view makes the lookup throw, naming the field and method from this
        // description.
        view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'onViewClick'");
        target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        // The debouncing listener ignores repeat taps that come too quickly after one it has
        // already passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dgBf, "field 'tv_confirm' and method 'onViewClick'");
        target.tv_confirm = Utils.castView(view, R.id.dgBf, "field 'tv_confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmDialog3 target = this.target;
        // Guards against a double unbind: target is cleared just below, so any second call stops
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_cancel = null;
        target.tv_confirm = null;
        target.tv_desc = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
