/*
 * Like M3u8LinkFetcher, but first maps the movie id through MovieDownloadManager2.getMovieId. It
 * then sends the JS result and timestamp to the signed video-info request, whose reply goes to
 * VideoLinkResponseHandler.
 */
package com.zenronor.lesy.downservice.movieservice;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.util.MediaFileUtils;

/*
 解析视频链接的回调类
 */
class VideoLinkFetcher implements MediaFileUtils.StringCallback {
    final MovieDownloadInfo info;
    final long timestamp;
    final FileDownloadTask.DownloadListener listener;

    VideoLinkFetcher(MovieDownloadInfo movieInfo, long time, FileDownloadTask.DownloadListener listener) {
        this.info=movieInfo;
        this.timestamp=time;
        this.listener=listener;
    }

    @Override
    public void onResult(String value) {
        String id = MovieDownloadManager2.getInstance().getMovieId(info.movieId);
        ApiService.getTtInfoSigned151(id, timestamp + "", value, new VideoLinkResponseHandler(this));
    }
}
