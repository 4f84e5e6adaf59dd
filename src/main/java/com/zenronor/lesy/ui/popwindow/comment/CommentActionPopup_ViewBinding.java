/*
 * Each button is looked up by id, stored in the popup's field and in a private viewSource field,
 * and given a listener that forwards to OnViewClick, which tells the buttons apart by id. unbind()
 * nulls the popup's fields first, then detaches the listeners through the private references and
 * drops them.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

/**
 * Wires the three buttons of CommentActionPopup to OnViewClick and clears them again in unbind().
 */
public class CommentActionPopup_ViewBinding implements Unbinder {
    private CommentActionPopup target;

    private View viewSource;
    private View viewSource2;
    private View viewSource3;

    @UiThread
    public CommentActionPopup_ViewBinding(final CommentActionPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id and uses the description string in
        // its message. castView then checks that the view fits the field's type.
        view = Utils.findRequiredView(source, R.id.dbYW, "field 'tv_delete' and method 'OnViewClick'");
        target.tv_delete = Utils.castView(view, R.id.dbYW, "field 'tv_delete'", TextView.class);
        // Kept here so unbind can still detach this listener after the popup's field has been
        // nulled.
        viewSource = view;
        // The debouncing listener drops rapid repeat taps, so one tap cannot run delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });

        // Binding order is delete, cancel, report: viewSource2 holds cancel and viewSource3 holds
        // report.
        view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'OnViewClick'");
        target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.djMF, "field 'tv_report' and method 'OnViewClick'");
        target.tv_report = Utils.castView(view, R.id.djMF, "field 'tv_report'", TextView.class);
        viewSource3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActionPopup target = this.target;
        // this.target is nulled just below, so a second unbind call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_delete = null;
        target.tv_report=null;
        target.tv_cancel=null;
        // Listeners are removed so the views stop holding a reference to the popup.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        viewSource3.setOnClickListener(null);
        viewSource3 = null;


    }
}
