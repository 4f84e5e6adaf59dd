/*
 * Binds LoginPromptDialog's login text, description and two animated images under a root view.
 * Taps on the login text go to onYes through a debounced listener. unbind clears all four fields
 * and the single listener, and it throws if called again.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class LoginPromptDialog_ViewBinding implements Unbinder {
  private LoginPromptDialog target;

  /**
   * Only the login text has a click listener, so it is the only view kept for unbind.
   */
  private View loginView;

  @UiThread
  public LoginPromptDialog_ViewBinding(LoginPromptDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPromptDialog_ViewBinding(final LoginPromptDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. A missing id throws with both names
    // in the message.
    view = Utils.findRequiredView(source, R.id.dAOY, "field 'tv_Login' and method 'onYes'");
    target.tv_Login = Utils.castView(view, R.id.dAOY, "field 'tv_Login'", TextView.class);
    loginView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    target.iv_login_header = Utils.findRequiredViewAsType(source, R.id.dkBY, "field 'iv_login_header'", ImageView.class);
    target.iv_login_music = Utils.findRequiredViewAsType(source, R.id.dEaY, "field 'iv_login_music'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPromptDialog target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Login = null;
    target.tv_desc = null;
    target.iv_login_header = null;
    target.iv_login_music = null;

    // Detached before the reference is dropped, so the view no longer calls onYes.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
