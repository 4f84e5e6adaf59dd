/*
 * Shows a web page in a WebView with a progress bar, taking the url and an optional title from the
 * launching intent. onCreate configures the view and its settings, sets the toolbar title and
 * loads the url last. The back key steps through the WebView history before leaving the screen.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.util.ResourceUtils;

public class WebViewActivity extends BaseActivity {

  public static final String WEB_URL = "WEB_URL";
  public static final String WEB_TITLE = "WEB_TITLE";
  @BindView(R.id.dkMX)
  WebView webView;
  @BindView(R.id.dDec)
  ProgressBar seek_bar;

  public static final int STRIP_CODE = 182;

  /**
   * Only WEB_URL is put on the intent, so launches through this helper always fall back to the app
   * name as the title.
   */
  public static void startActivity(Context mContext, String url) {
    Intent intent = new Intent(mContext, WebViewActivity.class);
    intent.putExtra(WEB_URL, url);
    mContext.startActivity(intent);
  }

  /**
   * Result-returning launch: the caller receives onActivityResult with requestCode when this
   * screen finishes.
   */
  public static void startActivity(Activity activity, String url, int requestCode) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra(WEB_URL, url);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override protected int getLayoutId() {
    return R.layout.o1progress_decompress;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String webUrl = getIntent().getStringExtra(WEB_URL);
    String title = getIntent().getStringExtra(WEB_TITLE);
    webView.requestFocus();
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.requestFocusFromTouch();
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    webView.setWebViewClient(new WebViewClient());
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // Null-checked because the binding can clear seek_bar. At 100 the bar is hidden, and any
        // lower value shows it again, so a new navigation brings it back.
        if (seek_bar != null) {
          if (newProgress == 100) {
            seek_bar.setVisibility(View.GONE);
          } else {
            seek_bar.setVisibility(View.VISIBLE);
          }
          seek_bar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }
    });
    WebSettings webSettings = webView.getSettings();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportZoom(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSavePassword(true);
    webSettings.setSaveFormData(true);
    // This replaces the NARROW_COLUMNS set above, so only SINGLE_COLUMN takes effect.
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadsImagesAutomatically(true);
    // A missing or empty title falls back to the app name.
    if (!TextUtils.isEmpty(title)) {
      initToolBar(title);
    } else {
      initToolBar(ResourceUtils.getString(R.string.app_name));
    }

    // Nothing loads when the url extra is missing or empty, and the page stays blank.
    if (!TextUtils.isEmpty(webUrl)) {
      webView.loadUrl(webUrl);
    }
  }

  @Override protected void setViewText() {
  }

  @Override protected String pageName() {
    return null;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    String canGoBackUrl = webView.getUrl();

    // Back steps one page back in the WebView history and consumes the key. Only when no history
    // remains does default handling close the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
