/*
 * Binds WidgetPromoDialog's five views from its layout by id and type, with no click listeners, so
 * the dialog sets up its own close handler. unbind() runs once and nulls each field; a second call
 * throws.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class WidgetPromoDialog_ViewBinding implements Unbinder {
    private WidgetPromoDialog target;

    @UiThread
    public WidgetPromoDialog_ViewBinding(WidgetPromoDialog target) {
        // Looks up views under the dialog window's decor view, so the dialog's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WidgetPromoDialog_ViewBinding(WidgetPromoDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and its message
        // names the field.
        target.ly_all_view = Utils.findRequiredViewAsType(source, R.id.ly_all_view, "field 'ly_all_view'", RelativeLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_add_widget_des = Utils.findRequiredViewAsType(source, R.id.tv_add_widget_des, "field 'tv_add_widget_des'", TextView.class);
        target.tv_widget_title = Utils.findRequiredViewAsType(source, R.id.tv_widget_title, "field 'tv_widget_title'", TextView.class);
        target.tv_widget_title1 = Utils.findRequiredViewAsType(source, R.id.tv_widget_title1, "field 'tv_widget_title1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetPromoDialog target = this.target;
        // Because target is nulled right after, only the first unbind() gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ly_all_view = null;
        target.iv_close = null;
        target.tv_add_widget_des = null;
        target.tv_widget_title = null;
        target.tv_widget_title1 = null;
    }
}
