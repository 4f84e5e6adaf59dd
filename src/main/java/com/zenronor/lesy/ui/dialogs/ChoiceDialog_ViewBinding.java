/*
 * Binds ChoiceDialog's title, close text, background layout and two option rows, each row holding
 * two text views, all looked up by id in the given source view. Taps on the close text and on each
 * row go through debounced listeners to onClose, onContinueClick1 and onContinueClick2. unbind
 * nulls every bound field, detaches those three listeners, and works once per binder.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class ChoiceDialog_ViewBinding implements Unbinder {
    private ChoiceDialog target;

    /**
     * The three clickable views are held here only so that unbind can remove their listeners.
     */
    private View closeView;
    private View firstRowView;
    private View secondRowView;

    @UiThread
    public ChoiceDialog_ViewBinding(ChoiceDialog target) {
        // Uses the dialog window's decor view as the source, so the dialog's layout must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceDialog target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_close = null;
        target.rl_bg = null;
        target.ll_1 = null;
        target.tv_1 = null;
        target.tv_1_1 = null;
        target.ll_2 = null;
        target.tv_2 = null;
        target.tv_2_1 = null;

        closeView.setOnClickListener(null);
        closeView = null;
        firstRowView.setOnClickListener(null);
        firstRowView = null;
        secondRowView.setOnClickListener(null);
        secondRowView = null;
    }

    @UiThread
    public ChoiceDialog_ViewBinding(ChoiceDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        // findRequiredView throws IllegalStateException, naming this description, when the id is
        // absent. A layout missing any listed id therefore fails at bind time rather than later.
        View closeView = Utils.findRequiredView(source, R.id.dECB, "field 'tv_close' and method 'onClose'");
        // castView checks that the found view is a TextView. One lookup serves both the field and
        // the click listener.
        target.tv_close = Utils.castView(closeView, R.id.dECB, "field 'tv_close'", TextView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.dMFt, "field 'rl_bg'", RelativeLayout.class);
        // The click goes to the whole first row, not to its text views, so a tap anywhere in the
        // row calls onContinueClick1.
        View firstRowView = Utils.findRequiredView(source, R.id.dhld, "field 'll_1' and method 'onContinueClick1'");
        target.ll_1 = Utils.castView(firstRowView, R.id.dhld, "field 'll_1'", LinearLayout.class);
        this.firstRowView = firstRowView;
        firstRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick1();
            }
        });
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.dJvp, "field 'tv_1'", TextView.class);
        target.tv_1_1 = Utils.findRequiredViewAsType(source, R.id.dFbV, "field 'tv_1_1'", TextView.class);
        // Follows the same pattern as the first row, with taps routed to onContinueClick2.
        View secondRowView = Utils.findRequiredView(source, R.id.daeZ, "field 'll_2' and method 'onContinueClick2'");
        target.ll_2 = Utils.castView(secondRowView, R.id.daeZ, "field 'll_2'", LinearLayout.class);
        this.secondRowView = secondRowView;
        secondRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick2();
            }
        });
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.dJUa, "field 'tv_2'", TextView.class);
        target.tv_2_1 = Utils.findRequiredViewAsType(source, R.id.dCJa, "field 'tv_2_1'", TextView.class);
    }
}
