package com.zenronor.lesy.ui.activity;

import android.text.TextUtils;

import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieShareBean;

/**
 * Handles one signed detail response in a chained fetch of cast URLs; each response appends one
 * URL to the shared list, then either starts the next fetch or delivers the list.
 */
class CastUrlCallback implements ResultCallback {
    final CastUrlFetcher fetcher;

    CastUrlCallback(CastUrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(int code, String json) {
        MovieShareBean movieShareBean  = GsonUtils.fromJson2(json, MovieShareBean.class);
        // A response that does not parse or has no data adds no URL and ends the chain, handing
        // the URLs collected so far to the callback.
        if (movieShareBean ==null) { fetcher.callback.onResult(fetcher.urls); return; }
        MovieShareBean.MovieTVSeriesMyflixerDetailShareBean2 data =  movieShareBean.data;
        if (data == null) { fetcher.callback.onResult(fetcher.urls); return; }
        // Prefer the HD link, then the SD link; if both are empty an empty string is still
        // appended, so each response adds exactly one entry to the list.
        String url ="";
        if (!TextUtils.isEmpty(data.hd.link)) {
            url =movieShareBean.data.hd.link;
        } else if (!TextUtils.isEmpty(movieShareBean.data.sd.link)) {
            url =movieShareBean.data.sd.link;
        } else {
            url =  "";
        }

        // Collect up to three episode URLs, then hand the list to the callback
        if(fetcher.index == 2){
            fetcher.urls.add(url);
            fetcher.callback.onResult(fetcher.urls);
        } else if (fetcher.index < 2 && fetcher.activity.next2Player.size() > fetcher.index) {
            fetcher.urls.add(url);
            fetcher.activity.getCastCDNUrl2("" + fetcher.activity.next2Player.get(fetcher.index).id, fetcher.urls, fetcher.index + 1, fetcher.callback);
        } else {
            fetcher.urls.add(url);
            fetcher.callback.onResult(fetcher.urls);
        }

    }

    /**
     * Failures stop the chain here and hand the URLs collected so far to the callback.
     */
    @Override
    public void onFailed(int code, String result) {
        fetcher.callback.onResult(fetcher.urls);
    }
}
