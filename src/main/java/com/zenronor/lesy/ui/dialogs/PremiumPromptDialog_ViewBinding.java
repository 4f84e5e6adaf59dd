/*
 * Connects PremiumPromptDialog's two text views to its layout. The constructor finds each required
 * view, stores it in the dialog's field and forwards debounced clicks to onViewClicked. unbind()
 * removes the listeners and clears the fields; it may run once, and a second call throws.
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

public class PremiumPromptDialog_ViewBinding implements Unbinder {
    private PremiumPromptDialog target;
    private View getPremView;
    private View cancelView;

    @UiThread
    public PremiumPromptDialog_ViewBinding(PremiumPromptDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PremiumPromptDialog_ViewBinding(final PremiumPromptDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and its message names the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_getprem, "field 'tv_getprem' and method 'onViewClicked'");
        target.tv_getprem = Utils.castView(view, R.id.tv_getprem, "field 'tv_getprem'", TextView.class);
        // Kept so that unbind() can remove the listener after the dialog's field has been cleared.
        getPremView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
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
        PremiumPromptDialog target = this.target;
        // target is nulled right after this check, so any later unbind() call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_getprem = null;
        target.tv_cancel = null;

        getPremView.setOnClickListener(null);
        getPremView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
