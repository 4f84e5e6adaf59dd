/*
 * Connects the ten buttons and text views of CommentAdapter2.SearMTopDetailHolder to the detail
 * row's views and nulls them on unbind. The holder's constructor calls ButterKnife.bind, which
 * runs this constructor, before it attaches any click listener, so every field is set by then. A
 * missing view or wrong type throws IllegalStateException naming the field. A second unbind throws
 * because target is already null.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class CommentAdapter2$SearMTopDetailHolder_ViewBinding implements Unbinder {
  private CommentAdapter2.SearMTopDetailHolder target;

  @UiThread
  public CommentAdapter2$SearMTopDetailHolder_ViewBinding(CommentAdapter2.SearMTopDetailHolder target, View source) {
    this.target = target;

    // Each view class here must match the holder's field type; iv_d_save, for one, must be an
    // ImageView because the adapter passes it on as one.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_movie_board = Utils.findRequiredViewAsType(source, R.id.dBRS, "field 'tv_movie_board'", TextView.class);
    target.tv_more_info = Utils.findRequiredViewAsType(source, R.id.ddDQ, "field 'tv_more_info'", TextView.class);
    target.tv_more_text = Utils.findRequiredViewAsType(source, R.id.deIP, "field 'tv_more_text'", TextView.class);
    target.ic_feedback = Utils.findRequiredViewAsType(source, R.id.dmUL, "field 'ic_feedback'", ImageView.class);
    target.iv_d_down = Utils.findRequiredViewAsType(source, R.id.dBhj, "field 'iv_d_down'", ImageView.class);
    target.iv_d_save = Utils.findRequiredViewAsType(source, R.id.dKKb, "field 'iv_d_save'", ImageView.class);
    target.iv_d_share = Utils.findRequiredViewAsType(source, R.id.dLLn, "field 'iv_d_share'", ImageView.class);
    target.iv_send_music = Utils.findRequiredViewAsType(source, R.id.dBSe, "field 'iv_send_music'", ImageView.class);
    target.iv_no_ad = Utils.findRequiredViewAsType(source, R.id.dMsY, "field 'iv_no_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local and nulled first, so a repeated unbind is caught by the null check.
    CommentAdapter2.SearMTopDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_movie_board = null;
    target.tv_more_info = null;
    target.tv_more_text = null;
    target.ic_feedback = null;
    target.iv_d_down = null;
    target.iv_d_save = null;
    target.iv_d_share = null;
    target.iv_send_music = null;
    target.iv_no_ad = null;
  }
}
