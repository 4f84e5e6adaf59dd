package com.zenronor.lesy.downservice.movieservice;

import android.text.TextUtils;

import com.hdl.m3u8.M3U8DownloadTask;
import com.hdl.m3u8.bean.OnDownloadListener;
import com.zenronor.lesy.base.App;

import java.io.File;

/**
 * M3u8 影片下载任务类
 * 用于处理M3u8格式影片的下载与管理
 */
public class M3u8DownloadTask {

    private M3U8DownloadTask downloader;
    private FileDownloadTask.DownloadListener listener;
    private File file;
    private String m3u8Url;
    private String saveDir;
    private String cacheDir;
    private int currentSegment;
    private int totalSegments;
    private String tag = null;
    private boolean finished = false;
    private long startTime = 0;

    /**
     * 构造函数
     * @param url 任务标识
     * @param saveDir m3u8文件链接
     * @param cacheDir 下载文件路径
     * @param listener 下载监听器
     */
    public M3u8DownloadTask(String url, String saveDir, String cacheDir, FileDownloadTask.DownloadListener listener) {
        this.saveDir = saveDir;
        this.m3u8Url = url;
        this.cacheDir = cacheDir;
        this.listener = listener;
        // As the callers pass them: url is the task identity (the movie id), saveDir holds the m3u8
        // link and cacheDir is the file the local playlist is saved to (its segments go beside it).
        this.downloader = new M3U8DownloadTask(this.m3u8Url);
    }

    /**
     * 通知下载状态
     * @param status 下载状态
     * @param errorMessage 错误信息
     */
    private void notifyStatus(int status, String errorMessage) {
        if (this.listener != null) {
            this.listener.onStatus(m3u8Url, status, errorMessage);
        }
    }

    /**
     * 通知下载进度
     * @param currentSegment 当前段
     * @param totalSegments 总段数
     */
    private void notifyProgress(long currentSegment, long totalSegments, long downloadSize) {
        if (this.listener != null) {
            this.listener.onProgress(m3u8Url, currentSegment, totalSegments, downloadSize);
        }
    }

    /**
     * 判断传入的标识是否与本任务匹配
     * @param url 任务标识
     * @return 是否匹配
     */
    public boolean matchesUrl(String url) {
        // Empty or null identifiers never match.
        return !TextUtils.isEmpty(url) && m3u8Url.equals(url);
    }

    /**
     * 启动下载
     */
    public void start() {
        // Registers before starting so DownloadManager2 sees this task as active while segments
        // load.
        DownloadManager2.addM3u8Task(this);
        downloader.setSaveFilePath(cacheDir);
        downloader.download(App.getContext(), saveDir, new OnDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDownloading(long curr, int count, int total) {
                // Only stores counts; progress is reported from onProgress.
                currentSegment = count;
                totalSegments = total;
            }

            @Override
            public void onProgress(final long speed) {
                // Progress is skipped while the downloader is not running.
                if (!downloader.isRunning()) {
                    return;
                }
                notifyProgress(currentSegment, totalSegments, speed);
            }

            @Override
            public void onSuccess() {
                // Success and error both unregister the task before notifying, so listeners can
                // start the next download.
                DownloadManager2.removeM3u8Task(M3u8DownloadTask.this);
                notifyStatus(FileDownloadTask.STATUS_SUCCESS, "");
            }

            @Override
            public void onError(Throwable errorMsg) {
                DownloadManager2.removeM3u8Task(M3u8DownloadTask.this);
                // errorMsg must be non-null; its message may be null.
                notifyStatus(FileDownloadTask.STATUS_ERROR, errorMsg.getMessage());
            }


        });
    }

    /**
     * 停止下载任务
     */
    public void stop() {
        if (downloader != null) {
            // Unregisters first; stopping relies on stop() and sends no status here.
            DownloadManager2.removeM3u8Task(this);
            downloader.stop();
        }
    }
}
