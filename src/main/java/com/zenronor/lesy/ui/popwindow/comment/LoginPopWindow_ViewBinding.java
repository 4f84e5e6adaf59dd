/*
 * Connects LoginPopWindow to its inflated layout. Each id is looked up in the given view,
 * type-checked and stored in the popup's field, and the six clickable views get listeners that
 * forward to OnViewClick. unbind reverses all of this, and it can run once only.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class LoginPopWindow_ViewBinding implements Unbinder {
  private LoginPopWindow target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View closeClickView;

  private View fbClickView;

  private View googleClickView;

  private View mailClickView;

  private View phoneClickView;

  private View signClickView;

  @UiThread
  public LoginPopWindow_ViewBinding(LoginPopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'OnViewClick'");
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    closeClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // post, so a fast double tap calls OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dHEU, "field 'tv_login_fb' and method 'OnViewClick'");
    target.tv_login_fb = Utils.castView(view, R.id.dHEU, "field 'tv_login_fb'", TextView.class);
    fbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dfCP, "field 'tv_login_google' and method 'OnViewClick'");
    target.tv_login_google = Utils.castView(view, R.id.dfCP, "field 'tv_login_google'", TextView.class);
    googleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlZs, "field 'tv_login_mail' and method 'OnViewClick'");
    target.tv_login_mail = Utils.castView(view, R.id.dlZs, "field 'tv_login_mail'", TextView.class);
    mailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbam, "field 'tv_login_phone' and method 'OnViewClick'");
    target.tv_login_phone = Utils.castView(view, R.id.dbam, "field 'tv_login_phone'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dafd, "field 'tv_login_sign' and method 'OnViewClick'");
    target.tv_login_sign = Utils.castView(view, R.id.dafd, "field 'tv_login_sign'", TextView.class);
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    // The text and title views have no click handler, so they are only looked up and cast.
    target.tv_introduce_policy = Utils.findRequiredViewAsType(source, R.id.dKYY, "field 'tv_introduce_policy'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
  }

  /**
   * A second call throws, because target is cleared at the start of the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the popup drop its references to the views.
    target.iv_close = null;
    target.tv_login_fb = null;
    target.tv_login_google = null;
    target.tv_login_mail = null;
    target.tv_login_phone = null;
    target.tv_login_sign = null;
    target.tv_introduce_policy = null;
    target.tv_title = null;

    // Removing the listeners stops the views from keeping the listener objects, and the popup they
    // call, reachable.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    fbClickView.setOnClickListener(null);
    fbClickView = null;
    googleClickView.setOnClickListener(null);
    googleClickView = null;
    mailClickView.setOnClickListener(null);
    mailClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
  }
}
