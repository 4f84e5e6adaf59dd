/*
 * Binds MessageNoticeActivity's annotated fields to views found under a root view. It routes the
 * seven clickable views to target.onViewClicked and undoes both in unbind. The constructor must
 * run after the layout is set, because every lookup is required and fails at once if an id is
 * missing. unbind nulls the activity's view fields and detaches each listener; a second call
 * throws instead of silently succeeding.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class MessageNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private MessageNoticeActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners after the activity's
   * own fields have been nulled.
   */
  private View ivBackView;

  private View ivIconPlayView;

  private View tvDeleteLlView;

  private View tvReadLlView;

  private View tvNotifyOpenView;

  private View ivNotifyCloseView;

  private View rlCommentBoxView;

  @UiThread
  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNoticeActivity_ViewBinding(final MessageNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Looked up and cast in two steps because the uncast view is also kept for its click listener;
    // the string is used only in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.deFf, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.deFf, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no extra reference is
    // kept.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.djSE, "field 'ivIconPlay' and method 'onViewClicked'");
    target.ivIconPlay = Utils.castView(view, R.id.djSE, "field 'ivIconPlay'", ImageView.class);
    ivIconPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyHeaderAll = Utils.findRequiredViewAsType(source, R.id.dfwu, "field 'lyHeaderAll'", LinearLayout.class);
    target.llManager = Utils.findRequiredViewAsType(source, R.id.dfcd, "field 'llManager'", LinearLayout.class);
    // rcyView and cbEditParent must be bound before MessageNoticeActivity's iniView runs, because
    // it uses both immediately.
    target.rcyView = Utils.findRequiredViewAsType(source, R.id.dffZ, "field 'rcyView'", RecyclerView.class);
    target.cbEditParent = Utils.findRequiredViewAsType(source, R.id.dbIO, "field 'cbEditParent'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dGos, "field 'tvDeleteLl' and method 'onViewClicked'");
    target.tvDeleteLl = Utils.castView(view, R.id.dGos, "field 'tvDeleteLl'", TextView.class);
    tvDeleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dijj, "field 'tvReadLl' and method 'onViewClicked'");
    target.tvReadLl = Utils.castView(view, R.id.dijj, "field 'tvReadLl'", TextView.class);
    tvReadLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dNaG, "field 'tvNotifyOpen' and method 'onViewClicked'");
    target.tvNotifyOpen = Utils.castView(view, R.id.dNaG, "field 'tvNotifyOpen'", TextView.class);
    tvNotifyOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNotifyTxt = Utils.findRequiredViewAsType(source, R.id.dNal, "field 'tvNotifyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dBiL, "field 'ivNotifyClose' and method 'onViewClicked'");
    target.ivNotifyClose = Utils.castView(view, R.id.dBiL, "field 'ivNotifyClose'", ImageView.class);
    ivNotifyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.dGQu, "field 'rlNotice'", RelativeLayout.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.dDlQ, "field 'banner_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dBeM, "field 'rl_comment_box' and method 'onViewClicked'");
    target.rl_comment_box = Utils.castView(view, R.id.dBeM, "field 'rl_comment_box'", RelativeLayout.class);
    rlCommentBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, matching the field's type.
    target.view_comment_dot = Utils.findRequiredView(source, R.id.dagY, "field 'view_comment_dot'");
    target.tv_c_des = Utils.findRequiredViewAsType(source, R.id.dgiW, "field 'tv_c_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind hits the guard above even if the rest of this method
    // throws.
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.ivIconPlay = null;
    target.lyHeaderAll = null;
    target.llManager = null;
    target.rcyView = null;
    target.cbEditParent = null;
    target.tvDeleteLl = null;
    target.tvReadLl = null;
    target.tvNotifyOpen = null;
    target.tvNotifyTxt = null;
    target.ivNotifyClose = null;
    target.rlNotice = null;
    target.banner_container = null;
    target.rl_comment_box = null;
    target.view_comment_dot = null;
    target.tv_c_des = null;

    // Each listener is an anonymous class holding target, so clearing it stops the views from
    // keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivIconPlayView.setOnClickListener(null);
    ivIconPlayView = null;
    tvDeleteLlView.setOnClickListener(null);
    tvDeleteLlView = null;
    tvReadLlView.setOnClickListener(null);
    tvReadLlView = null;
    tvNotifyOpenView.setOnClickListener(null);
    tvNotifyOpenView = null;
    ivNotifyCloseView.setOnClickListener(null);
    ivNotifyCloseView = null;
    rlCommentBoxView.setOnClickListener(null);
    rlCommentBoxView = null;
  }
}
