/*
 * Handles the backend's reply to the posted page HTML. A failure reports status 2 and passes the
 * body to the listener as the error. A success parses a WatchLinkResponse, prepares the scraper's
 * WebView, and loads the returned watch link with the returned headers.
 */
package com.zenronor.lesy.downservice.movieservice;

import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.WatchLinkResponse;

class LoadCallback implements ResultCallback {
    final LoadPageTask task;


    LoadCallback(LoadPageTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int code, String body) {

        task.listener.onStatus(2);
        task.listener.onError(body, task.scraper.requestId);
        System.out.println();
    }

    @Override
    public void onSuccess(int code, String body) {

        WatchLinkResponse watchLinkResponse =
                GsonUtils.fromJson2(body, WatchLinkResponse.class);
        task.scraper.configureWebView();
        task.webView.loadUrl(watchLinkResponse.data.watch_link,
                watchLinkResponse.data.mheader);
    }
}
