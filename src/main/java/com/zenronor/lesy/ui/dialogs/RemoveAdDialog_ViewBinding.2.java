/*
 * Binds a RemoveAdDialog to its layout. The title and device-info labels are only looked up. The
 * remove-now, not-again and close labels are stored and given debouncing listeners that all call
 * onViewClicked with the tapped view. Those three views are held so that unbind can detach their
 * listeners after clearing the dialog's five fields, and unbind works only once.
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

public class RemoveAdDialog_ViewBinding implements Unbinder {
    private RemoveAdDialog target;

    private View removeNowView;
    private View notAgainView;
    private View closeView;

    @UiThread
    public RemoveAdDialog_ViewBinding(RemoveAdDialog target) {
        // The decor view is the lookup root, so the dialog's content must be set first, or a
        // required id lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoveAdDialog_ViewBinding(final RemoveAdDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dfQI, "field 'tvRemoveNow' and method 'onViewClicked'");
        target.tvRemoveNow = Utils.castView(view, R.id.dfQI, "field 'tvRemoveNow'", TextView.class);
        removeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The description names both the field and the method, so an error for a missing id
        // mentions both.
        view = Utils.findRequiredView(source, R.id.dFJa, "field 'tvNotAgain' and method 'onViewClicked'");
        target.tvNotAgain = Utils.castView(view, R.id.dFJa, "field 'tvNotAgain'", TextView.class);
        notAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dECB, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.dECB, "field 'tvClose'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up last, so a missing id here throws only after the three listeners are already
        // attached.
        target.tv_item_remove_ad_dev = Utils.findRequiredViewAsType(source, R.id.daEa, "field 'tv_item_remove_ad_dev'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoveAdDialog target = this.target;
        // Guards against a second unbind, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRemoveNow = null;
        target.tvNotAgain = null;
        target.tvClose = null;
        target.tv_item_remove_ad_dev = null;

        // Listeners are cleared through the held views because the dialog's fields were already
        // nulled above.
        removeNowView.setOnClickListener(null);
        removeNowView = null;
        notAgainView.setOnClickListener(null);
        notAgainView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
