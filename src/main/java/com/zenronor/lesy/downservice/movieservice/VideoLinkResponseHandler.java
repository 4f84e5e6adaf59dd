/*
 * Handles the signed video-info reply. A failure reports STATUS_ERROR for the movie id. A success
 * parses the body as MovieShareBean, stores a non-empty cflink as the movie's url, and saves it.
 * It then starts an M3u8DownloadTask on the movie's ".octmp" path.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.text.TextUtils;

import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieShareBean;

/*
 请求视频链接的回调类
 */
class VideoLinkResponseHandler implements ResultCallback {
    final VideoLinkFetcher fetcher;
    VideoLinkResponseHandler(VideoLinkFetcher fetcher){
        this.fetcher=fetcher;
    }

    @Override
    public void onFailed(int code, String msg) {
        System.out.println();
        fetcher.listener.onStatus(fetcher.info.movieId, FileDownloadTask.STATUS_ERROR, msg);
    }

    @Override
    public void onSuccess(int code, String body) {
        MovieShareBean shareBean = GsonUtils.fromJson2(body, MovieShareBean.class);
        String cfLinkValue = shareBean.data.cflink;
        if (!TextUtils.isEmpty(cfLinkValue)) {
            fetcher.info.url = cfLinkValue;
            MovieDownloadManager3.getInstance().updateDownloadStatus(fetcher.info);
        }
        // If cflink is empty, the task starts with the url the info already held.
        M3u8DownloadTask downloadTask = new M3u8DownloadTask(fetcher.info.movieId, fetcher.info.url
                , fetcher.info.getDownloadFilePath(), fetcher.listener);
        downloadTask.start();
        System.out.println();
    }
}
