/*
 * Wires PromoDialog's layout to its fields. ivCover, ivClose, lay_root and tv_watch are each
 * found, cast and given a debounced click listener that calls onViewClicked; tv_title is only
 * found and cast. Separate view references keep the four clickable views reachable, so unbind()
 * can detach their listeners after clearing the dialog's fields. Binding needs the dialog's
 * content to exist already, and unbind() works only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class PromoDialog_ViewBinding implements Unbinder {
    private PromoDialog target;
    private View coverView;
    private View closeView;
    private View rootView;
    private View watchView;

    @UiThread
    public PromoDialog_ViewBinding(PromoDialog target) {
        // The window's decor view is the search root for every id below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromoDialog_ViewBinding(final PromoDialog target, View source) {
        this.target = target;

        View view;
        // A missing id throws at once, and castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.dIhE, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(view, R.id.dIhE, "field 'ivCover'", ImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dnKe, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.dnKe, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // lay_root is clickable too, so taps on the root container also reach onViewClicked. That
        // method must tell the four ids apart.
        view = Utils.findRequiredView(source, R.id.dDCB, "field 'lay_root' and method 'onViewClicked'");
        target.lay_root = Utils.castView(view, R.id.dDCB, "field 'lay_root'", RelativeLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_title gets no listener, so it has no stored view reference to clean up.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dJgn, "field 'tv_watch' and method 'onViewClicked'");
        target.tv_watch = Utils.castView(view, R.id.dJgn, "field 'tv_watch'", TextView.class);
        watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PromoDialog target = this.target;
        // A second unbind() throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.ivClose = null;
        target.lay_root = null;
        target.tv_title = null;
        target.tv_watch = null;

        // Listeners are removed through the stored views, not the dialog's fields, which are
        // already null.
        coverView.setOnClickListener(null);
        coverView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        rootView.setOnClickListener(null);
        rootView = null;
        watchView.setOnClickListener(null);
        watchView = null;
    }
}
