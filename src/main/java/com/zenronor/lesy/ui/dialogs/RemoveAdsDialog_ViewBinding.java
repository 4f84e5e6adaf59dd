/*
 * Binds RemoveAdsDialog's four views from the dialog window and attaches debounced click
 * listeners, so the card calls onSubmitClick and the close text calls onClose. Both clickable
 * views are kept in their own fields so that unbind can detach their listeners after nulling the
 * dialog's fields. unbind may run only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class RemoveAdsDialog_ViewBinding implements Unbinder {
    private RemoveAdsDialog target;

    private View viewClose;
    private View viewRemoveAds;

    @UiThread
    public RemoveAdsDialog_ViewBinding(RemoveAdsDialog target) {
        // Lookups start from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoveAdsDialog_ViewBinding(final RemoveAdsDialog target, View source) {
        this.target = target;

        View view;
        // Every lookup is required and throws if the layout lacks the id or the view has another
        // type.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvDesc'", TextView.class);
        // The card is cast to CardView and also kept in viewRemoveAds for unbind.
        view = Utils.findRequiredView(source, R.id.dkJN, "field 'rl_remove_ads' and method 'onSubmitClick'");
        target.rl_remove_ads = Utils.castView(view, R.id.dkJN, "field 'rl_remove_ads'", CardView.class);
        viewRemoveAds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.tv_remove_ads = Utils.findRequiredViewAsType(source, R.id.dnUv, "field 'tv_remove_ads'", TextView.class);
        // The same local is reused for the close view, which is why each clickable view is copied
        // to its own field first.
        view = Utils.findRequiredView(source, R.id.dECB, "field 'tvClose' and method 'onClose'");
        target.tvClose = Utils.castView(view, R.id.dECB, "field 'tvClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoveAdsDialog target = this.target;
        // Calling unbind twice throws because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDesc = null;
        target.rl_remove_ads = null;
        target.tv_remove_ads = null;
        target.tvClose = null;

        // Listeners are removed after the dialog's fields are cleared, through the references held
        // in viewRemoveAds and viewClose.
        viewRemoveAds.setOnClickListener(null);
        viewRemoveAds = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
