// Stand-in for the M3U8 downloader's OnDownloadListener (com.hdl.m3u8): callbacks of one download, from its thread.
package com.hdl.m3u8.bean;

public interface OnDownloadListener {
    void onStart();

    // After each segment: its size in bytes, the number of segments and how many are saved.
    void onDownloading(long itemFileSize, int totalTs, int curTs);

    // Bytes read since the previous call.
    void onProgress(long curLength);

    void onSuccess();

    // The Throwable always has a message.
    void onError(Throwable errorMsg);
}
