/*
 * Passes the string that MediaFileUtils returns, along with the stored video id and timestamp, to
 * the signed play-info request, whose reply PlayInfoCallback handles.
 */
package com.zenronor.lesy.ui.activity;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.util.MediaFileUtils;

class PlayUrlLoader implements MediaFileUtils.StringCallback {
    final MoviePlayerActivity player;
    final String videoId;
    final long timestamp;

    PlayUrlLoader(MoviePlayerActivity player, String vid, long timestamp){
        this.player = player;
        this.videoId = vid;
        this.timestamp = timestamp;
    }

    @Override
    public void onResult(String result) {
        // The timestamp goes out as its decimal string; the callback reads player and videoId back
        // from this loader.
        ApiService.getIdSigned317(videoId, timestamp+"", result, new PlayInfoCallback(this));
    }
}
