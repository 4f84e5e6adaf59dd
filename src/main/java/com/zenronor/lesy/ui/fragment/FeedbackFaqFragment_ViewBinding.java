/*
 * Attaches FeedbackFaqFragment's refresh layout, progress layout, FAQ list and feedback text view
 * from the inflated layout, and sends clicks on that text view to goFeedback. Each lookup is
 * required, so a missing or wrongly typed view throws during construction. unbind clears the
 * fields and the listener, and throws if it runs a second time.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackFaqFragment_ViewBinding implements Unbinder {
  private FeedbackFaqFragment target;

  private View clickableView;

  @UiThread
  public FeedbackFaqFragment_ViewBinding(final FeedbackFaqFragment target, View view) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(view, R.id.dKOQ, "field 'swipe_refresh'", SmartRefreshLayout.class);
    target.ly_progress = Utils.findRequiredViewAsType(view, R.id.dKpq, "field 'ly_progress'", LinearLayout.class);
    target.rv_faq = Utils.findRequiredViewAsType(view, R.id.dfFr, "field 'rv_faq'", RecyclerView.class);
    // The feedback view is both the tv_go_feedback field and the click source. It is stored in
    // clickableView so that unbind can detach its listener.
    View feedbackView = Utils.findRequiredView(view, R.id.dKvS, "field 'tv_go_feedback' and method 'goFeedback'");
    target.tv_go_feedback = Utils.castView(feedbackView, R.id.dKvS, "field 'tv_go_feedback'", TextView.class);
    clickableView = feedbackView;
    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.ly_progress = null;
    target.rv_faq = null;
    target.tv_go_feedback = null;

    // Detaching the listener stops taps from calling goFeedback on a fragment whose view fields
    // are already null.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
