package com.zenronor.lesy.ui.fragment;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.util.MediaFileUtils;

/**
 * Receives the signature from the script and sends the signed page request, using the fragment's
 * current page when the result arrives.
 */
class RequestCallback implements MediaFileUtils.StringCallback {
    final FilterTabFragment fragment;
    final long timeSec;
    final long startMillis;
    final boolean reportEvent;

    RequestCallback(FilterTabFragment filterTabFragment, long l, long l2, boolean z) {
        fragment=filterTabFragment;
        timeSec = l;
        this.startMillis = l2;
        this.reportEvent = z;
    }

    @Override
    public void onResult(String str) {
        String str2 = str;

        ApiService.getParamPageSigned(fragment.tabUrl, fragment.mParams, fragment.page, fragment.pagesize, timeSec + "", str2, new ResponseCallback(this));
    }
}
