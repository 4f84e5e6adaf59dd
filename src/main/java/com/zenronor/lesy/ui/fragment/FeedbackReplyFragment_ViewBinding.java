/*
 * Gives FeedbackReplyFragment its reply input and progress row and sends taps on the dbbj view to
 * onViewClicked. That view goes into no fragment field; clickView keeps it only so unbind can
 * remove the listener. The two fields must exist in the layout before onViewClicked can rely on
 * them.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

/**
 * Binds the views and the click handler of a FeedbackReplyFragment; unbind may run only once, after which
 * the fragment holds no view references.
 */
public class FeedbackReplyFragment_ViewBinding implements Unbinder {
    private FeedbackReplyFragment target;

    private View clickView;

    @UiThread
    public FeedbackReplyFragment_ViewBinding(final FeedbackReplyFragment target, View source) {
        this.target = target;

        target.et_reply = Utils.findRequiredViewAsType(source, R.id.dDuB, "field 'et_reply'", EditText.class);
        target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
        View view;
        // The message names only the method, since no field receives this view.
        view = Utils.findRequiredView(source, R.id.dbbj, "method 'onViewClicked'");
        clickView = view;
        // Debounced, so a rapid second tap before clicks are re-enabled does not call
        // onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackReplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_reply = null;
        target.ly_progress = null;

        // The null check above stops a second unbind before it gets here, where clickView would
        // already be null.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
