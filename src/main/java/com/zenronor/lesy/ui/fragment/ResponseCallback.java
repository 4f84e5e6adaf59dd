/*
 * Handles the reply to one signed page request for FilterTabFragment. Either way it hides the
 * progress view and ends the refresh and load-more animations; on failure it steps a load-more
 * page back and shows Retry, and on success it empties the list for page 1 and passes a non-empty
 * parsed reply to dealWithData. When reportEvent is set it sends one timing event with the
 * milliseconds since loadData began.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;

import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.util.AnalyticsLogger;

class ResponseCallback implements ResultCallback {
    private final RequestCallback requestCallback;

    ResponseCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        if (requestCallback.reportEvent) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedMillis = currentTimeMillis - requestCallback.startMillis;
            // Error code -2 sends event "2" without a message; any other code sends event "4" with
            // the error message.
            if (errorCode == -2) {
                AnalyticsLogger.sendLengthEvent("2", "", requestCallback.fragment.tabName, elapsedMillis + "");
            } else {
                //other code
                AnalyticsLogger.sendLengthEvent("4", errorMessage, requestCallback.fragment.tabName, elapsedMillis + "");
            }
        }

        requestCallback.fragment.ly_progress.setVisibility(View.GONE);
        requestCallback.fragment.finishRefresh();
        requestCallback.fragment.finishLoadMore(true);
        // Undoes the page raise from onLoadMore so the next attempt asks for the same page; page 1
        // is left as it is.
        if (requestCallback.fragment.page > 1) {
            requestCallback.fragment.page--;
        }

        if (requestCallback.fragment.btnRetry != null) {
            requestCallback.fragment.btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, String result) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = currentTimeMillis - requestCallback.startMillis;
        requestCallback.fragment.ly_progress.setVisibility(View.GONE);

        requestCallback.fragment.finishRefresh();
        requestCallback.fragment.finishLoadMore(true);

        // The list is cleared before parsing, so an empty or unreadable page-1 response shows an
        // empty list.
        if (requestCallback.fragment.page == 1) {
            requestCallback.fragment.dataList.clear();
        }
        MovieListResponse moreData = GsonUtils.fromJson2(result, MovieListResponse.class);
        if (moreData == null || moreData.getData() == null || moreData.getData().size() <= 0) {
            // An empty or unreadable reply ends paging; on page 1 the adapter still redraws so the
            // cleared list shows empty, and event "3" is reported.
            requestCallback.fragment.finishLoadMore(false);
            if (requestCallback.fragment.page == 1) {
                requestCallback.fragment.setDataNotify();
            }
            if (requestCallback.reportEvent) {
                AnalyticsLogger.sendLengthEvent("3", "", requestCallback.fragment.tabName, elapsedMillis + "");
            }
            return;
        }
        if (requestCallback.reportEvent) {
            // Event "1" marks a reply that has sections.
            AnalyticsLogger.sendLengthEvent("1", "", requestCallback.fragment.tabName, elapsedMillis + "");
        }
        requestCallback.fragment.dealWithData(moreData);
    }
}
