/*
 * Connects each view field of CommentAdapter2.SearCommentHolder to its view in the inflated
 * comment row, and clears those fields again on unbind. ButterKnife.bind in the holder constructor
 * finds this class by the holder's binary name plus _ViewBinding and runs the constructor, which
 * fills all 36 fields in one pass. Each lookup uses ButterKnife's Utils, which throws
 * IllegalStateException naming the quoted field when the view is missing or has another type.
 * unbind can run only once per binding. After it, the holder's view fields are all null until it
 * is bound again.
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

public class CommentAdapter2$SearCommentHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null is how a second unbind is detected.
   */
  private CommentAdapter2.SearCommentHolder target;

  /**
   * Runs on the UI thread because it reads the view tree of the row being created.
   */
  @UiThread
  public CommentAdapter2$SearCommentHolder_ViewBinding(CommentAdapter2.SearCommentHolder target, View source) {
    this.target = target;

    // The class argument must match the holder field's declared type, or the cast inside
    // findRequiredViewAsType fails with the quoted field name in the message.
    target.tv_c_detail = Utils.findRequiredViewAsType(source, R.id.dnTv, "field 'tv_c_detail'", ExpandableTextView.class);
    target.tv_c_name = Utils.findRequiredViewAsType(source, R.id.dKUn, "field 'tv_c_name'", TextView.class);
    target.tv_c_time = Utils.findRequiredViewAsType(source, R.id.dKWC, "field 'tv_c_time'", TextView.class);
    // iv_c_header is declared as a TextView in the holder, where it shows the first letter of the
    // user name, so it is looked up as a TextView despite its name.
    target.iv_c_header = Utils.findRequiredViewAsType(source, R.id.dKCs, "field 'iv_c_header'", TextView.class);
    target.iv_c_header_new = Utils.findRequiredViewAsType(source, R.id.dCPd, "field 'iv_c_header_new'", ImageView.class);
    target.iv_c_more_btn = Utils.findRequiredViewAsType(source, R.id.dIYh, "field 'iv_c_more_btn'", ImageView.class);
    target.tv_c_reply = Utils.findRequiredViewAsType(source, R.id.dGLj, "field 'tv_c_reply'", TextView.class);
    target.fl_c_like = Utils.findRequiredViewAsType(source, R.id.dBQm, "field 'fl_c_like'", FrameLayout.class);
    target.iv_c_like = Utils.findRequiredViewAsType(source, R.id.ddad, "field 'iv_c_like'", ImageView.class);
    target.tv_c_like = Utils.findRequiredViewAsType(source, R.id.dMWd, "field 'tv_c_like'", TextView.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.dbzK, "field 'll_reply'", LinearLayout.class);
    target.rl_r_1 = Utils.findRequiredViewAsType(source, R.id.dMKa, "field 'rl_r_1'", RelativeLayout.class);
    target.rl_root_comment = Utils.findRequiredViewAsType(source, R.id.dltQ, "field 'rl_root_comment'", RelativeLayout.class);
    target.iv_r_header1 = Utils.findRequiredViewAsType(source, R.id.dmnW, "field 'iv_r_header1'", TextView.class);
    target.iv_r_header1_new = Utils.findRequiredViewAsType(source, R.id.dkPL, "field 'iv_r_header1_new'", ImageView.class);
    target.tv_r_name_1 = Utils.findRequiredViewAsType(source, R.id.dAKF, "field 'tv_r_name_1'", TextView.class);
    target.tv_r_detail_1 = Utils.findRequiredViewAsType(source, R.id.dkYl, "field 'tv_r_detail_1'", ExpandableTextView.class);
    target.tv_r_time_1 = Utils.findRequiredViewAsType(source, R.id.dnyL, "field 'tv_r_time_1'", TextView.class);
    target.tv_r_reply_1 = Utils.findRequiredViewAsType(source, R.id.dmNb, "field 'tv_r_reply_1'", TextView.class);
    target.fl_like_1 = Utils.findRequiredViewAsType(source, R.id.dKuO, "field 'fl_like_1'", FrameLayout.class);
    target.iv_like_1 = Utils.findRequiredViewAsType(source, R.id.dbHC, "field 'iv_like_1'", ImageView.class);
    target.tv_like_1 = Utils.findRequiredViewAsType(source, R.id.dFDH, "field 'tv_like_1'", TextView.class);
    target.iv_r_more_1 = Utils.findRequiredViewAsType(source, R.id.dKIn, "field 'iv_r_more_1'", ImageView.class);
    target.rl_r_2 = Utils.findRequiredViewAsType(source, R.id.dGYY, "field 'rl_r_2'", RelativeLayout.class);
    target.iv_r_header2 = Utils.findRequiredViewAsType(source, R.id.dmMt, "field 'iv_r_header2'", TextView.class);
    target.iv_r_header2_new = Utils.findRequiredViewAsType(source, R.id.ddKo, "field 'iv_r_header2_new'", ImageView.class);
    target.tv_r_name_2 = Utils.findRequiredViewAsType(source, R.id.dAkG, "field 'tv_r_name_2'", TextView.class);
    target.tv_r_detail_2 = Utils.findRequiredViewAsType(source, R.id.dkyc, "field 'tv_r_detail_2'", ExpandableTextView.class);
    target.tv_r_time_2 = Utils.findRequiredViewAsType(source, R.id.dnYJ, "field 'tv_r_time_2'", TextView.class);
    target.tv_r_reply_2 = Utils.findRequiredViewAsType(source, R.id.dmNe, "field 'tv_r_reply_2'", TextView.class);
    target.fl_like_2 = Utils.findRequiredViewAsType(source, R.id.dKUf, "field 'fl_like_2'", FrameLayout.class);
    target.iv_like_2 = Utils.findRequiredViewAsType(source, R.id.ddwx, "field 'iv_like_2'", ImageView.class);
    target.tv_like_2 = Utils.findRequiredViewAsType(source, R.id.dFeh, "field 'tv_like_2'", TextView.class);
    target.iv_r_more_2 = Utils.findRequiredViewAsType(source, R.id.dKIr, "field 'iv_r_more_2'", ImageView.class);
    target.tv_more_reply = Utils.findRequiredViewAsType(source, R.id.dJDf, "field 'tv_more_reply'", TextView.class);
    // view_div is a plain View in the holder, so no cast is needed and the untyped lookup is used.
    target.view_div = Utils.findRequiredView(source, R.id.dbiK, "field 'view_div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter2.SearCommentHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the holder once unbind has
    // started.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tv_c_detail = null;
    target.tv_c_name = null;
    target.tv_c_time = null;
    target.iv_c_header = null;
    target.iv_c_header_new = null;
    target.iv_c_more_btn = null;
    target.tv_c_reply = null;
    target.fl_c_like = null;
    target.iv_c_like = null;
    target.tv_c_like = null;
    target.ll_reply = null;
    target.rl_r_1 = null;
    target.rl_root_comment = null;
    target.iv_r_header1 = null;
    target.iv_r_header1_new = null;
    target.tv_r_name_1 = null;
    target.tv_r_detail_1 = null;
    target.tv_r_time_1 = null;
    target.tv_r_reply_1 = null;
    target.fl_like_1 = null;
    target.iv_like_1 = null;
    target.tv_like_1 = null;
    target.iv_r_more_1 = null;
    target.rl_r_2 = null;
    target.iv_r_header2 = null;
    target.iv_r_header2_new = null;
    target.tv_r_name_2 = null;
    target.tv_r_detail_2 = null;
    target.tv_r_time_2 = null;
    target.tv_r_reply_2 = null;
    target.fl_like_2 = null;
    target.iv_like_2 = null;
    target.tv_like_2 = null;
    target.iv_r_more_2 = null;
    target.tv_more_reply = null;
    target.view_div = null;
  }
}
