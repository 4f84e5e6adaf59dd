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
    private String taskId;
    private String m3u8Url;
    private String filePath;
    private int currentSegment;
    private int totalSegments;
    private String tag = null;
    private boolean finished = false;
    private long startTime = 0;

    /**
     * 构造函数
     * @param taskId 任务标识
     * @param m3u8Url m3u8文件链接
     * @param filePath 下载文件路径
     * @param listener 下载监听器
     */
    public M3u8DownloadTask(String taskId, String m3u8Url, String filePath, FileDownloadTask.DownloadListener listener) {
        this.m3u8Url = m3u8Url;
        this.taskId = taskId;
        this.filePath = filePath;
        this.listener = listener;
        // The task id is the movie id; the local playlist is saved to filePath and its segments go
        // beside it.
        this.downloader = new M3U8DownloadTask(this.taskId);
    }

    /**
     * 通知下载状态
     * @param status 下载状态
     * @param errorMessage 错误信息
     */
    private void notifyStatus(int status, String errorMessage) {
        if (this.listener != null) {
            this.listener.onStatus(taskId, status, errorMessage);
        }
    }

    /**
     * 通知下载进度
     * @param currentSegment 当前段
     * @param totalSegments 总段数
     */
    private void notifyProgress(long currentSegment, long totalSegments, long downloadSize) {
        if (this.listener != null) {
            this.listener.onProgress(taskId, currentSegment, totalSegments, downloadSize);
        }
    }

    /**
     * 判断传入的标识是否与本任务匹配
     * @param taskId 任务标识
     * @return 是否匹配
     */
    public boolean matchesTaskId(String taskId) {
        // Empty or null identifiers never match.
        return !TextUtils.isEmpty(taskId) && this.taskId.equals(taskId);
    }

    /**
     * 启动下载
     */
    public void start() {
        // Registers before starting so DownloadManager2 sees this task as active while segments
        // load.
        DownloadManager2.addM3u8Task(this);
        downloader.setSaveFilePath(filePath);
        downloader.download(App.getContext(), m3u8Url, new OnDownloadListener() {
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
            public void onError(Throwable error) {
                DownloadManager2.removeM3u8Task(M3u8DownloadTask.this);
                // error must be non-null; its message may be null.
                notifyStatus(FileDownloadTask.STATUS_ERROR, error.getMessage());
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
