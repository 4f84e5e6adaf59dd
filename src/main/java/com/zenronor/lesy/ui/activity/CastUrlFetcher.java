/*
 * Receives an API key as a MediaFileUtils.StringCallback and uses it to request share details for
 * one movie id at a stored timestamp. It then hands itself to a CastUrlCallback, which reads its
 * index, urls, activity and callback to extend or end the URL chain.
 */
package com.zenronor.lesy.ui.activity;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.util.MediaFileUtils;

import java.util.List;

class CastUrlFetcher implements MediaFileUtils.StringCallback {
    final MoviePlayerActivity activity;
    final int index;
    final MoviePlayerActivity.PlaylistCallback callback;
    final List urls;
    final String movieId;
    final long timeStamp;

    CastUrlFetcher(MoviePlayerActivity activity, String movieId, long timeStamp, List urls, int index, MoviePlayerActivity.PlaylistCallback callback) {
        this.activity = activity;
        this.movieId = movieId;
        this.timeStamp = timeStamp;
        this.urls = urls;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onResult(String apiKey) {
        // The long timestamp is turned into its decimal string by concatenation before it is sent
        // with the key.
        ApiService.getTtInfoSigned151(movieId, timeStamp + "", apiKey, new CastUrlCallback(this));
    }
}
