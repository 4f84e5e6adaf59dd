/*
 * ButterKnife-style binder for ConfirmDialog4. It looks up the two text fields and the close and
 * submit views by id under a root view, failing fast when one is missing, and routes their clicks
 * to onClose and onSubmitClick. unbind reverses this by nulling the fields and removing the
 * listeners.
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

public class ConfirmDialog4_ViewBinding implements Unbinder {
    private ConfirmDialog4 target;

    @UiThread
    public ConfirmDialog4_ViewBinding(ConfirmDialog4 target) {
        // Uses the dialog window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDialog4_ViewBinding(final ConfirmDialog4 target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvDesc'", TextView.class);
        target.tv_sure_txt = Utils.findRequiredViewAsType(source, R.id.dIdO, "field 'tv_sure_txt'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.djet, "method 'onClose'");
        // Kept so unbind can detach the listener later.
        closeView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so one tap calls onClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.dbbj, "method 'onSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfirmDialog4 target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDesc = null;
        target.tv_sure_txt = null;

        closeView.setOnClickListener(null);
        closeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

    private View closeView;
    private View submitView;
}
