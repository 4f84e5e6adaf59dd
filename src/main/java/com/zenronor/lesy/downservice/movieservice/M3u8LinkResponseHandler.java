/*
 * Handles the signed m3u8 link reply. A failure reports STATUS_ERROR for the movie id. A success
 * parses the body as CdnLinkResponse, stores a non-empty cflink as the movie's url, and saves that
 * change. It then starts an M3u8DownloadTask that writes to the movie's ".octmp" path.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.text.TextUtils;

import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.CdnLinkResponse;

/*
 M3u8下载请求响应的回调类
 */
class M3u8LinkResponseHandler implements ResultCallback {
    final M3u8LinkFetcher fetcher;

    M3u8LinkResponseHandler(M3u8LinkFetcher fetcher){
        this.fetcher=fetcher;
    }

    @Override
    public void onFailed(int code, String msg) {
          fetcher.listener.onStatus(fetcher.info.movieId, FileDownloadTask.STATUS_ERROR, msg);
    }

    @Override
    public void onSuccess(int code, String body) {
        String cflink = GsonUtils.fromJson2(body, CdnLinkResponse.class).data.cflink;
        if (!TextUtils.isEmpty(cflink)) {
            fetcher.info.url=cflink;
            MovieDownloadManager3.getInstance().updateDownloadStatus(fetcher.info);
        }
        // If cflink is empty, the download still starts, using the url the info already held.
        M3u8DownloadTask downloadTask = new M3u8DownloadTask(fetcher.info.movieId, fetcher.info.url
                , fetcher.info.getDownloadFilePath(), fetcher.listener);
        downloadTask.start();
    }
}
