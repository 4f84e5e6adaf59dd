/*
 * Receives the JS function's result and sends it to a signed API request, together with the movie
 * id and the saved seconds timestamp as text. M3u8LinkResponseHandler handles the reply and reads
 * info and listener back through this object.
 */
package com.zenronor.lesy.downservice.movieservice;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.util.MediaFileUtils;

/*
 解析m3u8链接的回调类
 */
class M3u8LinkFetcher implements MediaFileUtils.StringCallback {
    final MovieDownloadInfo info;
    final long timestamp;
    final FileDownloadTask.DownloadListener listener;

    M3u8LinkFetcher(MovieDownloadInfo movieInfo, long time, FileDownloadTask.DownloadListener listener) {
        this.info=movieInfo;
        this.timestamp=time;
        this.listener=listener;
    }

    @Override
    public void onResult(String value) {
        ApiService.getIdSigned317(info.movieId, timestamp + "", value, new M3u8LinkResponseHandler(this));
    }
}
