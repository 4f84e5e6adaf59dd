/*
 * ButterKnife-style binder for SubscribeDialog. It finds six views by id under a root, failing
 * fast when any is missing, and stores them in the dialog's fields. Three of them also forward
 * clicks, to onContinueClick, onMoreClick and onClose. unbind nulls every field and removes the
 * three listeners, and a second unbind throws.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SubscribeDialog_ViewBinding implements Unbinder {
    private SubscribeDialog target;

    @UiThread
    public SubscribeDialog_ViewBinding(SubscribeDialog target) {
        // Without a root argument, lookups search the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeDialog_ViewBinding(final SubscribeDialog target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvDesc'", TextView.class);
        target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.dNjb, "field 'tv_title1'", TextView.class);
        View view;
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so a wrong type fails with the field's name in the message.
        view = Utils.findRequiredView(source, R.id.deoI, "field 'tv_continue' and method 'onContinueClick'");
        target.tv_continue = Utils.castView(view, R.id.deoI, "field 'tv_continue'", TextView.class);
        // Kept apart from target.tv_continue because unbind nulls that field before detaching
        // listeners through these references.
        continueView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dfvi, "field 'tv_more' and method 'onMoreClick'");
        target.tv_more = Utils.castView(view, R.id.dfvi, "field 'tv_more'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'onClose'");
        target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        // Bound as a field only; no click handler is attached here.
        target.cb_sub = Utils.findRequiredViewAsType(source, R.id.dJxB, "field 'cb_sub'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubscribeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call hits the exception above.
        this.target = null;

        target.tvDesc = null;
        target.tv_title1 = null;
        target.tv_continue = null;
        target.tv_more = null;
        target.iv_close = null;
        target.cb_sub = null;

        continueView.setOnClickListener(null);
        continueView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    private View continueView;
    private View moreView;
    private View closeView;
}
