/*
 * Binds a SubErrorDialog to its layout. The title and content labels are only looked up. The
 * view-family and cancel labels are stored and given debouncing listeners that call onViewMyFamily
 * and onClose. The two clickable views are held so that unbind can remove their listeners after
 * nulling the dialog's four fields, and unbind works only once.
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

public class SubErrorDialog_ViewBinding implements Unbinder {
    private SubErrorDialog target;

    private View viewMyFamilyView;
    private View cancelView;

    @UiThread
    public SubErrorDialog_ViewBinding(SubErrorDialog target) {
        // Looks views up under the window's decor view, which holds them only after the dialog's
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubErrorDialog_ViewBinding(final SubErrorDialog target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.diqg, "field 'tv_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dBKU, "field 'tv_view_my_family' and method 'onViewMyFamily'");
        target.tv_view_my_family = Utils.castView(view, R.id.dBKU, "field 'tv_view_my_family'", TextView.class);
        viewMyFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewMyFamily();
            }
        });
        view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'onClose'");
        target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        // Taps that arrive before the posted re-enable runs on the main thread are ignored, so a
        // double tap calls onClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubErrorDialog target = this.target;
        // A second call throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
        target.tv_view_my_family = null;
        target.tv_cancel = null;

        viewMyFamilyView.setOnClickListener(null);
        viewMyFamilyView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
