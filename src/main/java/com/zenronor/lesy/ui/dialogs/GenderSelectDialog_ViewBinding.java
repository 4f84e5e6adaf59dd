/*
 * Connects a GenderSelectDialog to its layout. It finds the two check boxes and the two labels by
 * id under a source view and stores them in the dialog's fields. It also attaches debouncing click
 * listeners to the close and confirm views, which call onClose and onYes. unbind reverses all of
 * this and can run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class GenderSelectDialog_ViewBinding implements Unbinder {
    private GenderSelectDialog target;

    /**
     * These views are kept so that unbind can detach their click listeners, because the dialog has
     * no fields for them.
     */
    private View closeView;
    private View yesView;

    @UiThread
    public GenderSelectDialog_ViewBinding(GenderSelectDialog target) {
        // Uses the window's decor view as the lookup root, so the dialog's content must already be
        // set or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenderSelectDialog_ViewBinding(final GenderSelectDialog target, View source) {
        this.target = target;

        View view;
        target.cb_male = Utils.findRequiredViewAsType(source, R.id.ddoq, "field 'cb_male'", CheckBox.class);
        target.cb_female = Utils.findRequiredViewAsType(source, R.id.dmUX, "field 'cb_female'", CheckBox.class);
        target.tv_male = Utils.findRequiredViewAsType(source, R.id.dDIu, "field 'tv_male'", TextView.class);
        target.tv_female = Utils.findRequiredViewAsType(source, R.id.dGTF, "field 'tv_female'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dlhB, "method 'onClose'");
        closeView = view;
        // The debouncing listener ignores taps that arrive before its posted re-enable runs on the
        // main thread, so a quick double tap calls onClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.dgYG, "method 'onYes'");
        yesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderSelectDialog target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_male = null;
        target.cb_female = null;
        target.tv_male = null;
        target.tv_female = null;

        closeView.setOnClickListener(null);
        closeView = null;
        yesView.setOnClickListener(null);
        yesView = null;
    }
}
