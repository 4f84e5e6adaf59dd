/*
 * Connects ParentTabFragment's fields to views in its inflated layout. The constructor finds each
 * required view by id and assigns it to the matching field; findRequiredViewAsType throws if a
 * view is missing or of the wrong type. No listeners are attached here. unbind sets every one of
 * those fields back to null and may run only once per binding.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;

public class ParentTabFragment_ViewBinding implements Unbinder {
    /**
     * Reference to the fragment being bound; unbind nulls it to mark the binding cleared.
     */
    private ParentTabFragment target;

    @UiThread
    public ParentTabFragment_ViewBinding(ParentTabFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dEUm, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djjf, "field 'mViewPager'", ViewPager.class);
        target.fl_loading = Utils.findRequiredViewAsType(source, R.id.dDUR, "field 'fl_loading'", FrameLayout.class);
        target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
        target.tv_see_all_top = Utils.findRequiredViewAsType(source, R.id.dNtQ, "field 'tv_see_all_top'", TextView.class);
        target.iv_tr = Utils.findRequiredViewAsType(source, R.id.dczc, "field 'iv_tr'", ImageView.class);
        target.iv_close_tab = Utils.findRequiredViewAsType(source, R.id.dlXw, "field 'iv_close_tab'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentTabFragment target = this.target;
        // target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.fl_loading = null;
        target.ly_progress = null;
        target.btn_retry = null;
        target.tv_see_all_top = null;
        target.iv_tr = null;
        target.iv_close_tab = null;
    }
}
