/*
 * Connects a PushGalleryDialog to its views. Eight views are looked up by id into the dialog's
 * fields, and four of them also get click listeners that all forward to onViewClicked, which tells
 * them apart by id. The four clickable views are kept in this object so that unbind can detach
 * their listeners. unbind also nulls every bound field and may run only once, after which it
 * throws.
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

public class PushGalleryDialog_ViewBinding implements Unbinder {
  private PushGalleryDialog target;

  private View ivCloseView;

  private View layRootView;

  private View watchView;

  private View watchListView;

  @UiThread
  public PushGalleryDialog_ViewBinding(PushGalleryDialog target) {
    // With no source given, views are searched under the dialog window's decor view, which must
    // already hold every required id.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    PushGalleryDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.lay_root = null;
    target.tv_watch = null;
    target.ly_watch_list = null;
    target.iv_watch_list = null;
    target.tv_watch_list = null;
    target.tv_title = null;
    target.recy = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    layRootView.setOnClickListener(null);
    layRootView = null;
    watchView.setOnClickListener(null);
    watchView = null;
    watchListView.setOnClickListener(null);
    watchListView = null;
  }

  @UiThread
  public PushGalleryDialog_ViewBinding(PushGalleryDialog target, View source) {
    this.target = target;

    View view;
    // For views that are both fields and click targets, one lookup serves both: the view is found
    // once, cast to the field's type (throwing if the layout holds another type) and then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.dnKe, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the switch in onViewClicked can pick the action by
        // its id; the three listeners below do the same.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDCB, "field 'lay_root' and method 'onViewClicked'");
    target.lay_root = Utils.castView(view, R.id.dDCB, "field 'lay_root'", RelativeLayout.class);
    layRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dJgn, "field 'tv_watch' and method 'onViewClicked'");
    target.tv_watch = Utils.castView(view, R.id.dJgn, "field 'tv_watch'", TextView.class);
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddmm, "field 'ly_watch_list' and method 'onViewClicked'");
    target.ly_watch_list = Utils.castView(view, R.id.ddmm, "field 'ly_watch_list'", LinearLayout.class);
    watchListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener; they are required too, so a missing id throws while
    // binding.
    target.iv_watch_list = Utils.findRequiredViewAsType(source, R.id.djlq, "field 'iv_watch_list'", ImageView.class);
    target.tv_watch_list = Utils.findRequiredViewAsType(source, R.id.dHTw, "field 'tv_watch_list'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.diZo, "field 'recy'", RecyclerView.class);
  }
}
