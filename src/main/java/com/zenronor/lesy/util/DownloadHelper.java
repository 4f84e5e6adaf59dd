package com.zenronor.lesy.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.DownloadTaskUpdate;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadInfo;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.downservice.movieservice.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 视频下载Helper类
 * Video download helper class
 */
public class DownloadHelper {
    // 系统下载管理器
    // System download manager
    DownloadManager downloadManager;
    // 进度对话框
    // Progress dialog
    private ProgressDialog progressDialog;
    // 上下文
    // Context
    private Context context;

    // 单例实例
    // Singleton instance
    private static volatile DownloadHelper instance;

    /**
     * The singleton keeps the first Context it receives for the rest of the process. Callers
     * should pass an application context so no Activity is retained.
     */
    private DownloadHelper(Context context){
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 确保目录存在，如果不存在则创建
     * Ensure directory exists, create if not
     * @param path 目录路径
     */
    private void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 关闭进度对话框
     * Dismiss progress dialog
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取单例实例
     * Get singleton instance
     * @param context 上下文  Context
     * @return 实例  Instance
     */
    public static DownloadHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (DownloadHelper.class) {
                if (null == instance) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否为下载模式
     * Is download mode
     * @param context 上下文  Context
     * @return 是否为下载模式  Whether it is download mode
     */
    public static boolean isDownloadMode(Context context) {
        // Either the DOWNLOAD_MODE preference or the PRIORITY_SWITCH_STATUS flag turns download
        // mode on.
        return PrefsUtil.getBoolean(context, "DOWNLOAD_MODE", false) || PrefsUtil.get(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
    }

    /**
     * 任务更新（无操作）
     * Task update (no-op)
     * @param context 上下文  Context
     * @param downloadTaskUpdate 任务更新  Task update
     */
    private static void onTaskUpdate(Context context, DownloadTaskUpdate downloadTaskUpdate) {
    }

    /**
     * 开始下载服务
     * Start download service
     * @param context 上下文  Context
     * @param movieDownloadInfo 影视下载信息  Movie download information
     */
    private static void startDownloadService(Context context, MovieDownloadInfo movieDownloadInfo) {
        // 创建一个意图来启动服务
        // Create an intent to start the service
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("FileMovieInfo", movieDownloadInfo);
        intent.setAction("ACTION_NEW_TASK");

        // From API 26, starting a background service from the background is restricted.
        // DownloadService must call startForeground promptly after startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 更新影视记录
     * Update movie record
     * @param downloadItem 下载项  Download item
     */
    private void updateMovieRecord(DownloadItem downloadItem) {
        DataBase orm = LiteOrmHelper.getInstance();

        // 将列表项更新到数据库
        // Update list item to database
        orm.update(downloadItem, ConflictAlgorithm.Replace);
    }

    /**
     * 更新电视记录
     * Update TV record
     * @param tvDownloadItem 电视下载项  TV download item
     */
    private void updateTvRecord(DownloadTask tvDownloadItem) {
        DataBase orm = LiteOrmHelper.getInstance();

        orm.update(tvDownloadItem, ConflictAlgorithm.Replace);
    }

    /**
     * 保存YouTube信息
     * Save YouTube information
     * @param downVideo 下载视频  Download video
     */
    private void saveYoutubeInfo(DownVideo downVideo) {
        DataBase orm = LiteOrmHelper.getInstance();

        // Matching on youtubeId reuses the existing row id and error info, so the Replace update
        // overwrites that row instead of adding a duplicate. A null youtubeId in a stored row
        // throws here.
        ArrayList<DownVideo> items = orm.query(DownVideo.class);

        for (int i = 0; i < items.size(); i++) {
            DownVideo downVideoTemp = items.get(i);
            if (downVideoTemp.getYoutubeId().equals(downVideo.getYoutubeId())) {
                downVideo.id = downVideoTemp.id;
                downVideo.error_Analytical_Info = downVideoTemp.error_Analytical_Info;
                break;
            }
        }

        orm.update(downVideo, ConflictAlgorithm.Replace);
    }

    /**
     * 下载影视
     * Download movie
     * @param context 上下文  Context
     * @param name 名称  Name
     * @param movie_id 影视id  Movie ID
     * @param videoType 视频类型  Video type
     * @param url 地址  URL
     */
    public void downloadMovie(Context context, String name, String movie_id, String videoType, String url) {
        // Any failure, including an empty query result at get(0), is shown as a toast with the
        // exception message and leaves the record untouched.
        try {
            // 清理文件名中的非法字符
            // Clean invalid characters in file name
            String safeFileName = MovieDownloadManager3.getInstance().sanitizeFileName(name);
            String rawFileName = MovieDownloadManager3.getInstance().sanitizeFileName(name);

            String fileExt = videoType != null ? videoType : "mp4";
            String fileNameTemp = safeFileName + "." + fileExt;
            String fileName = safeFileName + "." + fileExt;

            String upperVideoType = videoType != null ? videoType.toUpperCase() : "MP4";

            DataBase liteOrm = LiteOrmHelper.getInstance();

            ArrayList<DownloadItem> query = liteOrm.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", movie_id));
            // A download record for movie_id must already exist. This only fills in path and URL
            // details.
            DownloadItem downloadItem = query.get(0);
            downloadItem.setFileName(name);
            if (movie_id != null) {
                downloadItem.setMovie_id(movie_id);
            }
            if (videoType != null) {
                downloadItem.setVideoType(videoType);
            }
            // Appending "" turns a null url into the text "null".
            downloadItem.setDownUrl(url + "");

            downloadItem.type = 3;
            downloadItem.videoFormat = 1;

            // 使用文件名作为子目录
            // Use file name as subdirectory
            String videoSubDir = "/" + rawFileName + "_" + upperVideoType + "/";

            if (StoragePaths.isExternalStorageMounted()) {
                String videoPath = StoragePaths.getMyMoviesFilesPath(context) + videoSubDir;
                File videoDir = new File(videoPath);
                ensureDirectory(videoDir.getAbsolutePath());

                // If the directory could not be created, the method returns without saving the
                // record and without posting the refresh.
                if (!videoDir.exists()) {
                    return;
                }

                MovieDownloadInfo movieDownloadInfo = new MovieDownloadInfo();
                movieDownloadInfo.url = url;
                movieDownloadInfo.path = videoDir.getAbsolutePath();
                // The file is named "<movieId>_Movie_<sanitized name>.<videoType>", for example
                // "42_Movie_Foo.mp4".
                movieDownloadInfo.name = downloadItem.getMovie_id() + "_Movie_" + fileName;
                movieDownloadInfo.posterUrl = downloadItem.downPosterUrl;
                movieDownloadInfo.movieId = downloadItem.getMovie_id();
                movieDownloadInfo.isAudio = false;
                movieDownloadInfo.videoType = downloadItem.getVideoType();
                movieDownloadInfo.type = 3;
                movieDownloadInfo.videoFrom = 0;
                movieDownloadInfo.rights = downloadItem.getSpare3();

                downloadItem.setAddress(movieDownloadInfo.path + "/" + movieDownloadInfo.name);
                downloadItem.path = movieDownloadInfo.path;

                // 来源不为0时只更新记录状态，不启动下载服务
                // For a non-zero source only the record state is updated, no service is started
                if (downloadItem.videofrom != 0) {
                    downloadItem.type = 6;
                    downloadItem.setDownStatus(8);
                } else {
                    startDownloadService(context, movieDownloadInfo);
                }
            }

            // The record is also saved when external storage is not mounted, but then without a
            // path or address.
            updateMovieRecord(downloadItem);

            RxBus.getInstance().post("REFRESH_MYLOCAL");

        } catch (Exception e) {
            ToastUtils.show(ResourceUtils.getContext(), e.getMessage());

        }
    }

    /**
     * 下载电视
     * Download TV
     * @param context 上下文  Context
     * @param name 名称  Name
     * @param tv_id 电视id  TV ID
     * @param videoType 视频类型  Video type
     * @param url 地址  URL
     */
    public void downloadTv(Context context, String name, String tv_id, String videoType, String url) {
        try {
            DataBase orm = LiteOrmHelper.getInstance();
            ArrayList<DownloadItem> query = orm.query(QueryBuilder.create(DownloadItem.class).whereIn("tv_id", tv_id));
            // The list must already contain a DownloadTask for tv_id.
            ArrayList<DownloadTask> tasks = orm.query(QueryBuilder.create(DownloadTask.class).whereIn("tv_id", tv_id));

            DownloadTask tvDownloadItem = tasks.get(0);

            // Removes \ / : * ? " $ < > | # % from names, for example "A/B?" becomes "AB".
            // listTitle is cleaned too, because it becomes a directory segment.
            String pattern = "[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]";
            Pattern illegalChars = Pattern.compile(pattern);

            String safeFileName = illegalChars.matcher(name).replaceAll("");
            tvDownloadItem.listTitle = illegalChars.matcher(tvDownloadItem.listTitle).replaceAll("");
            String rawFileName = illegalChars.matcher(name).replaceAll("");

            String fileNameTemp = safeFileName + "." + (videoType != null ? videoType : "mp4");

            String upperVideoType = videoType != null ? videoType.toUpperCase() : "MP4";

            tvDownloadItem.setFileName(name);
            if (tv_id != null) {
                tvDownloadItem.setTvId(tv_id);
            }
            if (videoType != null) {
                tvDownloadItem.setVideoType(videoType);
            }
            tvDownloadItem.setDownUrl(url + "");

            tvDownloadItem.type = 3;
            tvDownloadItem.videoFormat = 1;

            // 使用文件名作为子目录
            // Use file name as subdirectory
            String videoSubDir = "/" + rawFileName + "_" + upperVideoType + "/";

            if (StoragePaths.isExternalStorageMounted()) {
                String videoPath = StoragePaths.getMyTVSeriesFilesPath(context) + "/" + tvDownloadItem.listTitle + videoSubDir;
                File videoDir = new File(videoPath);
                ensureDirectory(videoDir.getAbsolutePath());

                if (!videoDir.exists()) {
                    return;
                }

                MovieDownloadInfo movieDownloadInfo = new MovieDownloadInfo();
                movieDownloadInfo.url = url;
                movieDownloadInfo.path = videoDir.getAbsolutePath();
                // The "&&"-separated name packs listId, tvId, title and file name. Whatever parses
                // it back depends on this order and on no field containing "&&".
                movieDownloadInfo.name = tvDownloadItem.getList_id() + "&&" + tvDownloadItem.getTvId() + "&&" + tvDownloadItem.listTitle + "&&" + fileNameTemp;
                movieDownloadInfo.movieId = tvDownloadItem.getTvId();
                movieDownloadInfo.isAudio = false;
                movieDownloadInfo.videoType = tvDownloadItem.getVideoType();
                movieDownloadInfo.type = 3;
                movieDownloadInfo.videoFrom = 1;
                movieDownloadInfo.posterUrl = tvDownloadItem.downPosterUrl;
                movieDownloadInfo.rights = tvDownloadItem.getSpare3();

                tvDownloadItem.setAddress(movieDownloadInfo.path + "/" + movieDownloadInfo.name);
                tvDownloadItem.path = movieDownloadInfo.path;

                startDownloadService(context, movieDownloadInfo);
            }

            updateTvRecord(tvDownloadItem);

            RxBus.getInstance().post("REFRESH_MYLOCAL");
        } catch (Exception e) {
            ToastUtils.show(ResourceUtils.getContext(), e.getMessage());
        }
    }

    /**
     * 显示进度
     * Show progress
     * @param context 上下文  Context
     */
    protected void showProgress(Context context) {
        // The dialog is built once with the first context passed in and reused after that.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "Loading...", "Please wait...", true, true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } else {
            progressDialog.show();
        }
    }

}
