/*
 * Connects CastGuideDialog's text fields to the views in its layout, and routes taps on the close
 * button and the link row to onClose and onContinueClick. The constructor looks up each id and
 * throws if a view is missing. unbind later clears those fields and listeners, and it can run only
 * once.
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

public class CastGuideDialog_ViewBinding implements Unbinder {
    private CastGuideDialog target;

    /**
     * Kept so that unbind can detach the click listeners from the same views it attached them to.
     */
    private View closeView;
    private View linkView;

    @UiThread
    public CastGuideDialog_ViewBinding(CastGuideDialog target) {
        // Searches the dialog window's decor view, so the layout must already be in the window
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        CastGuideDialog target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_desc = null;
        target.tv_ok = null;
        target.tv_mo_detail = null;

        closeView.setOnClickListener(null);
        closeView = null;
        linkView.setOnClickListener(null);
        linkView = null;
    }

    @UiThread
    public CastGuideDialog_ViewBinding(CastGuideDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
        View closeView = Utils.findRequiredView(source, R.id.dFqI, "field 'tv_ok' and method 'onClose'");
        target.tv_ok = Utils.castView(closeView, R.id.dFqI, "field 'tv_ok'", TextView.class);
        this.closeView = closeView;
        // The listener is debounced, so rapid repeated taps call onClose only once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        View linkView = Utils.findRequiredView(source, R.id.dibI, "field 'tv_mo_detail' and method 'onContinueClick'");
        target.tv_mo_detail = Utils.castView(linkView, R.id.dibI, "field 'tv_mo_detail'", TextView.class);
        this.linkView = linkView;
        linkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick();
            }
        });
    }
}
