/*
 * Finds each view of one comment row in the inflated layout and stores it in the matching field of
 * a CommentAdapter.SearHolder, then sets those fields back to null on unbind. The constructor does
 * every lookup at once, so it must run after the row layout is inflated and before any holder
 * field is read. Each lookup is required: a missing id, or a view of another class, stops
 * construction with an exception that names the field. The only state kept is the holder
 * reference, which the constructor sets and the first unbind clears.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.view.myexp.ExpandableTextView;

/**
 * ButterKnife.bind, called from SearHolder's constructor, creates this class by its name, which
 * follows the library's naming pattern for a bound type.
 */
public class CommentAdapter$SearHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, so null here means the bindings are already
   * cleared.
   */
  private CommentAdapter.SearHolder holder;

  /**
   * Runs on the UI thread, because it reads views from the inflated row.
   */
  @UiThread
  public CommentAdapter$SearHolder_ViewBinding(CommentAdapter.SearHolder holder, View source) {
    this.holder = holder;

    // The quoted field name is used only in the exception message, when the id is absent or the
    // view is not an ExpandableTextView.
    holder.tv_c_detail = Utils.findRequiredViewAsType(source, R.id.dnTv, "field 'tv_c_detail'", ExpandableTextView.class);
    holder.tv_c_name = Utils.findRequiredViewAsType(source, R.id.dKUn, "field 'tv_c_name'", TextView.class);
    holder.tv_c_time = Utils.findRequiredViewAsType(source, R.id.dKWC, "field 'tv_c_time'", TextView.class);
    holder.rl_root_comment = Utils.findRequiredViewAsType(source, R.id.dltQ, "field 'rl_root_comment'", RelativeLayout.class);
    // The plain header fields are bound as TextView because they show the letter avatar; the
    // matching *_new fields are the ImageView avatars.
    holder.iv_c_header = Utils.findRequiredViewAsType(source, R.id.dKCs, "field 'iv_c_header'", TextView.class);
    holder.iv_c_header_new = Utils.findRequiredViewAsType(source, R.id.dCPd, "field 'iv_c_header_new'", ImageView.class);
    holder.iv_c_more_btn = Utils.findRequiredViewAsType(source, R.id.dIYh, "field 'iv_c_more_btn'", ImageView.class);
    holder.tv_c_reply = Utils.findRequiredViewAsType(source, R.id.dGLj, "field 'tv_c_reply'", TextView.class);
    holder.fl_c_like = Utils.findRequiredViewAsType(source, R.id.dBQm, "field 'fl_c_like'", FrameLayout.class);
    holder.iv_c_like = Utils.findRequiredViewAsType(source, R.id.ddad, "field 'iv_c_like'", ImageView.class);
    holder.tv_c_like = Utils.findRequiredViewAsType(source, R.id.dMWd, "field 'tv_c_like'", TextView.class);
    holder.ll_reply = Utils.findRequiredViewAsType(source, R.id.dbzK, "field 'll_reply'", LinearLayout.class);
    holder.rl_r_1 = Utils.findRequiredViewAsType(source, R.id.dMKa, "field 'rl_r_1'", RelativeLayout.class);
    holder.iv_r_header1 = Utils.findRequiredViewAsType(source, R.id.dmnW, "field 'iv_r_header1'", TextView.class);
    holder.tv_r_name_1 = Utils.findRequiredViewAsType(source, R.id.dAKF, "field 'tv_r_name_1'", TextView.class);
    holder.iv_r_header1_new = Utils.findRequiredViewAsType(source, R.id.dkPL, "field 'iv_r_header1_new'", ImageView.class);
    holder.tv_r_detail_1 = Utils.findRequiredViewAsType(source, R.id.dkYl, "field 'tv_r_detail_1'", ExpandableTextView.class);
    holder.tv_r_time_1 = Utils.findRequiredViewAsType(source, R.id.dnyL, "field 'tv_r_time_1'", TextView.class);
    holder.tv_r_reply_1 = Utils.findRequiredViewAsType(source, R.id.dmNb, "field 'tv_r_reply_1'", TextView.class);
    holder.fl_like_1 = Utils.findRequiredViewAsType(source, R.id.dKuO, "field 'fl_like_1'", FrameLayout.class);
    holder.iv_like_1 = Utils.findRequiredViewAsType(source, R.id.dbHC, "field 'iv_like_1'", ImageView.class);
    holder.tv_like_1 = Utils.findRequiredViewAsType(source, R.id.dFDH, "field 'tv_like_1'", TextView.class);
    holder.iv_r_more_1 = Utils.findRequiredViewAsType(source, R.id.dKIn, "field 'iv_r_more_1'", ImageView.class);
    holder.rl_r_2 = Utils.findRequiredViewAsType(source, R.id.dGYY, "field 'rl_r_2'", RelativeLayout.class);
    holder.iv_r_header2 = Utils.findRequiredViewAsType(source, R.id.dmMt, "field 'iv_r_header2'", TextView.class);
    holder.iv_r_header2_new = Utils.findRequiredViewAsType(source, R.id.ddKo, "field 'iv_r_header2_new'", ImageView.class);
    holder.tv_r_name_2 = Utils.findRequiredViewAsType(source, R.id.dAkG, "field 'tv_r_name_2'", TextView.class);
    holder.tv_r_detail_2 = Utils.findRequiredViewAsType(source, R.id.dkyc, "field 'tv_r_detail_2'", ExpandableTextView.class);
    holder.tv_r_time_2 = Utils.findRequiredViewAsType(source, R.id.dnYJ, "field 'tv_r_time_2'", TextView.class);
    holder.tv_r_reply_2 = Utils.findRequiredViewAsType(source, R.id.dmNe, "field 'tv_r_reply_2'", TextView.class);
    holder.fl_like_2 = Utils.findRequiredViewAsType(source, R.id.dKUf, "field 'fl_like_2'", FrameLayout.class);
    holder.iv_like_2 = Utils.findRequiredViewAsType(source, R.id.ddwx, "field 'iv_like_2'", ImageView.class);
    holder.tv_like_2 = Utils.findRequiredViewAsType(source, R.id.dFeh, "field 'tv_like_2'", TextView.class);
    holder.iv_r_more_2 = Utils.findRequiredViewAsType(source, R.id.dKIr, "field 'iv_r_more_2'", ImageView.class);
    holder.tv_more_reply = Utils.findRequiredViewAsType(source, R.id.dJDf, "field 'tv_more_reply'", TextView.class);
    // view_div has no type check because the adapter only changes its visibility.
    holder.view_div = Utils.findRequiredView(source, R.id.dbiK, "field 'view_div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after the reference itself is gone.
    CommentAdapter.SearHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first means any later call fails the check above.
    this.holder = null;

    // Setting every field to null drops the holder's references to the row's views, even while the
    // holder object itself is still reachable.
    holder.tv_c_detail = null;
    holder.tv_c_name = null;
    holder.tv_c_time = null;
    holder.rl_root_comment = null;
    holder.iv_c_header = null;
    holder.iv_c_header_new = null;
    holder.iv_c_more_btn = null;
    holder.tv_c_reply = null;
    holder.fl_c_like = null;
    holder.iv_c_like = null;
    holder.tv_c_like = null;
    holder.ll_reply = null;
    holder.rl_r_1 = null;
    holder.iv_r_header1 = null;
    holder.tv_r_name_1 = null;
    holder.iv_r_header1_new = null;
    holder.tv_r_detail_1 = null;
    holder.tv_r_time_1 = null;
    holder.tv_r_reply_1 = null;
    holder.fl_like_1 = null;
    holder.iv_like_1 = null;
    holder.tv_like_1 = null;
    holder.iv_r_more_1 = null;
    holder.rl_r_2 = null;
    holder.iv_r_header2 = null;
    holder.iv_r_header2_new = null;
    holder.tv_r_name_2 = null;
    holder.tv_r_detail_2 = null;
    holder.tv_r_time_2 = null;
    holder.tv_r_reply_2 = null;
    holder.fl_like_2 = null;
    holder.iv_like_2 = null;
    holder.tv_like_2 = null;
    holder.iv_r_more_2 = null;
    holder.tv_more_reply = null;
    holder.view_div = null;
  }
}
