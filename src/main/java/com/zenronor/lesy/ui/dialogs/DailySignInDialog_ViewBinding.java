/*
 * Wires a DailySignInDialog to its view hierarchy by assigning dozens of view fields by resource
 * id. It attaches click forwarders that all call the single onViewClicked(View) method, which must
 * branch on the view's id. Three of the clickable views also fill fields; the other three are kept
 * only in this binder. unbind() is single-use: it nulls every assigned field, detaches all six
 * listeners, and throws if called again.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

/**
 * Because it writes the target's fields directly, those fields in DailySignInDialog cannot be
 * private.
 */
public class DailySignInDialog_ViewBinding implements Unbinder {
    private DailySignInDialog target;

    /**
     * These six references exist only so unbind() can remove the listeners; they never reach the
     * dialog.
     */
    private View closeView;
    private View historyView;
    private View rulesView;
    private View claimRewardView;
    private View methodOnlyView;
    private View secondMethodOnlyView;

    @UiThread
    public DailySignInDialog_ViewBinding(DailySignInDialog target) {
        // Uses the dialog window's decor view as the search root, so every id below must be inside
        // the dialog's current content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailySignInDialog_ViewBinding(final DailySignInDialog target, View source) {
        // Stored first; unbind() relies on it being non-null to recognise a first call.
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so a layout missing any of these views
        // fails here rather than leaving a null field. Fields assigned before the failure stay
        // set.
        view = Utils.findRequiredView(source, R.id.dCWO, "field 'tv_history' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws with this description
        // otherwise.
        target.tv_history = Utils.castView(view, R.id.dCWO, "field 'tv_history'", TextView.class);
        historyView = view;
        // Each clickable view gets its own debouncing listener, but all of them pass the clicked
        // view to the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_rules follows the same find, cast, store and listen sequence as tv_history.
        view = Utils.findRequiredView(source, R.id.dEYj, "field 'tv_rules' and method 'onViewClicked'");
        target.tv_rules = Utils.castView(view, R.id.dEYj, "field 'tv_rules'", TextView.class);
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a click listener, unlike its neighbours.
        target.tv_daily = Utils.findRequiredViewAsType(source, R.id.dIgl, "field 'tv_daily'", TextView.class);
        // tv_Claim_Reward is the third and last view that gets both a field and a click forwarder.
        view = Utils.findRequiredView(source, R.id.dBLP, "field 'tv_Claim_Reward' and method 'onViewClicked'");
        target.tv_Claim_Reward = Utils.castView(view, R.id.dBLP, "field 'tv_Claim_Reward'", TextView.class);
        claimRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Seven numbered RelativeLayouts begin here. The later groups (tv_day, tv_desc,
        // view_mengceng, iv_select) also run from 1 to 7, and each field is found by its own
        // distinct id.
        target.rl_day1_view = Utils.findRequiredViewAsType(source, R.id.dLnK, "field 'rl_day1_view'", RelativeLayout.class);
        target.rl_day2_view = Utils.findRequiredViewAsType(source, R.id.djqJ, "field 'rl_day2_view'", RelativeLayout.class);
        target.rl_day3_view = Utils.findRequiredViewAsType(source, R.id.djYd, "field 'rl_day3_view'", RelativeLayout.class);
        target.rl_day4_view = Utils.findRequiredViewAsType(source, R.id.ddSf, "field 'rl_day4_view'", RelativeLayout.class);
        target.rl_day5_view = Utils.findRequiredViewAsType(source, R.id.dgPn, "field 'rl_day5_view'", RelativeLayout.class);
        target.rl_day6_view = Utils.findRequiredViewAsType(source, R.id.dFgr, "field 'rl_day6_view'", RelativeLayout.class);
        target.rl_day7_view = Utils.findRequiredViewAsType(source, R.id.dHPB, "field 'rl_day7_view'", RelativeLayout.class);
        target.rl_all_view = Utils.findRequiredViewAsType(source, R.id.dlHy, "field 'rl_all_view'", RelativeLayout.class);
        target.tv_day1 = Utils.findRequiredViewAsType(source, R.id.dmNK, "field 'tv_day1'", TextView.class);
        target.tv_day2 = Utils.findRequiredViewAsType(source, R.id.dmoy, "field 'tv_day2'", TextView.class);
        target.tv_day3 = Utils.findRequiredViewAsType(source, R.id.dmpw, "field 'tv_day3'", TextView.class);
        target.tv_day4 = Utils.findRequiredViewAsType(source, R.id.dmPJ, "field 'tv_day4'", TextView.class);
        target.tv_day5 = Utils.findRequiredViewAsType(source, R.id.dmqX, "field 'tv_day5'", TextView.class);
        target.tv_day6 = Utils.findRequiredViewAsType(source, R.id.dmrP, "field 'tv_day6'", TextView.class);
        target.tv_day7 = Utils.findRequiredViewAsType(source, R.id.dmRA, "field 'tv_day7'", TextView.class);
        target.tv_desc1 = Utils.findRequiredViewAsType(source, R.id.dMdX, "field 'tv_desc1'", TextView.class);
        target.tv_desc2 = Utils.findRequiredViewAsType(source, R.id.djOD, "field 'tv_desc2'", TextView.class);
        target.tv_desc3 = Utils.findRequiredViewAsType(source, R.id.dMcC, "field 'tv_desc3'", TextView.class);
        target.tv_desc4 = Utils.findRequiredViewAsType(source, R.id.dMbO, "field 'tv_desc4'", TextView.class);
        target.tv_desc5 = Utils.findRequiredViewAsType(source, R.id.dMbU, "field 'tv_desc5'", TextView.class);
        target.tv_desc6 = Utils.findRequiredViewAsType(source, R.id.dmZO, "field 'tv_desc6'", TextView.class);
        target.tv_desc7 = Utils.findRequiredViewAsType(source, R.id.dMAj, "field 'tv_desc7'", TextView.class);
        // These seven use findRequiredView with no cast, so any View subclass in the layout
        // satisfies them.
        target.view_mengceng1 = Utils.findRequiredView(source, R.id.dhuw, "field 'view_mengceng1'");
        target.view_mengceng2 = Utils.findRequiredView(source, R.id.dhSA, "field 'view_mengceng2'");
        target.view_mengceng3 = Utils.findRequiredView(source, R.id.dhSw, "field 'view_mengceng3'");
        target.view_mengceng4 = Utils.findRequiredView(source, R.id.dhRy, "field 'view_mengceng4'");
        target.view_mengceng5 = Utils.findRequiredView(source, R.id.dhsE, "field 'view_mengceng5'");
        target.view_mengceng6 = Utils.findRequiredView(source, R.id.dhRl, "field 'view_mengceng6'");
        target.view_mengceng7 = Utils.findRequiredView(source, R.id.dhRT, "field 'view_mengceng7'");
        // These castView-based lookups fail if an id resolves to something other than an
        // ImageView.
        target.iv_select1 = Utils.findRequiredViewAsType(source, R.id.dknA, "field 'iv_select1'", ImageView.class);
        target.iv_select2 = Utils.findRequiredViewAsType(source, R.id.dkLU, "field 'iv_select2'", ImageView.class);
        target.iv_select3 = Utils.findRequiredViewAsType(source, R.id.dkmw, "field 'iv_select3'", ImageView.class);
        target.iv_select4 = Utils.findRequiredViewAsType(source, R.id.dkoA, "field 'iv_select4'", ImageView.class);
        target.iv_select5 = Utils.findRequiredViewAsType(source, R.id.dkoQ, "field 'iv_select5'", ImageView.class);
        target.iv_select6 = Utils.findRequiredViewAsType(source, R.id.dknG, "field 'iv_select6'", ImageView.class);
        target.iv_select7 = Utils.findRequiredViewAsType(source, R.id.demV, "field 'iv_select7'", ImageView.class);
        // From here the fields cover rl_all_view_history and rl_all_view_rules with their own
        // TextViews, plus the RecyclerView and the no-history LinearLayout.
        target.rl_all_view_history = Utils.findRequiredViewAsType(source, R.id.dbSI, "field 'rl_all_view_history'", RelativeLayout.class);
        target.tv_daily_history = Utils.findRequiredViewAsType(source, R.id.dlsl, "field 'tv_daily_history'", TextView.class);
        target.tv_no_rewards = Utils.findRequiredViewAsType(source, R.id.deay, "field 'tv_no_rewards'", TextView.class);
        // Bound as the androidx RecyclerView; a layout using a different RecyclerView class would
        // fail the type check.
        target.rl_recy = Utils.findRequiredViewAsType(source, R.id.daox, "field 'rl_recy'", RecyclerView.class);
        target.ly_no_history_view = Utils.findRequiredViewAsType(source, R.id.dEMb, "field 'ly_no_history_view'", LinearLayout.class);
        target.rl_all_view_rules = Utils.findRequiredViewAsType(source, R.id.dlrr, "field 'rl_all_view_rules'", RelativeLayout.class);
        target.tv_daily_rules = Utils.findRequiredViewAsType(source, R.id.dkgO, "field 'tv_daily_rules'", TextView.class);
        target.tv_desc_rules = Utils.findRequiredViewAsType(source, R.id.dHIB, "field 'tv_desc_rules'", TextView.class);
        target.tv_free_days = Utils.findRequiredViewAsType(source, R.id.dHxl, "field 'tv_free_days'", TextView.class);
        // From this id on, views are bound for clicks only; the description names just the method
        // because no field receives them.
        view = Utils.findRequiredView(source, R.id.dnKe, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This uses the same handler as every other click here, so onViewClicked has to tell these
        // views apart by id.
        view = Utils.findRequiredView(source, R.id.dHVy, "method 'onViewClicked'");
        methodOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last click binding; unbind() also detaches this one last.
        view = Utils.findRequiredView(source, R.id.daBr, "method 'onViewClicked'");
        secondMethodOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Call once, on the UI thread, when the dialog's views are no longer used; afterwards the
     * dialog's bound fields read null.
     */
    @Override
    @CallSuper
    public void unbind() {
        DailySignInDialog target = this.target;
        // Clearing target before anything else makes the method single-use: any later call fails
        // at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is reset in the same order, so the dialog no longer
        // holds its views.
        target.tv_history = null;
        target.tv_rules = null;
        target.tv_daily = null;
        target.tv_Claim_Reward = null;
        target.rl_day1_view = null;
        target.rl_day2_view = null;
        target.rl_day3_view = null;
        target.rl_day4_view = null;
        target.rl_day5_view = null;
        target.rl_day6_view = null;
        target.rl_day7_view = null;
        target.rl_all_view = null;
        target.tv_day1 = null;
        target.tv_day2 = null;
        target.tv_day3 = null;
        target.tv_day4 = null;
        target.tv_day5 = null;
        target.tv_day6 = null;
        target.tv_day7 = null;
        target.tv_desc1 = null;
        target.tv_desc2 = null;
        target.tv_desc3 = null;
        target.tv_desc4 = null;
        target.tv_desc5 = null;
        target.tv_desc6 = null;
        target.tv_desc7 = null;
        target.view_mengceng1 = null;
        target.view_mengceng2 = null;
        target.view_mengceng3 = null;
        target.view_mengceng4 = null;
        target.view_mengceng5 = null;
        target.view_mengceng6 = null;
        target.view_mengceng7 = null;
        target.iv_select1 = null;
        target.iv_select2 = null;
        target.iv_select3 = null;
        target.iv_select4 = null;
        target.iv_select5 = null;
        target.iv_select6 = null;
        target.iv_select7 = null;
        target.rl_all_view_history = null;
        target.tv_daily_history = null;
        target.tv_no_rewards = null;
        target.rl_recy = null;
        target.ly_no_history_view = null;
        target.rl_all_view_rules = null;
        target.tv_daily_rules = null;
        target.tv_desc_rules = null;
        target.tv_free_days = null;

        // Listeners are removed from the views themselves, so the views stop forwarding clicks to
        // the dialog even if something else still references them.
        historyView.setOnClickListener(null);
        historyView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;
        claimRewardView.setOnClickListener(null);
        claimRewardView = null;
        // The three click-only views are cleared the same way; they have no dialog field to null.
        closeView.setOnClickListener(null);
        closeView = null;
        methodOnlyView.setOnClickListener(null);
        methodOnlyView = null;
        secondMethodOnlyView.setOnClickListener(null);
        secondMethodOnlyView = null;
    }
}
