/*
 * Binds the fragment's views and clicks by hand, in the way ButterKnife generates bindings. The
 * constructor looks up each required view in source and assigns it to the matching fragment field.
 * It also routes clicks from the offer row, the choose link and the close view to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners, so the fragment keeps no
 * view references; a second call throws.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

/**
 * Keeps the target and the three clickable views only so that unbind can reset them.
 */
public class TrialPriceFragment_ViewBinding implements Unbinder {
    private TrialPriceFragment target;

    private View llIndTrialView;
    private View tvChooseView;
    private View closeView;

    @UiThread
    public TrialPriceFragment_ViewBinding(final TrialPriceFragment fragment, View source) {
        // Besides giving unbind the fields to clear, a non-null target marks the bindings as live.
        this.target = fragment;

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type, so the layout and the field must match.
        fragment.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dLQd, "field 'tvIndTrialPrice'", TextView.class);
        fragment.tvIndTrialBtn = Utils.findRequiredViewAsType(source, R.id.dnsY, "field 'tvIndTrialBtn'", TextView.class);
        View view;
        // The row is looked up once as a plain View, so the same instance is both cast into the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.dDgE, "field 'llIndTrial' and method 'onViewClicked'");
        fragment.llIndTrial = Utils.castView(view, R.id.dDgE,"field 'llIndTrial'", LinearLayout.class);
        llIndTrialView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // two purchases.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dDww, "field 'tvChoose' and method 'onViewClicked'");
        fragment.tvChoose = Utils.castView(view,R.id.dDww, "field 'tvChoose'", TextView.class);
        tvChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.t1 = Utils.findRequiredViewAsType(source, R.id.dhXi,"field 't1'", TextView.class);
        fragment.t2 = Utils.findRequiredViewAsType(source, R.id.dhWi,"field 't2'", TextView.class);
        fragment.t3 = Utils.findRequiredViewAsType(source, R.id.dhWp,"field 't3'", TextView.class);
        fragment.t4 = Utils.findRequiredViewAsType(source, R.id.dhVp,"field 't4'", TextView.class);
        fragment.t5 = Utils.findRequiredViewAsType(source, R.id.dhwI,"field 't5'", TextView.class);
        fragment.tv_title1 = Utils.findRequiredViewAsType(source, R.id.dNjb,"field 'tv_title1'", TextView.class);
        fragment.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz,"field 'tv_title2'", TextView.class);
        // The close view has no fragment field, so closeView is its only reference, kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.dnKe,"method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TrialPriceFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the fragment from holding views after its view is gone.
        target.tvIndTrialPrice = null;
        target.tvIndTrialBtn = null;
        target.llIndTrial = null;
        target.tvChoose = null;
        target.t1 = null;
        target.t2 = null;
        target.t3 = null;
        target.t4 = null;
        target.t5 = null;
        target.tv_title1 = null;
        target.tv_title2 = null;

        // Each listener captures the fragment, so it is removed before the reference to its view
        // is dropped.
        llIndTrialView.setOnClickListener(null);
        llIndTrialView = null;
        tvChooseView.setOnClickListener(null);
        tvChooseView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
