/*
 * Fills EmailChoiceDialog's text and layout fields from its layout by id. Taps on the two option
 * texts and the close text go through debounced listeners to onContinueClick, onContinueClick2 and
 * onClose. The title and description views are bound but get no listener. unbind reverses all this
 * once: it clears the fields, detaches the three listeners and nulls target, so a second call
 * throws.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class EmailChoiceDialog_ViewBinding implements Unbinder {
    private EmailChoiceDialog target;

    /**
     * Held so unbind can clear the listeners on exactly the views they were set on. unbind uses
     * these without null checks, which works because the constructor either sets all three or
     * throws.
     */
    private View firstRowView;
    private View secondRowView;
    private View closeView;

    @UiThread
    public EmailChoiceDialog_ViewBinding(EmailChoiceDialog target) {
        // Looks views up under the dialog window's decor view, which requires the content to be
        // installed on the window first.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailChoiceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_desc1 = null;
        target.tv_introductory_m = null;
        target.tv_introductory_m_2 = null;
        target.tv_close = null;
        target.rl_bg = null;

        firstRowView.setOnClickListener(null);
        firstRowView = null;
        secondRowView.setOnClickListener(null);
        secondRowView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    @UiThread
    public EmailChoiceDialog_ViewBinding(EmailChoiceDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        target.tv_desc1 = Utils.findRequiredViewAsType(source, R.id.dMdX, "field 'tv_desc1'", TextView.class);
        // One lookup gives both the tv_introductory_m field and the click target. A missing id
        // throws IllegalStateException with this description.
        View firstRowView = Utils.findRequiredView(source, R.id.dAlm, "field 'tv_introductory_m' and method 'onContinueClick'");
        target.tv_introductory_m = Utils.castView(firstRowView, R.id.dAlm, "field 'tv_introductory_m'", TextView.class);
        this.firstRowView = firstRowView;
        // The debounce drops a second click in quick succession, so a double tap reaches
        // onContinueClick only once.
        firstRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick();
            }
        });
        View secondRowView = Utils.findRequiredView(source, R.id.dhBI, "field 'tv_introductory_m_2' and method 'onContinueClick2'");
        target.tv_introductory_m_2 = Utils.castView(secondRowView, R.id.dhBI, "field 'tv_introductory_m_2'", TextView.class);
        this.secondRowView = secondRowView;
        secondRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick2();
            }
        });
        View closeView = Utils.findRequiredView(source, R.id.dECB, "field 'tv_close' and method 'onClose'");
        target.tv_close = Utils.castView(closeView, R.id.dECB, "field 'tv_close'", TextView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        // rl_bg is bound last. Lookup order does not matter, since each id is found independently
        // in source.
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.dMFt, "field 'rl_bg'", RelativeLayout.class);
    }
}
