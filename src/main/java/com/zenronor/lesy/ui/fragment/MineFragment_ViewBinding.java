/*
 * Connects the views of the screen whose root is passed in as source to the view fields of a
 * MineFragment, and later clears them again. The constructor fills each field by resource id, and
 * unbind sets the same fields back to null. Each constructor call allows exactly one successful
 * unbind; a second unbind throws.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.view.AvatarImageView;

public class MineFragment_ViewBinding implements Unbinder
{
    /**
     * The fragment whose fields are filled; it is set to null on unbind, and unbind uses that null
     * to detect a repeated call.
     */
    private MineFragment target;

    /**
     * Looks up every view under source and assigns it to the fragment field of the same name. Each
     * lookup is a required lookup, so a view that is missing from the layout, or has the wrong
     * type, ends the constructor with an exception naming that field.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        // The quoted text is used only in the error message when this id is absent or has an
        // unexpected type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dEUm, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djjf, "field 'mViewPager'", CustomViewPager.class);
        target.iv_message = Utils.findRequiredViewAsType(source, R.id.dhgC, "field 'iv_message'", ImageView.class);
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.dDmH, "field 'iv_setting'", ImageView.class);
        target.iv_feedback = Utils.findRequiredViewAsType(source, R.id.dJbt, "field 'iv_feedback'", ImageView.class);
        target.iv_send_music = Utils.findRequiredViewAsType(source, R.id.dBSe, "field 'iv_send_music'", ImageView.class);
        // This is the only field bound as a plain View, so no cast is checked for it.
        target.view_div = Utils.findRequiredView(source, R.id.dbiK, "field 'view_div'");
        target.tv_message_size = Utils.findRequiredViewAsType(source, R.id.dMyZ, "field 'tv_message_size'", TextView.class);
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.dDlQ, "field 'banner_container'", LinearLayout.class);
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.dhku, "field 'll_login'", LinearLayout.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.dFiB, "field 'tv_login'", TextView.class);
        target.ly_login_success_view = Utils.findRequiredViewAsType(source, R.id.djNh, "field 'ly_login_success_view'", LinearLayout.class);
        // Both header fields use the custom AvatarImageView type, so the layout must declare these
        // two ids with that class, not a plain ImageView.
        target.iv_login_header = Utils.findRequiredViewAsType(source, R.id.dkBY, "field 'iv_login_header'", AvatarImageView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.dIlE, "field 'iv_user_head'", AvatarImageView.class);
        target.tv_login_name = Utils.findRequiredViewAsType(source, R.id.dkpd, "field 'tv_login_name'", TextView.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.dGXK, "field 'mAppbarLayout'", AppBarLayout.class);
        target.tv_used = Utils.findRequiredViewAsType(source, R.id.dHwK, "field 'tv_used'", TextView.class);
        target.tv_available = Utils.findRequiredViewAsType(source, R.id.dkff, "field 'tv_available'", TextView.class);
        target.down_progress = Utils.findRequiredViewAsType(source, R.id.dfqb, "field 'down_progress'", ProgressBar.class);
        target.tv_used_title = Utils.findRequiredViewAsType(source, R.id.ddjT, "field 'tv_used_title'", TextView.class);
        target.tv_available_title = Utils.findRequiredViewAsType(source, R.id.dEIQ, "field 'tv_available_title'", TextView.class);
        target.tv_family_plan = Utils.findRequiredViewAsType(source, R.id.dkWF, "field 'tv_family_plan'", TextView.class);
        target.fl_guide = Utils.findRequiredViewAsType(source, R.id.dnAd, "field 'fl_guide'", FrameLayout.class);
        target.ll_continue = Utils.findRequiredViewAsType(source, R.id.djsv, "field 'll_continue'", LinearLayout.class);
        target.tv_unLock = Utils.findRequiredViewAsType(source, R.id.dhfg, "field 'tv_unLock'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.dJuY, "field 'tv_3'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.dJUa, "field 'tv_2'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.dJvp, "field 'tv_1'", TextView.class);
        target.tv_g_title = Utils.findRequiredViewAsType(source, R.id.dNKl, "field 'tv_g_title'", TextView.class);
    }

    /**
     * Releases every view reference held by the fragment. Call it once the fragment's view is
     * gone, because after that the fragment must no longer touch these fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target != null) {
            // The binding's own reference is cleared first, so any later call reaches the else
            // branch instead of clearing the fields again.
            this.target = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.iv_message = null;
            target.iv_setting = null;
            target.iv_feedback = null;
            target.iv_send_music = null;
            target.view_div = null;
            target.tv_message_size = null;
            target.banner_container = null;
            target.ll_login = null;
            target.tv_login = null;
            target.ly_login_success_view = null;
            target.iv_login_header = null;
            target.iv_user_head = null;
            target.tv_login_name = null;
            target.mAppbarLayout = null;
            target.tv_used = null;
            target.tv_available = null;
            target.down_progress = null;
            target.tv_used_title = null;
            target.tv_available_title = null;
            target.tv_family_plan = null;
            target.fl_guide = null;
            target.ll_continue = null;
            target.tv_unLock = null;
            target.tv_3 = null;
            target.tv_2 = null;
            target.tv_1 = null;
            target.tv_g_title = null;
        } else {
            // A second unbind on the same binding ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
