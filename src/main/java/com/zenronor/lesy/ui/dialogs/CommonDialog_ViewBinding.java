/*
 * Connects a CommonDialog to its views: it looks up six views by id, writes them into the dialog's
 * package-visible fields and wires the description view's click to onContinueClick. unbind
 * reverses this by clearing those fields and the click listener, and it may run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    private View viewContinue;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target) {
        // Uses the dialog window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so the layout must contain all six views.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        target.tv_desc1 = Utils.findRequiredViewAsType(source, R.id.dMdX, "field 'tv_desc1'", TextView.class);
        // This view serves both as a field and as a click target, so the reference is kept in
        // viewContinue for unbind.
        view = Utils.findRequiredView(source, R.id.dAlm, "field 'tv_introductory_m' and method 'onContinueClick'");
        target.tv_introductory_m = Utils.castView(view, R.id.dAlm, "field 'tv_introductory_m'", TextView.class);
        viewContinue = view;
        // The debouncing listener drops repeat taps that arrive before the previous one has been
        // handled, so a double tap does not run onContinueClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.dECB, "field 'tv_close'", TextView.class);
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.dMFt, "field 'rl_bg'", RelativeLayout.class);
        target.cb_show_again = Utils.findRequiredViewAsType(source, R.id.dAYu, "field 'cb_show_again'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        // A second unbind finds target null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.tv_desc1 = null;
        target.tv_introductory_m = null;
        target.tv_close = null;
        target.rl_bg = null;
        target.cb_show_again = null;

        // Only the continue click is detached here; the close handler installed by
        // CommonDialog.updateTexts stays on its view.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}
