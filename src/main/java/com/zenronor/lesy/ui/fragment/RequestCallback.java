/*
 * Holds one page request's seconds value, start time and reporting flag from
 * FilterTabFragment.loadData until the script returns a signature, then sends the signed request
 * with the fragment's url, params, current page and page size.
 */
package com.zenronor.lesy.ui.fragment;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.util.MediaFileUtils;

class RequestCallback implements MediaFileUtils.StringCallback {
    final FilterTabFragment fragment;
    final long timeSec;
    final long startMillis;
    final boolean reportEvent;

    RequestCallback(FilterTabFragment filterTabFragment, long timeSec, long startMillis, boolean reportEvent) {
        fragment=filterTabFragment;
        this.timeSec = timeSec;
        this.startMillis = startMillis;
        this.reportEvent = reportEvent;
    }

    @Override
    public void onResult(String signature) {
        ApiService.getParamPageSigned(fragment.tabUrl, fragment.mParams, fragment.page, fragment.pagesize, timeSec + "", signature, new ResponseCallback(this));
    }
}
