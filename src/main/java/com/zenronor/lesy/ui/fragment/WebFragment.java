package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.lesy.base.BaseFragment;

/**
 * Shows the web page at mBaseurl (MainActivity sets it from the server config) in a WebView that
 * keeps link navigation inside itself. url_type only changes the host's header.
 */
public class WebFragment extends BaseFragment {
    public static String mBaseurl;
    private WebView webView;
    private boolean resumeWebView;

    public static WebFragment newInstance(int urlType) {
        return new WebFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void lazyLoad() {
        if (!TextUtils.isEmpty(mBaseurl)) {
            webView.loadUrl(mBaseurl);
        }
    }

    @Override
    protected void setViewText() {
    }

    /**
     * Makes the WebView pause and resume with this fragment.
     */
    public void setWebviewonResume() {
        resumeWebView = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeWebView) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resumeWebView) {
            webView.onPause();
        }
    }

    /**
     * Back: one step back in the page history, or closes the host at its first page.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
