/*
 * Binds a RateAppDialog to its views. The title is only looked up, while the three button labels
 * are stored in the dialog's fields and given debouncing click listeners. All three listeners call
 * onViewClicked with the clicked view, and the dialog tells the buttons apart by view id, so the
 * ids wired here must match its switch cases. unbind detaches the listeners and clears the fields,
 * and it works only once.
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

public class RateAppDialog_ViewBinding implements Unbinder {
    private RateAppDialog target;

    private View loveItView;
    private View feedBackView;
    private View closeView;

    @UiThread
    public RateAppDialog_ViewBinding(RateAppDialog target) {
        // The decor view is the lookup root, so this works only after the dialog's layout is
        // installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RateAppDialog_ViewBinding(final RateAppDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dDKE, "field 'tv_love_it' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws with the given description
        // if it is not.
        target.tv_love_it = Utils.castView(view, R.id.dDKE, "field 'tv_love_it'", TextView.class);
        loveItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through so the shared handler can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dbZs, "field 'tv_feed_back' and method 'onViewClicked'");
        target.tv_feed_back = Utils.castView(view, R.id.dbZs, "field 'tv_feed_back'", TextView.class);
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dECB, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.dECB, "field 'tvClose'", TextView.class);
        closeView = view;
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
        RateAppDialog target = this.target;
        // Throws on a second call because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv_love_it = null;
        target.tv_feed_back = null;
        target.tvClose = null;

        loveItView.setOnClickListener(null);
        loveItView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
