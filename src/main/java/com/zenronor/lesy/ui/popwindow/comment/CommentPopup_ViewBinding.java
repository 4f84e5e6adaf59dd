/*
 * Looks up the views of a CommentPopup inside a source view and stores them in its fields, routing
 * taps on three of them to OnViewClick. unbind clears every field and listener, and it may run
 * only once.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CommentPopup's views and wires close, comment button and avatar to OnViewClick.
 */
public class CommentPopup_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private CommentPopup target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View closeView;
    private View commentBtnView;
    private View headerView;

    @UiThread
    public CommentPopup_ViewBinding(final CommentPopup target, View source) {
        this.target = target;

        // One debouncing listener is shared by all three clickable views, so rapid taps across
        // them are filtered together, and OnViewClick tells them apart by the view it receives.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        };
        View view;
        // findRequiredView throws if the id is missing from source; the description string only
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'OnViewClick'");
        // castView checks the type and throws if the view is not an ImageView, so a layout change
        // shows up as an error at bind time.
        target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(click);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        target.tv_comment_txt = Utils.findRequiredViewAsType(source, R.id.dMZf, "field 'tv_comment_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dDOH, "field 'fl_comment_btn' and method 'OnViewClick'");
        target.fl_comment_btn = Utils.castView(view, R.id.dDOH, "field 'fl_comment_btn'", LinearLayout.class);
        commentBtnView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.dETo, "field 'iv_comment_header' and method 'OnViewClick'");
        target.iv_comment_header = Utils.castView(view, R.id.dETo, "field 'iv_comment_header'", ImageView.class);
        headerView = view;
        view.setOnClickListener(click);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.control_progress = Utils.findRequiredViewAsType(source, R.id.dEXr, "field 'control_progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentPopup target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the popup's references to the views.
        target.iv_close = null;
        target.tv_title = null;
        target.tv_comment_txt = null;
        target.fl_comment_btn = null;
        target.iv_comment_header = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.control_progress = null;

        // Listeners are removed so the views no longer call back into the popup once it is
        // unbound.
        closeView.setOnClickListener(null);
        closeView = null;
        commentBtnView.setOnClickListener(null);
        commentBtnView = null;
        headerView.setOnClickListener(null);
        headerView = null;
    }
}
