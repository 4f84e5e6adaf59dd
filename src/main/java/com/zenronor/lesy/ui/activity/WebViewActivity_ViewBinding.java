/*
 * Injects the WebView and progress bar into WebViewActivity's fields when constructed and nulls
 * them in unbind, which may run only once.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Both are plain lookups with no listeners, so unbind only has fields to clear.
    target.webView = Utils.findRequiredViewAsType(source, R.id.dkMX, "field 'webView'", WebView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDec, "field 'seek_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
    target.seek_bar = null;
  }
}
