/*
 * Connects VideoQualityDialog to its layout. The constructor finds the HD row, the HD, SD and
 * camera labels, and the two HD badge images by id, and stores them in the dialog's fields. Clicks
 * on the three labels go to the dialog methods tv_hd, tv_sd and tv_cam, which share their names
 * with the fields. The three clickable views are kept in hdView, sdView and camView so that
 * unbind() can remove their listeners. rl_hd and the badge images are only looked up and get no
 * listener. A binding can be unbound only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class VideoQualityDialog_ViewBinding implements Unbinder {
  private VideoQualityDialog target;

  private View hdView;

  private View sdView;

  private View camView;

  @UiThread
  public VideoQualityDialog_ViewBinding(VideoQualityDialog target) {
    // The dialog window's decor view is the root for the id lookups. The window must therefore
    // already hold the dialog's layout when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoQualityDialog_ViewBinding(final VideoQualityDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type.
    target.rl_hd = Utils.findRequiredViewAsType(source, R.id.dIiY, "field 'rl_hd'", RelativeLayout.class);
    View view;
    // One view serves as both the tv_hd field and the click target for the tv_hd() method. The
    // description string names both, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.dfbx, "field 'tv_hd' and method 'tv_hd'");
    target.tv_hd = Utils.castView(view, R.id.dfbx, "field 'tv_hd'", TextView.class);
    hdView = view;
    // The debouncing listener ignores a click that comes right after another one. This stops a
    // double tap from running the trial logic in tv_hd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_hd();
      }
    });
    view = Utils.findRequiredView(source, R.id.dkeI, "field 'tv_sd' and method 'tv_sd'");
    target.tv_sd = Utils.castView(view, R.id.dkeI, "field 'tv_sd'", TextView.class);
    sdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_sd();
      }
    });
    target.iv_hd_prem = Utils.findRequiredViewAsType(source, R.id.dCsI, "field 'iv_hd_prem'", ImageView.class);
    target.iv_hd_red_dot = Utils.findRequiredViewAsType(source, R.id.dasH, "field 'iv_hd_red_dot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dbJi, "field 'tv_cam' and method 'tv_cam'");
    target.tv_cam = Utils.castView(view, R.id.dbJi, "field 'tv_cam'", TextView.class);
    camView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cam();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQualityDialog target = this.target;
    // target is set to null below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_hd = null;
    target.tv_hd = null;
    target.tv_sd = null;
    target.iv_hd_prem = null;
    target.iv_hd_red_dot = null;
    target.tv_cam = null;

    // Removing the listeners drops the three anonymous classes, which still hold the dialog.
    hdView.setOnClickListener(null);
    hdView = null;
    sdView.setOnClickListener(null);
    sdView = null;
    camView.setOnClickListener(null);
    camView = null;
  }
}
