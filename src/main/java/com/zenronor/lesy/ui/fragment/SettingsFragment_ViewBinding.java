/*
 * Connects SettingsFragment to its inflated layout: it assigns sixteen view fields and routes
 * clicks on thirteen views to SettingsFragment.onAction, then undoes both in unbind. For each
 * clickable view the constructor finds the view once, casts it into the matching fragment field
 * where there is one, keeps it in a private field and sets a DebouncingOnClickListener on it.
 * unbind first nulls the fragment's fields, then removes each stored listener and drops the
 * reference, so the layout no longer calls back into the fragment.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.QuickSwitchView;
import com.zenronor.lesy.view.AvatarImageView;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a cleared binding.
     */
    private SettingsFragment target;
    
    /**
     * Each private View below keeps one clickable view so that unbind can detach its listener,
     * including views that have no field in the fragment.
     */
    private View viewSwitchActivate;
    
    private View viewProInfo;
    
    private View viewLogin;
    
    private View viewSignOut;
    
    private View viewShare;
    
    private View viewGuideWidget;
    
    private View viewStorePage;
    
    private View viewAbout;
    
    private View viewInactiveItem;
    
    private View viewFeedback;
    
    private View viewClearCache;
    
    private View viewClearCacheAlt;

    private View viewInactiveItem2;

    @UiThread
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup: findRequiredView fails when the id is absent, and
        // castView then checks the type before the fragment field is set.
        View view;
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.diuc, "field 'mSwitchActivate' and method 'onAction'");
        target.mSwitchActivate = Utils.castView(view, R.id.diuc, "field 'mSwitchActivate'", SwitchCompat.class);
        viewSwitchActivate = view;
        // Every listener set here calls target.onAction with the clicked view, and onAction
        // branches on that view's id; DebouncingOnClickListener holds back rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        target.switchQuick = Utils.findRequiredViewAsType(source, R.id.djpM,
          "field 'switchQuick'", QuickSwitchView.class);
        // These two are bound as plain View, so they need no cast.
        target.view_down_dot = Utils.findRequiredView(source, R.id.dhlq, "field 'view_down_dot'");
        target.ly_ads_isshow = Utils.findRequiredView(source, R.id.dLAC, "field 'ly_ads_isshow'");
        // rl_pro_info is both a fragment field and a click source; onAction opens the profile page
        // for its id.
        view = Utils.findRequiredView(source, R.id.daeD, "field 'rl_pro_info' and method 'onAction'");
        target.rl_pro_info = Utils.castView(view, R.id.daeD, "field 'rl_pro_info'", RelativeLayout.class);
        viewProInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.djAO,
          "field 'tv_user_name'", TextView.class);
        target.tv_power_bg = Utils.findRequiredViewAsType(source, R.id.dddL,
          "field 'tv_power_bg'", TextView.class);
        target.tv_pro = Utils.findRequiredViewAsType(source, R.id.dFvg,
          "field 'tv_pro'", TextView.class);
        // tv_login is both a field and a click source; its click opens the message screen through
        // IntentHelper.
        view = Utils.findRequiredView(source, R.id.dFiB, "field 'tv_login' and method 'onAction'");
        target.tv_login = Utils.castView(view, R.id.dFiB, "field 'tv_login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        // tv_sign_out's click opens the confirmation dialog that logs the user out.
        view = Utils.findRequiredView(source, R.id.dCQx, "field 'tv_sign_out' and method 'onAction'");
        target.tv_sign_out = Utils.castView(view, R.id.dCQx, "field 'tv_sign_out'", TextView.class);
        viewSignOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.dhku,
          "field 'll_login'", LinearLayout.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.dnpD,
          "field 'tv_search'", TextView.class);
        // rl_share's click opens the share popup in onAction.
        view = Utils.findRequiredView(source, R.id.dbXB, "field 'rl_share' and method 'onAction'");
        target.rl_share = Utils.castView(view, R.id.dbXB, "field 'rl_share'", RelativeLayout.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.dEcR,
          "field 'civ_user_head'", AvatarImageView.class);
        target.rl_quick = Utils.findRequiredViewAsType(source, R.id.dElg,
          "field 'rl_quick'", RelativeLayout.class);
        // rl_guide_widget's click reaches the onAction case that opens the welcome screen.
        view = Utils.findRequiredView(source, R.id.dkKd, "field 'rl_guide_widget' and method 'onAction'");
        target.rl_guide_widget = Utils.castView(view, R.id.dkKd, "field 'rl_guide_widget'", RelativeLayout.class);
        viewGuideWidget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        // From here on the clickable views have no fragment field; only the private reference is
        // kept, and the description names just the method.
        view = Utils.findRequiredView(source, R.id.dlAc, "method 'onAction'");
        viewStorePage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        // This id reaches the onAction case that opens the about page.
        view = Utils.findRequiredView(source, R.id.dcrN, "method 'onAction'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dgPT, "method 'onAction'");
        viewInactiveItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        // This id reaches the feedback case, where isExamine chooses the page.
        view = Utils.findRequiredView(source, R.id.dFRf, "method 'onAction'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        // This id and the next one land in the same onAction branch, which shows the clear-cache
        // dialog.
        view = Utils.findRequiredView(source, R.id.dLGZ, "method 'onAction'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dbak, "method 'onAction'");
        viewClearCacheAlt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dBdA, "method 'onAction'");
        viewInactiveItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAction(v);
            }
        });
    }

  
    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // Throws on a second call, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The fragment's view fields are cleared first; the fragment's own null checks in
        // setLoginStateUI then skip its body.
        target.mSwitchActivate = null;
        target.switchQuick = null;
        target.view_down_dot = null;
        target.ly_ads_isshow = null;
        target.rl_pro_info = null;
        target.tv_user_name = null;
        target.tv_power_bg = null;
        target.tv_pro = null;
        target.tv_login = null;
        target.tv_sign_out = null;
        target.ll_login = null;
        target.tv_search = null;
        target.rl_share = null;
        target.civ_user_head = null;
        target.rl_quick = null;
        target.rl_guide_widget = null;

        // Each anonymous listener captured target, so removing it from its view drops the layout's
        // path back to the fragment; the private reference is then nulled too.
        viewSwitchActivate.setOnClickListener(null);
        viewSwitchActivate = null;
        viewProInfo.setOnClickListener(null);
        viewProInfo = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewSignOut.setOnClickListener(null);
        viewSignOut = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewGuideWidget.setOnClickListener(null);
        viewGuideWidget = null;
        viewStorePage.setOnClickListener(null);
        viewStorePage = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewInactiveItem.setOnClickListener(null);
        viewInactiveItem = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewClearCacheAlt.setOnClickListener(null);
        viewClearCacheAlt = null;
        viewInactiveItem2.setOnClickListener(null);
        viewInactiveItem2 = null;
    }
}
