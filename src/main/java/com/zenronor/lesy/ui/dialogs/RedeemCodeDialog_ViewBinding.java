/*
 * Assigns each of RedeemCodeDialog's eleven view fields by resource id and type, and clears them
 * all in unbind(). No listeners are attached here; the dialog sets its own in bindListeners().
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class RedeemCodeDialog_ViewBinding implements Unbinder {
    private RedeemCodeDialog target;

    @UiThread
    public RedeemCodeDialog_ViewBinding(RedeemCodeDialog target) {
        // Looks views up under the dialog window's decor view, so the layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedeemCodeDialog_ViewBinding(RedeemCodeDialog target, View source) {
        // Must be set before any lookup; unbind() uses it to tell a first call from a repeat.
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, citing the
        // quoted field name.
        target.ly_all_view = Utils.findRequiredViewAsType(source, R.id.dLmF, "field 'ly_all_view'", LinearLayout.class);
        target.iv_code_copy = Utils.findRequiredViewAsType(source, R.id.dLxj, "field 'iv_code_copy'", ImageView.class);
        target.iv_code_share = Utils.findRequiredViewAsType(source, R.id.dDGd, "field 'iv_code_share'", ImageView.class);
        // tv_code must be a TextView because the dialog reads its text for copy and share.
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.dAPg, "field 'tv_code'", TextView.class);
        target.tv_pop_title = Utils.findRequiredViewAsType(source, R.id.dMUj, "field 'tv_pop_title'", TextView.class);
        target.tv_you_code_title = Utils.findRequiredViewAsType(source, R.id.dIoB, "field 'tv_you_code_title'", TextView.class);
        target.tv_cash_flow = Utils.findRequiredViewAsType(source, R.id.dniJ, "field 'tv_cash_flow'", TextView.class);
        target.tv_cash_flow_des = Utils.findRequiredViewAsType(source, R.id.dMzC, "field 'tv_cash_flow_des'", TextView.class);
        target.tv_matters = Utils.findRequiredViewAsType(source, R.id.dNGj, "field 'tv_matters'", TextView.class);
        target.tv_matters_des = Utils.findRequiredViewAsType(source, R.id.dKbA, "field 'tv_matters_des'", TextView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.dFqI, "field 'tv_ok'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemCodeDialog target = this.target;
        // target is nulled right after this check, so only the first unbind() gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the dialog's listeners and updateTexts() would read null views, so unbind
        // only once the dialog is done.
        target.ly_all_view = null;
        target.iv_code_copy = null;
        target.iv_code_share = null;
        target.tv_code = null;
        target.tv_pop_title = null;
        target.tv_you_code_title = null;
        target.tv_cash_flow = null;
        target.tv_cash_flow_des = null;
        target.tv_matters = null;
        target.tv_matters_des = null;
        target.tv_ok = null;
    }
}
