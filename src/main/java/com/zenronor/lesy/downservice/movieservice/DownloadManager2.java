/*
 * Tracks movie downloads in two static lists, one for plain-file tasks and one for m3u8 tasks, and
 * lets only one download be active at a time. startDownload checks canStartDownload and then takes
 * one of two paths. An m3u8 URL goes through a JS function and a signed API call; the fetcher and
 * response-handler classes then start an M3u8DownloadTask, which registers itself. Any other URL
 * becomes a FileDownloadTask; it is checked through ApiService and then passed to startTask, which
 * adds it to runningTasks and the single-thread executor. Tasks remove themselves when they end.
 * cancelDownload flags or stops a task by id and then asks the other two managers to refresh and
 * reschedule.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.text.TextUtils;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 {
        /**
         * With one thread, submitted file tasks run one after another.
         */
        public static final int MAX_THREADS = 1;

        private static int taskCount;

        private static ExecutorService executor;

        public static List<FileDownloadTask> runningTasks = new ArrayList<FileDownloadTask>();
        public static List<M3u8DownloadTask> runningM3u8Tasks = new ArrayList<M3u8DownloadTask>();

        /**
         * Searches a copy of runningTasks, so the loop never iterates the shared list itself. Null
         * or empty ids give null; otherwise the first matching task is returned.
         */
        private static FileDownloadTask findFileTask(String taskId) {
            if (taskId == null || taskId.length() < 1) {
                return null;
            }
            List<FileDownloadTask> cloneTasks = new ArrayList<>();
            cloneTasks.addAll(runningTasks);
            for (FileDownloadTask task : cloneTasks) {
                if (task!=null&&task.matchesTaskId(taskId)) {
                    return task;
                }
            }
            return null;
        }

        private static M3u8DownloadTask findM3u8Task(String taskId) {
            if (taskId == null || taskId.length() < 1) {
                return null;
            }
            List<M3u8DownloadTask> cloneTasks = new ArrayList<>();
            cloneTasks.addAll(runningM3u8Tasks);
            for (M3u8DownloadTask task : cloneTasks) {
                if (task!=null&&task.matchesTaskId(taskId)) {
                    return task;
                }
            }
            return null;
        }

        /**
         * Returns false if this id already has a task in either list. Otherwise it returns true
         * only when no task is active, so while any download runs, every other id is refused too.
         */
        public static boolean canStartDownload(String taskId) {
            FileDownloadTask task = findFileTask(taskId);
            if (task != null)
                return false;
            // M3u8 tasks are keyed by the movie id as well.
            M3u8DownloadTask m3u8Task = findM3u8Task(taskId);
            if(m3u8Task != null){
                return false;
            }
            return !hasActiveTasks();
        }
        /**
         * Membership alone decides the result: a cancelled file task still counts until it removes
         * itself at the end of download.
         */
        public static boolean isDownloading(String taskId) {
            FileDownloadTask task = findFileTask(taskId);
            if (task != null)
                return true;
            M3u8DownloadTask m3u8Task = findM3u8Task(taskId);
            if(m3u8Task != null){
                return true;
            }
            return false;
        }

        /**
         * The executor is created on the first call. The task is listed before it is submitted, so
         * lookups see it while it waits in the queue.
         */
        public static void startTask(FileDownloadTask task) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(MAX_THREADS);
            }
            runningTasks.add(task);
            executor.submit(task);
        }

        /**
         * Returns false for an empty URL or when a download is already active. true only means the
         * asynchronous chain has begun. A plain-file task joins runningTasks only after enqueue's
         * URL check succeeds, so until then canStartDownload does not see it.
         */
        public static boolean startDownload(final MovieDownloadInfo info, final FileDownloadTask.DownloadListener listener) {

            if (TextUtils.isEmpty(info.url))
                return false;

            if(canStartDownload(info.movieId)){
                // Any URL containing ".m3u8" takes the link-resolving path. videoFrom 0 uses the
                // m3u8 link API; any other value uses the video-info API.
                if(info.url.contains(".m3u8")){
                    if(runningM3u8Tasks.size()>0){
                        return false;
                    }
                    if(info.videoFrom == 0){
                        resolveM3u8Link(info, listener);
                    }else{
                        resolveVideoLink(info, listener);
                    }
                }else {
                    FileDownloadTask downloadTask = new FileDownloadTask(info.movieId,info.url
                            , info.getDownloadFilePath(), listener);
                    downloadTask.enqueue();
                }
            }else {
                return false;
            }
            return true;
        }

        /**
         * Counts file tasks that are not cancelled and every non-null m3u8 task. A cancelled file
         * task still finishing its current chunk therefore no longer blocks a new download.
         */
        public static boolean hasActiveTasks() {
            int count = 0;
            List<FileDownloadTask> cloneTasks = new ArrayList<>();
            cloneTasks.addAll(runningTasks);
            for (FileDownloadTask task : cloneTasks) {
                if (task!=null&&!task.isCancelled()){
                    count++;
                }
            }

            List<M3u8DownloadTask> cloneTasks2 = new ArrayList<>();
            cloneTasks2.addAll(runningM3u8Tasks);
            for (M3u8DownloadTask task : cloneTasks2) {
                if (task!=null){
                    count++;
                }
            }
            return count >= 1;
        }


    /**
     * The JS function's name is read from the "JS_FunctionName" preference, with "" as the
     * default. It gets the Android id joined with the current Unix time in seconds. The same
     * seconds value is kept in the fetcher, so the later signed request uses a matching timestamp.
     */
    private static void resolveM3u8Link(final MovieDownloadInfo movieInfo, final FileDownloadTask.DownloadListener listener) {

        String androidId = DeviceUtil.getAndroidId(App.getInstance());
        long time = System.currentTimeMillis() / 1000;
        Object[] params = {androidId + time};
        String functionName = PrefsUtil.get(ResourceUtils.getContext(), "JS_FunctionName", "");
        MediaFileUtils.invokeJsFunction(ResourceUtils.getContext(), functionName, params, new M3u8LinkFetcher(movieInfo, time,listener));
    }
    /**
     * Same steps as resolveM3u8Link, but the JS result goes to VideoLinkFetcher.
     */
    private static void resolveVideoLink(final MovieDownloadInfo movieInfo, final FileDownloadTask.DownloadListener listener) {
        String androidId = DeviceUtil.getAndroidId(App.getInstance());
        long time = System.currentTimeMillis() / 1000;
        Object[] params = {androidId + time};
        String functionName = PrefsUtil.get(ResourceUtils.getContext(), "JS_FunctionName", "");
        MediaFileUtils.invokeJsFunction(ResourceUtils.getContext(), functionName, params, new VideoLinkFetcher(movieInfo, time,listener));
    }



    public static void addM3u8Task(M3u8DownloadTask m3u8Task) {
        runningM3u8Tasks.add(m3u8Task);
    }


    public static void removeM3u8Task(M3u8DownloadTask m3u8Task) {
        if(runningM3u8Tasks.size()>0){
            runningM3u8Tasks.remove(m3u8Task);
        }
    }
    public static void removeFileTask(FileDownloadTask fileTask) {
        runningTasks.remove(fileTask);
    }

    /**
     * A file task only gets its cancelled flag set and stops at its next chunk. An m3u8 task is
     * removed from its list and stopped at once. Both managers are notified even when no task
     * matched.
     */
    public static void cancelDownload(String taskId) {
        FileDownloadTask task = findFileTask(taskId);
        if (task != null) {
            task.cancel();
        }
        M3u8DownloadTask m3u8DownloadTask = findM3u8Task(taskId);
        if (m3u8DownloadTask != null) {
            m3u8DownloadTask.stop();
        }
        MovieDownloadManager3.getInstance().notifyDownloadChanged();
        MovieDownloadManager2.getInstance().scheduleDownloads();
    }
}
