/*
 * Downloads one URL into a local file, resuming with HTTP Range, and reports progress and status
 * to a DownloadListener keyed by the task id. enqueue first fetches the URL through ApiService. On
 * success, DownloadManager2.startTask runs call() on the manager's executor, and call() runs
 * download. download measures the file already on disk and requests bytes from that offset.
 * writeResponse then appends to or rewrites the file, checking the cancelled flag on each chunk.
 * Some IOException messages lead to retryAfterError, which checks the URL again and runs download
 * once more, resuming from the now longer file.
 */
package com.zenronor.lesy.downservice.movieservice;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.downservice.OkHttpProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloadTask implements Callable<String> {

    private String url;

    private File outputFile;
    private String lastError = null;
    /**
     * volatile because cancel() is called from a thread other than the one running the read loop.
     */
    private volatile boolean cancelled = false;

    private final String taskId;
    private String filePath;
    private DownloadListener listener;

    public static final int STATUS_SUCCESS = 0;  //下载成功
    public static final int STATUS_CANCELLED = 1;  //下载取消
    public static final int STATUS_FAILED = 2;  //下载失败
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_ERROR = 4;

    /**
     * A non-2xx reply is closed and thrown as "HTTP <code>". download treats that message as an
     * error, not a retry.
     */
    private void writeResponse(Call call,long bytesRead) throws IOException {
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        try {
            ResponseBody body = response.body();
            String contentRange = response.headers().get("Content-Range");
            //获取流
            InputStream is = body.byteStream();
            //获取文件总大小
            long fileSize = (bytesRead == 0) ? body.contentLength() :  bytesRead + body.contentLength() ;
            //二进制流写入data文件
            FileOutputStream fileOutputStream;
            // Appends only when a Content-Range header contains the offset, e.g. "bytes
            // 1000-4999/5000" for offset 1000. A reply without Content-Range rewrites the file
            // from zero.
            if (contentRange != null && contentRange.contains(Long.toString(bytesRead))) {

                //断点续传的方式写入
                fileOutputStream = new FileOutputStream(outputFile, true);
            } else {
                //重头开始写入
                fileOutputStream = new FileOutputStream(outputFile, false);
            }
            try {
                //缓冲区
                byte[] buffer = new byte[2048];
                int len;

                //循环读取服务器返回数据
                while ((len = is.read(buffer)) != -1) {
                    // Cancellation is checked per 2048-byte chunk; the streams are closed on return.
                    if (cancelled) {
                        notifyStatus(STATUS_CANCELLED, "");
                        return;
                    }
                    fileOutputStream.write(buffer, 0, len);
                    // Passes the computed total, the file's length on disk after this chunk, and
                    // the chunk size, in that order.
                    notifyProgress(fileSize , outputFile.length(), len);

                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
                is.close();
            }
        } finally {
            response.close();
        }
    }
    /**
     * 通过获取已下载的文件大小来实现断点续传
     */
    private long getLocalFileLength() {
        // Also sets outputFile, which writeResponse writes to, so this must run before
        // writeResponse.
        outputFile = new File(filePath);
        long fileLength = 0;
        if (outputFile.exists()) {
            fileLength = outputFile.length();
        }
        return fileLength;
    }

    public FileDownloadTask(String taskId, String url, String filePath, DownloadListener listener) {
        super();
        this.url = url;
        this.taskId = taskId;
        this.filePath = filePath;
        this.listener = listener;
    }

    private void notifyStatus(int status, String errorMessage) {
        if (listener != null) {
            listener.onStatus(taskId, status, errorMessage);
        }
    }
    private void notifyProgress(long totalSize, long downloadedSize, long chunkSize) {
        if (listener != null) {
            listener.onProgress(taskId, totalSize, downloadedSize, chunkSize);
        }
    }

    /**
     * A Range header is always sent, "bytes=0-" when nothing is on disk. Identity encoding keeps
     * the transferred bytes equal to the file bytes, so the on-disk length stays a valid resume
     * offset.
     */
    private Request buildRequest(long downloadedBytes) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Accept-Encoding", "identity");
        Request request;
        if (downloadedBytes > 0) {
            String ranges = "bytes=" + downloadedBytes + "-";

            request = builder.url(url).header("Range", ranges).build();
        } else {
            request = builder.url(url).header("Range", "bytes=0-").build();
        }
        return request;
    }

    private void download() {
        long startPos = getLocalFileLength();
        Request request = buildRequest(startPos);
        Call call = OkHttpProvider.getClient().newCall(request);
        try {
            writeResponse(call, startPos);
            DownloadManager2.removeFileTask(this);
            // A cancelled read loop also returns normally to here, so the task is removed but
            // reports only STATUS_CANCELLED.
            if (!cancelled)
                notifyStatus(STATUS_SUCCESS, "");
        } catch (IOException e) {
            // Transient network messages trigger a retry; an exception without a message is
            // reported as an error.
            if (e.getMessage() == null) {
                DownloadManager2.removeFileTask(this);
                notifyStatus(STATUS_ERROR, e.toString());
            } else if (e.getMessage().contains("interrupted")) {
                // The retry runs download from the ApiService callback rather than the executor.
                // The task stays in runningTasks while it waits.
                retryAfterError();
            } else if (e.getMessage().contains("Connection closed by peer")) {
                retryAfterError();
            } else if (e.getMessage().equals("unexpected end of stream")) {
                retryAfterError();
            } else if (e.getMessage().contains("SSL handshake timed out")||e.getMessage().contains("timeout")) {
                retryAfterError();
            } else {
                // Any other message, such as "HTTP 404", ends the task with STATUS_ERROR and
                // removes it from the manager.
                DownloadManager2.removeFileTask(this);
                notifyStatus(STATUS_ERROR, e.getMessage());
            }
        }
    }

    private void retryAfterError() {
        ApiService.fetchStringCallback( url, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                notifyStatus(STATUS_FAILED,msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                download();
            }
        });
    }

    @Override
    public String call() throws Exception {
        download();
        return null;
    }

    /**
     * A null on either side never matches.
     */
    public boolean matchesTaskId(String taskId) {
        if (taskId == null || this.taskId == null) {
            return false;
        }
        return this.taskId.equals(taskId);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The URL is fetched once through ApiService before the task is started. On failure the
     * listener gets STATUS_FAILED, and the task never joins runningTasks or the executor.
     */
    public void enqueue() {
        ApiService.fetchStringCallback( url, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                notifyStatus(STATUS_FAILED,msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                DownloadManager2.startTask(FileDownloadTask.this);
            }
        });

    }

    public interface DownloadListener {
        void onProgress(String taskId, long currentLength, long totalLength, long line);
        void onStatus(String taskId, int status, String msg) ;
    }

    /**
     * Only sets the flag. The download stops at its next chunk, or never starts writing if the
     * flag is set before the read loop.
     */
    public void cancel() {
        this.cancelled = true;
    }


}
