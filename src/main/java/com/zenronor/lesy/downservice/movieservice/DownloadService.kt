/*
 * Runs an Android Service that holds an in-memory queue of movie and episode downloads, keyed by
 * movie id, and drives it through DownloadManager2. At creation the queue is rebuilt from the
 * LiteOrm DownloadItem and DownloadTask tables. Intents carrying the companion's action strings
 * change task status codes, save them through MovieDownloadManager3 and usually end in
 * startNextTask. That method starts a new download only while no queued task has status 2. The
 * shared downloadListener turns status and progress callbacks into finished files, error states
 * and analytics events. Every change reaches listeners as a Message posted on EventBus and sent to
 * a registered client Messenger, and a notification shows counts of pending and finished tasks
 * read from the database.
 */
package com.zenronor.lesy.downservice.movieservice

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.model.ConflictAlgorithm
import com.zenronor.lesy.R
import com.zenronor.lesy.base.App
import com.zenronor.lesy.common.ThreadUtils
import com.zenronor.lesy.file.FileUtils
import com.zenronor.lesy.data.AppRepository
import com.zenronor.lesy.data.DataHolder
import com.zenronor.lesy.data.bean.DownloadItem
import com.zenronor.lesy.data.bean.DownloadTask
import com.zenronor.lesy.data.db.LiteOrmHelper
import com.zenronor.lesy.ui.activity.MainActivity
import com.zenronor.lesy.util.AnalyticsLogger
import com.zenronor.lesy.util.MediaFileUtils
import com.zenronor.lesy.util.ResourceUtils
import com.zenronor.lesy.util.TextSpanUtils
import com.zenronor.lesy.util.LanguageManager
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.regex.Pattern

class DownloadService : Service() {

    /**
     * Set only when the handler receives what 2, from that message's replyTo. Until then
     * sendTaskMessage reaches only EventBus subscribers.
     */
    private var clientMessenger: Messenger? = null

    /**
     * Assigned in buildNotification, so it stays null until the first notification is built.
     * Before that, the null-safe calls in showForegroundNotification and cancelNotification do
     * nothing.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Set true by showForegroundService and false by stopForegroundAndSelf, and read through
     * isForeground(). showForegroundNotification does not touch it.
     */
    private var isForeground = false

    /**
     * Only what 2 is acted on: its replyTo becomes the client Messenger. Every other code is
     * ignored.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> clientMessenger = msg.replyTo
                else -> {}
            }
        }
    }

    /**
     * Holds the tasks under their movieId, which is movie_id for movies and tvId for episodes.
     * Insertion order is the order in which startNextTask tries tasks. Putting an existing key
     * again replaces the value but keeps its position. Loops copy the map first and put the same
     * objects back afterwards, so the order does not change.
     */
    private val taskMap = LinkedHashMap<String, MovieDownloadInfo>()
    private var maxTaskCount = 3
    internal var destroyed = false
    private var notification: Notification? = null

    private var notificationBuilder: NotificationCompat.Builder? = null
    private var initialTaskCount = 0 // 记录总任务数
    private var finishedCount = 0    // 已完成数量
    private var pendingCount = 0     // 未开始/进行中数量
    /**
     * buildNotification increments this after each build. showForegroundService posts its
     * notification under this value plus 2.
     */
    internal var notificationId = 1  // 通知ID
    /**
     * Set by showForegroundNotification, which runs in onCreate and at the start of every
     * onStartCommand, and cleared by cancelNotification. While it is false, pendingCount and
     * finishedCount are left unchanged.
     */
    internal var foregroundStarted = false

    /**
     * Handed to DownloadManager2 with each started task. Every callback first looks the id up in
     * taskMap and silently returns for ids that were already finished or deleted.
     */
    private val downloadListener = object : FileDownloadTask.DownloadListener {
        // Callback code 0 runs the completion checks. Codes 2 and 3 set status 500 and send
        // message 8, and code 3 also logs analytics. Code 4 sets 500 or 16 and logs analytics.
        // Code 1 sets status 1. Unless a branch returns early, every code ends with the shared
        // tail at the bottom.
        override fun onStatus(taskId: String, status: Int, msg: String) {
            val task = taskMap[taskId] ?: return
            if (status == 0) {
                // A path ending in .m3u8.octmp counts as finished without the size checks below.
                // It is reported, moved to the cache path and removed from the queue right away.
                if (task.downloadFilePath.endsWith(".m3u8.octmp")) {
                    task.status = 8
                    reportDownloadSuccess(task)
                    moveToCache(task)

                    // The entry is removed before startNextTask runs, so an empty map makes
                    // startNextTask call stopSelf. In the foreground case finishedCount is then
                    // raised and the notification rebuilt, so the new count appears.
                    DataHolder.getInstance().removeTaskDownMap(taskId)
                    taskMap.remove(taskId)
                    startNextTask()
                    if (foregroundStarted) {
                        finishedCount++
                        showForegroundNotification()
                        if (taskMap.size == 0) stopSelf()
                    }
                    return
                }
                // The download counts as incomplete when the size is unknown (0), nothing arrived,
                // or the received bytes differ from the total. For example, totalSize 1000 with
                // loadingLength 900 gives status 300, and the next task is tried.
                if (task.totalSize == 0L || task.loadingLength == 0L || task.totalSize != task.loadingLength) {
                    task.status = 300
                    MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                    startNextTask()
                } else {
                    val file = File(task.downloadFilePath)
                    // Matching callback counts are not enough: the file on disk must also be as
                    // long as totalSize. A 900-byte file against a total of 1000 sets status 300
                    // and returns before the removal steps.
                    if (file.length() != task.totalSize || file.length() < task.totalSize) {
                        task.status = 300
                        MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                        startNextTask()
                        return
                    } else {
                        // Status 8 is set before the poster request, which is skipped if
                        // hqdefault.jpg already exists in the task path.
                        task.status = 8
                        downloadPoster(task)
                        if (file.exists()) {
                            // A finished file under 50 bytes, such as totalSize and loadingLength
                            // both 40, is set back to 1 and stays queued. The return skips the
                            // removal, and startNextTask may pick it again. Larger files are
                            // reported and then moved into the cache.
                            if (task.loadingLength < 50) {
                                task.status = 1
                                MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                                startNextTask()
                                return
                            } else {
                                reportDownloadSuccess(task)
                                moveToCache(task)
                            }
                        }

                        DataHolder.getInstance().removeTaskDownMap(taskId)
                        taskMap.remove(taskId)
                        startNextTask()
                        if (foregroundStarted) {
                            finishedCount++
                            showForegroundNotification()
                            if (taskMap.size == 0) stopSelf()
                        }
                    }
                }
            } else if (status == 2) {
                // Callback 2 only marks the task 500 and sends message 8, then falls through to
                // the shared tail.
                task.status = 500
                MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                sendTaskMessage(task, 8)
            } else if (status == 3) {
                task.status = 500
                MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                sendTaskMessage(task, 8)
                // An id containing "@@" is treated as an episode. The first matching episode row
                // supplies the movie, season, list and title fields, and the size is formatted
                // with formatFileSize for event code 14. Other ids send event code 13 with the raw
                // byte count and empty episode fields. If no episode row is found, the episode
                // fields stay empty strings.
                if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")){
                    var mid = ""
                    var episodeId = ""
                    var season = ""
                    var episodeNum = ""
                    var episode = ""
                    val tasks = MovieDownloadManager2.getInstance().getTasksByTvId(task.movieId)
                    if (null != tasks && tasks.size > 0) {
                        val episodeItem = tasks[0]
                        mid = MovieDownloadManager2.getInstance().getMovieId(episodeItem.tvId)
                        episodeId = episodeItem.title
                        season =
                            MovieDownloadManager2.getInstance().getSeasonId(episodeItem.list_id)
                        episodeNum = episodeItem.title
                        episode =
                            MovieDownloadManager2.getInstance().getListId(episodeItem.list_id)
                    }
                    AnalyticsLogger.sendFileDetailEvent(episode,
                        "DLError：$msg",
                        MediaFileUtils.formatFileSize(App.getInstance(), task.totalSize),
                        if (task.isAudio) 1 else 2,
                        task.videoType,
                        0,
                        14,
                        mid,
                        episodeId,
                        season,
                        episodeNum,
                        task.url)

                }else {
                    AnalyticsLogger.sendFileDetailEvent("${task.movieId}",
                        "DLError：$msg",
                        "${task.totalSize}",
                        if (task.isAudio) 1 else 2,
                        task.videoType,
                        0,
                        13,
                        "",
                        "",
                        "",
                        "",
                        task.url)
                }

            } else if (status == 4) {
                // Errors about an aborted connection or a missing host address are treated like
                // callbacks 2 and 3: status 500 and message 8, with no error text saved.
                if (!msg.isNullOrEmpty() && msg.contains("Software caused connection abort")  || msg.contains("No address associated with hostname")) {
                    task.status = 500
                    MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                    sendTaskMessage(task, 8)
                } else {
                    // Tasks at 111 or 300 keep that status. The priority and pause actions set
                    // those values and cancel the download, so a failure reported after them does
                    // not turn the task into 16.
                    if (task.status != 111 && task.status != 300) {
                        task.status = 16
                        task.errorinfo = msg
                        MovieDownloadManager3.getInstance().updateDownloadError(task, msg)
                        if (!TextUtils.isEmpty(msg) && msg.contains("No space left on device")) {
                            MovieDownloadManager3.getInstance().updateDownloadError(task, msg)
                        } else {
                            MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                        }
                        sendTaskMessage(task, 17)
                    }
                }
                // An interrupted-thread message returns here. It skips the analytics event and
                // also the shared tail, so no next task is started from this callback.
                if(msg.contains("thread interrupted")) return
                //下载失败
                if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")) {
                    // Same episode and movie split for the analytics event as in the callback 3
                    // branch.
                    var mid = ""
                    var episodeId = ""
                    var season = ""
                    var episodeNum = ""
                    var episode = ""

                    val tasks = MovieDownloadManager2.getInstance().getTasksByTvId(task.movieId)
                    if (null != tasks && tasks.size > 0) {
                        val episodeItem = tasks[0]
                        mid = MovieDownloadManager2.getInstance().getMovieId(episodeItem.tvId)
                        episodeId = episodeItem.title
                        season =
                            MovieDownloadManager2.getInstance().getSeasonId(episodeItem.list_id)
                        episodeNum = episodeItem.title
                        episode =
                            MovieDownloadManager2.getInstance().getListId(episodeItem.list_id)
                    }
                    AnalyticsLogger.sendFileDetailEvent(episode,
                        "DLError：$msg",
                        MediaFileUtils.formatFileSize(App.getInstance(), task.totalSize),
                        if (task.isAudio) 1 else 2,
                        task.videoType,
                        0,
                        14,
                        mid,
                        episodeId,
                        season,
                        episodeNum,
                        task.url)

                } else {
                    AnalyticsLogger.sendFileDetailEvent("${task.movieId}",
                        "DLError：$msg",
                        "${task.totalSize}",
                        if (task.isAudio) 1 else 2,
                        task.videoType,
                        0,
                        13,
                        "",
                        "",
                        "",
                        "",
                        task.url)

                }
            } else if (status == 1) {
                // Status 1 makes the task eligible again for the startNextTask call just below. If
                // no other task holds status 2, the same task may restart.
                task.status = 1
                MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                sendTaskMessage(task, 7)
            }
            // Shared tail, reached by every callback except the early returns. It tries to start a
            // waiting task, then tells both managers that the download lists changed.
            startNextTask()
            MovieDownloadManager3.getInstance().notifyDownloadChanged()
            MovieDownloadManager2.getInstance().scheduleDownloads()
        }

        // Totals are overwritten on each call, while speed adds up until the next report. The
        // first call only stamps currentTime and clears speed. After that, a report goes out only
        // when more than 1000 ms have passed. For example: calls at 0, 400, 900 and 1100 ms stamp
        // at 0, add three speed values, and at 1100 send their sum, save progress, restamp at 1100
        // and reset speed to 0.
        override fun onProgress(taskId: String, totalSize: Long, downloadSize: Long, speed: Long) {
            val task = taskMap[taskId] ?: return
            task.totalSize = totalSize
            task.loadingLength = downloadSize
            task.speed += speed
            // When totalSize is 0 the size is unknown, so progress stays 0 until the size is
            // known.
            task.progress = if (totalSize > 0) (downloadSize / totalSize.toFloat() * 100).toInt() else 0

            val now = Date().time
            val currentTime = task.currentTime
            if (currentTime == 0L) {
                task.currentTime = now
                task.speed = 0L
            } else {
                if (now - currentTime > 1000) {
                    // A separate copy is sent and saved, so message receivers and the scheduled
                    // database write see this moment's values while the live task keeps changing.
                    val movieInfo = MovieDownloadInfo().apply {
                        this.speed = task.speed
                        this.totalSize = task.totalSize
                        this.loadingLength = task.loadingLength
                        this.progress = task.progress
                        this.status = task.status
                        this.url = task.url
                        this.movieId = task.movieId
                        this.name = task.name
                        this.path = task.path
                        this.posterUrl = task.posterUrl
                        this.videoFrom = task.videoFrom
                        this.rights = task.rights
                    }

                    sendTaskMessage(movieInfo, 16)
                    persistProgress(movieInfo)
                    task.currentTime = now
                    task.speed = 0L
                }
            }
        }

        // Runs on ThreadUtils.runScheduled and writes progress, loaded bytes and total size into
        // the first DownloadItem with this movie_id. It also writes them into the first episode
        // row that getTasksByTvId returns for the same id. Both tables are tried because movieId
        // holds either a movie_id or a tvId. A table with no match is skipped.
        private fun persistProgress(movieInfo: MovieDownloadInfo) {
            ThreadUtils.runScheduled {
                val items = LiteOrmHelper.getInstance().query(QueryBuilder(DownloadItem::class.java)
                    .whereIn("movie_id", movieInfo.movieId))
                if (null != items && items.size > 0) {
                    val item = items[0]
                    item.setProgress(movieInfo.progress)
                    item.setLoadingLength(movieInfo.loadingLength)
                    item.setTotalSize(movieInfo.totalSize)
                    LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace)
                }

                val episodes = MovieDownloadManager2.getInstance()
                    .getTasksByTvId(movieInfo.movieId)
                if (null != episodes && episodes.size > 0) {
                    val episode = episodes[0]
                    episode.setProgress(movieInfo.progress)
                    episode.setLoadingLength(movieInfo.loadingLength)
                    episode.setTotalSize(movieInfo.totalSize)
                    LiteOrmHelper.getInstance().update(episodes, ConflictAlgorithm.Replace)
                }
            }
        }
    }

    private val serviceTag = "RemoteService"
    /**
     * Returned from onBind. In-process clients call getService on it to reach public methods such
     * as getPendingCount, showForegroundService and isForeground.
     */
    private val binder = LocalBinder()

    @SuppressLint("WrongConstant")
    override fun onBind(intent: Intent?): IBinder? = binder

    /**
     * The notification is shown before the database is read, so on API 26+ the service is already
     * in the foreground. Movie rows are loaded before episode rows, so movies come first in
     * startNextTask's scan. Only rows with type 3 and a status other than 8 are queued. A tvId
     * equal to a movie_id replaces that movie but keeps its position.
     */
    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
        val mDBController = LiteOrmHelper.getInstance()
        val items = mDBController.query(DownloadItem::class.java)
        val episodes = mDBController.query(DownloadTask::class.java)
        //加载电影任务列表
        if (null != items && items.size > 0) {
            for (i in items.indices) {
                val item = items[i]
                if (item.type != 3 || item.downStatus == 8) continue
                val task = MovieDownloadInfo()
                // A file name without the "_Movie_" marker gets the movie id as a prefix. For
                // example, movie_id "m1" with fileName "film" and videoType "mp4" gives the task
                // name "m1_Movie_film.mp4". The row object is changed only in memory; nothing here
                // writes it back.
                if (!TextUtils.isEmpty(item.fileName) && !item.fileName.contains("_Movie_")) {
                    item.fileName = item.movie_id + "_Movie_" + item.fileName
                }
                task.name = item.fileName + "." + item.videoType
                task.url = item.downUrl
                task.path = item.path
                task.movieId = item.movie_id
                task.status = item.downStatus
                task.rights = item.spare3
                task.videoType = item.videoType
                task.type = item.videoFormat
                // videoFrom 0 sends addTask to the DownloadItem table; any other value makes it
                // query DownloadTask by tv_id.
                task.videoFrom = 0
                task.posterUrl = item.downPosterUrl
                taskMap[task.movieId] = task
            }
        }
        //加载剧集任务列表
        if (null != episodes && episodes.size > 0) {
            for (i in episodes.indices) {
                val episode = episodes[i]
                if (episode.type != 3 || episode.downStatus == 8) continue
                val task = MovieDownloadInfo()
                //先处理下名字里面生成的符号
                if (!TextUtils.isEmpty(episode.fileName) && !episode.fileName.contains("&&")) {
                    // Episode names not yet containing "&&" get list_id, tvId and listTitle joined
                    // by "&&" in front. For example, list "L", tv "T", title "S1" and file "e1"
                    // give "L&&T&&S1&&e1" plus the extension.
                    episode.fileName = "${episode.list_id}&&${episode.tvId}&&${episode.listTitle}&&${episode.fileName}"
                }
                task.name = episode.fileName + "." + episode.videoType
                task.url = episode.downUrl
                task.path = episode.path
                task.movieId = episode.tvId
                task.status = episode.downStatus
                task.videoType = episode.videoType
                task.type = episode.videoFormat
                task.videoFrom = 1
                task.posterUrl = episode.downPosterUrl
                task.rights = episode.spare3
                taskMap[task.movieId] = task
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onDestroy() {
        super.onDestroy()
        cancelNotification()
        destroyed = true
    }

    /**
     * Every command first refreshes the foreground notification. An intent without an action only
     * reaches the empty-queue check at the end. The "FileMovieInfo" extra is read for every
     * action. NEW_TASK, STOP_OR_START, DELETE and PRIORITY_DO dereference it with !!, so they
     * throw when it is missing.
     */
    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showForegroundNotification()
        intent?.let {
            if (it.action == null) return@let
            val movieInfo = it.getSerializableExtra("FileMovieInfo") as MovieDownloadInfo?
            when (it.action) {
                // A new task is queued only if movieId, name and path are all non-empty. Otherwise
                // an ACTION_MSG broadcast carries "Error address" and nothing is queued.
                ACTION_NEW_TASK -> {
                    //新建任务判断adapter地址
                    if (!TextUtils.isEmpty(movieInfo!!.movieId) && !TextUtils.isEmpty(movieInfo.name) && !TextUtils.isEmpty(movieInfo.path)) {
                        addTask(movieInfo)
                    } else {
                        broadcastAction(ACTION_MSG, "Error address")
                    }
                }

                ACTION_STOP_OR_START -> {
                    // Toggles one task. A different, non-empty url from the intent first replaces
                    // the stored url and is saved. Then status 2 pauses the task to 300 and starts
                    // the next one. Status 1 pauses it without starting another. Any other status
                    // resumes it to 1, unless the intent's own status is 111, which pauses it
                    // instead.
                    var newTask = taskMap[movieInfo!!.movieId]
                    if(newTask != null
                        && newTask.url != null
                        && !newTask.url.equals(movieInfo.url)
                        && !TextUtils.isEmpty(movieInfo.url)
                    ) {
                        newTask.url = movieInfo.url
                        MovieDownloadManager3.getInstance().updateDownloadStatus(newTask)
                    }
                    if (newTask != null) {
                        when (newTask.status) {
                            2 -> {
                                newTask.status = 300
                                sendTaskMessage(newTask, 7)
                                DownloadManager2.cancelDownload(newTask.movieId)
                                // Both checks read current state: the map size, and any database
                                // row at status 2 with an empty downUrl.
                                if (taskMap.size == 0 || hasTasksMissingUrl()) {
                                    // 有任务链接为空，不做任何启动任务的处理
                                } else {
                                    startNextTask()
                                }
                            }

                            1 ->{
                                newTask.status = 300
                                sendTaskMessage(newTask, 7)
                                DownloadManager2.cancelDownload(newTask.movieId)
                            }
                            else -> {
                                // Example: a paused task (300) toggled with an intent whose status
                                // is 1 becomes 1 and sends message 6. startNextTask starts it if
                                // it is the first eligible task and nothing holds status 2.
                                if (movieInfo.status != 111) {
                                    newTask.status = 1
                                    sendTaskMessage(newTask, 6)
                                    if (taskMap.size != 0) {
                                        startNextTask()
                                    }
                                } else {
                                    newTask.status = 300
                                    sendTaskMessage(newTask, 7)
                                    DownloadManager2.cancelDownload(newTask.movieId)
                                }
                            }
                        }
                        MovieDownloadManager3.getInstance().updateDownloadStatus(newTask)
                    } else {
                        // An id not in the queue is added as paused (300). The following
                        // startNextTask therefore only starts some other waiting task, never this
                        // one.
                        movieInfo.status = 300
                        MovieDownloadManager3.getInstance().updateDownloadStatus(movieInfo)
                        taskMap[movieInfo.movieId] = movieInfo
                        if (taskMap.size != 0) {
                            startNextTask()
                        }
                    }
                    MovieDownloadManager3.getInstance().notifyDownloadChanged()
                    MovieDownloadManager2.getInstance().scheduleDownloads()
                }
                ACTION_ALL_STOP -> {
                    val mIntent = it.getStringExtra(EXTRA_DOWNLOAD_TYPE)

                    var copyMap: LinkedHashMap<String, MovieDownloadInfo>
                    copyMap = LinkedHashMap()
                    copyMap.putAll(taskMap)

                    for (value in copyMap.values) {
                        // mIntent is a String; the type "500" marks running tasks as errored (500),
                        // any other or missing type pauses them (300).
                        if (mIntent == "500") {
                            // With type "500", tasks already paused at 300 keep that status and
                            // get no message; every other task becomes 500. Downloads are
                            // cancelled and saved in both cases.
                            if(value.status != 300){
                                value.status = 500
                                sendTaskMessage(value, 8)
                            }
                        } else {
                            value.status = 300
                        }
                        DownloadManager2.cancelDownload(value.movieId)
                        MovieDownloadManager3.getInstance().updateDownloadStatus(value)
                    }

                    taskMap.putAll(copyMap)
                    // Whatever type the intent carries, every database row whose type is not 6 is
                    // then saved as 300. Message 1793 with no object follows.
                    val mDBController = LiteOrmHelper.getInstance()
                    val items = mDBController.query(DownloadItem::class.java)
                    val episodes = mDBController.query(DownloadTask::class.java)

                    if (null != items && items.size > 0) {
                        for (item in items) {
                            if (item.type != 6){
                                item.setDownStatus(300)
                                mDBController.update(item)
                            }
                        }
                    }
                    if (null != episodes && episodes.size > 0) {
                        for (episode in episodes) {
                            if (episode.type != 6) {
                                episode.setDownStatus(300)
                                mDBController.update(episode)
                            }
                        }
                    }

                    sendTaskMessage(null, 1793)
                }
                ACTION_ALL_START -> {
                    // Nothing happens while any status-2 database row lacks a url, or when the
                    // type extra is missing. The first pass remembers the first task at status 2
                    // and sets every other task not at 300 or 16 to 1. If a status-2 task was
                    // found, it is restarted only when DownloadManager2 reports no active work,
                    // and the command ends there.
                    val mIntent = it.getStringExtra(EXTRA_DOWNLOAD_TYPE)
                    var alreadyStartTask: MovieDownloadInfo? = null

                    var copyMap: LinkedHashMap<String, MovieDownloadInfo>
                    copyMap = LinkedHashMap()
                    
                    if(hasTasksMissingUrl()) return@let
                    // 检查 mIntent 是否有效
                    if (mIntent == null) return@let
                    copyMap.putAll(taskMap)

                    for (value in copyMap.values) {
                        if (alreadyStartTask == null && value.status == 2) {
                            alreadyStartTask = value
                        } else {
                            if (value.status != 300 && value.status != 16) {
                                value.status = 1
                                MovieDownloadManager3.getInstance().updateDownloadStatus(value)
                                sendTaskMessage(value, 6)
                            }
                        }
                    }

                    if (alreadyStartTask != null) {
                        if (!DownloadManager2.hasActiveTasks()) {
                            startDownload(alreadyStartTask)
                        }
                        return@let
                    }

                    // The second pass also sets tasks at 16 to 1, which the first pass left alone.
                    // Example: with A at 300, B at 16 and C at 500, pass one sets C to 1 and pass
                    // two sets B to 1. startNextTask then starts B, because it comes before C in
                    // map order.
                    for (value2 in copyMap.values) {
                        if (value2.status != 2 && value2.status != 300) {
                            value2.status = 1
                            MovieDownloadManager3.getInstance().updateDownloadStatus(value2)
                            sendTaskMessage(value2, 6)
                        }
                    }

                    taskMap.putAll(copyMap)
                    if (taskMap.size != 0) {
                        startNextTask()
                    } else {
                        stopSelf()
                    }
                }
                ACTION_ALL_START2 -> {
                    val mIntent = it.getStringExtra(EXTRA_DOWNLOAD_TYPE)

                    var copyMap: LinkedHashMap<String, MovieDownloadInfo>
                    copyMap = LinkedHashMap()

                    // 检查 mIntent 是否有效
                    if (mIntent != null) {
                        // Apart from type "500", every task not at 2 is set to 1 and saved. The
                        // "500" branch sends message 8 but does not save each task here.
                        copyMap.putAll(taskMap)
                        for (value in copyMap.values) {
                            // mIntent is a String from getStringExtra; the type "500" restarts
                            // errored (500) and network-failed (800) tasks.
                            if (mIntent == "500") {
                                if (value.status == 500
                                    || value.status == 800) {
                                    value.status = 1
                                    sendTaskMessage(value, 8)
                                }
                            } else {
                                if (value.status != 2) {
                                    value.status = 1
                                    MovieDownloadManager3.getInstance().updateDownloadStatus(value)
                                }
                            }
                        }

                        taskMap.putAll(copyMap)
                        if (taskMap.size != 0) {
                            startNextTask()
                        }
                    }
                    // These database writes run even when the type extra is null. Every row whose
                    // type is not 6 is saved with status 1, and message 769 with no object
                    // follows.
                    val mDBController = LiteOrmHelper.getInstance()
                    val items = mDBController.query(DownloadItem::class.java)
                    val episodes = mDBController.query(DownloadTask::class.java)

                    if (null != items && items.size > 0) {
                        for (item in items) {
                            if(item.type != 6) {
                                item.setDownStatus(1)
                                mDBController.update(item)
                            }
                        }
                    }
                    if (null != episodes && episodes.size > 0) {
                        for (episode in episodes) {
                            if(episode.type != 6){
                                episode.setDownStatus(1)
                                mDBController.update(episode)
                            }
                        }
                    }
                    MovieDownloadManager3.getInstance().notifyDownloadChanged()
                    MovieDownloadManager2.getInstance().scheduleDownloads()
                    sendTaskMessage(null, 769)
                }
                ACTION_DELETE ->
                    // 执行删除单个任务的操作，比如将该任务从正在下载的队列中移除
                    ThreadUtils.runScheduled {
                        // The entry is removed before the download is cancelled. Any callback that
                        // the cancellation triggers finds no task and returns. Message 7 goes out
                        // with no object.
                        taskMap.remove(movieInfo!!.movieId)
                        DownloadManager2.cancelDownload(movieInfo.movieId)
                        MovieDownloadManager3.getInstance().notifyDownloadChanged()
                        MovieDownloadManager2.getInstance().scheduleDownloads()
                        sendTaskMessage(null, 7)
                    }

                // The list comes from the "FileMovieInfos" extra and is dereferenced with !!
                // inside the scheduled block. Each id is also removed from DataHolder's task map
                // and cancelled.
                ACTION_DELETE_LIST -> {
                    val mListMovie =
                        it.getSerializableExtra("FileMovieInfos") as List<MovieDownloadInfo>?
                    // 执行删除多个任务的操作，将这些任务从正在下载的队列中移除
                    ThreadUtils.runScheduled {
                        for (i in mListMovie!!.indices) {
                            val info = mListMovie[i]
                            DataHolder.getInstance().removeTaskDownMap(info.movieId)
                            taskMap.remove(info.movieId)
                            DownloadManager2.cancelDownload(info.movieId)
                        }
                    }

                    MovieDownloadManager3.getInstance().notifyDownloadChanged()
                    MovieDownloadManager2.getInstance().scheduleDownloads()
                }
                // Starts a waiting task only if none holds status 2, and stops the service if the
                // queue is empty.
                ACTION_BEGIN -> startNextTask()
                // Every task not paused at 300 becomes 800, and every download is cancelled and
                // saved. Message 9 and an ACTION_NOT_WORK broadcast with "Net Error" follow.
                // ALL_START2 with type "500" later turns 800 back into 1.
                ACTION_NOT_WORK -> {
                    val copyMap = LinkedHashMap<String, MovieDownloadInfo>()
                    copyMap.putAll(taskMap)
                    // 对复制后的映射进行迭代

                    for (value in copyMap.values) {
                        if (value.status != 300) {
                            value.status = 800
                        }
                        DownloadManager2.cancelDownload(value.movieId)
                        MovieDownloadManager3.getInstance().updateDownloadStatus(value)
                    }
                    taskMap.putAll(copyMap)
                    sendTaskMessage(null, 9)
                    broadcastAction(ACTION_NOT_WORK, "Net Error")
                }
                // Unlike ALL_STOP, running tasks go to 1, not 300, and no message is sent. They
                // stay eligible for a later startNextTask or BEGIN.
                ACTION_ALL_PAUSE -> {
                    val copyMap = LinkedHashMap<String, MovieDownloadInfo>()
                    copyMap.putAll(taskMap)
                    // 对复制后的映射进行迭代

                    for (value in copyMap.values) {
                        if (value.status != 300) {
                            value.status = 1
                        }
                        DownloadManager2.cancelDownload(value.movieId)
                        MovieDownloadManager3.getInstance().updateDownloadStatus(value)
                    }
                    taskMap.putAll(copyMap)
                }
                ACTION_SHOW_NOTIFICATION -> showForegroundNotification()
                // stopSelf leads to onDestroy, which removes the notification.
                ACTION_CLOSE_NOTIFICATION -> {
                    stopSelf()
                }
                // Only replaces the url of a task already in the queue and saves it. For an
                // unknown id the !! throws, the catch ignores it, and nothing changes.
                ACTION_STOP_OR_START_TRY -> {
                    try {
                        if (null != movieInfo && null != movieInfo.url) {
                            val task = taskMap[movieInfo.movieId]!!
                            task.url = movieInfo.url
                            MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                        }
                    }catch (e: Exception){

                    }
                }
                // Every other task at status 2 becomes 111, is cancelled and is sent with message
                // 18. startNextTask treats 111 like 1, so these tasks can resume later. A queued
                // target task is set to 2 and started directly, without going through
                // startNextTask.
                ACTION_PRIORITY_DO -> {
                    var newTask = taskMap[movieInfo!!.movieId]
                    var copyMap: LinkedHashMap<String, MovieDownloadInfo>
                    copyMap = LinkedHashMap()
                    copyMap.putAll(taskMap)
                    for (value in copyMap.values) {
                        if (value.status == 2
                            && value.movieId != movieInfo.movieId){
                            value.status = 111
                            MovieDownloadManager3.getInstance().updateDownloadStatus(value)
                            sendTaskMessage(value, 18)
                            DownloadManager2.cancelDownload(value.movieId)
                        }
                    }
                    if(newTask != null){
                        newTask!!.status = 2
                        MovieDownloadManager3.getInstance().updateDownloadStatus(newTask)
                        sendTaskMessage(newTask, 18)
                        startDownload(movieInfo)
                    }else{
                        // For a target not in the queue, every database row at status 2 becomes
                        // 111 and is announced with a task built from that row. The intent's task
                        // is then saved as 2 and announced, but it is neither queued nor started
                        // here.
                        val mDBController = LiteOrmHelper.getInstance()
                        val items = mDBController.query(DownloadItem::class.java)
                        val episodes = mDBController.query(DownloadTask::class.java)

                        if (null != items && items.size > 0) {
                            for (item in items) {
                                if (item.downStatus == 2) {
                                    item.setDownStatus(111)
                                    mDBController.update(item)
                                    sendTaskMessage(
                                        movieToTaskInfo(item),
                                        18
                                    )
                                }
                            }
                        }
                        if (null != episodes && episodes.size > 0) {
                            for (episode in episodes) {
                                if (episode.downStatus == 2){
                                    episode.setDownStatus(111)
                                    mDBController.update(episode)
                                    sendTaskMessage(
                                        episodeToTaskInfo(episode),
                                        18
                                    )
                                }

                            }
                        }
                        movieInfo.status = 2
                        MovieDownloadManager3.getInstance().updateDownloadStatus(movieInfo)
                        mDBController.query(QueryBuilder(DownloadTask::class.java)
                            .whereIn("tv_id", movieInfo.movieId))
                        sendTaskMessage(movieInfo, 18)
                    }
                }
                ACTION_FOREGROUND_SERVICE -> showForegroundService()
                ACTION_STOP_SERVICE -> stopForegroundAndSelf()
                else -> {}
            }
        }

        // Runs after every action, so a NEW_TASK that addTask ignored (stored status 111) can
        // still stop an otherwise empty service.
        if (taskMap.size < 1) {
            stopSelf()
        }

        // Returns the base Service value, which is START_STICKY for apps targeting API 5 or later.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns whether DownloadManager2 accepted the task. Its later callbacks arrive in
     * downloadListener.
     */
    private fun startDownload(item: MovieDownloadInfo?): Boolean {
        return DownloadManager2.startDownload(item, downloadListener)
    }

    /**
     * The same Message, with obj set to the task or null and arg1 always 1002, is posted on the
     * default EventBus and then sent to the client Messenger if one is registered. Any exception,
     * such as a failed Messenger send, is printed and ignored.
     */
    private fun sendTaskMessage(item: MovieDownloadInfo?, msgWhat: Int) {
        try {
            val message = Message().apply {
                what = msgWhat
                obj = item
                arg1 = 1002
            }
            EventBus.getDefault().post(message)
            clientMessenger?.let {
                it.send(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * foregroundStarted is set before buildNotification, so that build already counts pending
     * tasks. API 26+ promotes the service to the foreground. Older versions only cancel the
     * previous id and post an ordinary notification under the id that buildNotification has just
     * advanced.
     */
    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            foregroundStarted = true
            // Arguments are evaluated left to right, so startForeground gets the id before
            // buildNotification raises it. For example, with notificationId 1 the id passed is 1
            // and the field becomes 2.
            startForeground(notificationId, buildNotification())
        } else {
            foregroundStarted = true
            notificationManager?.cancel(notificationId)
            val notification = buildNotification()
            notificationManager?.notify(notificationId, notification)
        }
    }

    /**
     * stopForeground(true) also removes the notification. Any exception is printed and the
     * remaining steps are skipped.
     */
    private fun stopForegroundAndSelf() {
        try {
            stopForeground(true)
            isForeground = false
            stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null task stops the service. The stored row is looked up by movie_id when videoFrom is 0,
     * otherwise by tv_id. Stored 300 queues the task paused. Stored 2 queues it and starts it at
     * once. Stored 111 ignores it. Otherwise a status of 0 becomes 1. For example, a new movie
     * with no row and status 0 becomes 1 and starts if nothing holds status 2.
     */
    private fun addTask(task: MovieDownloadInfo?) {
        if (task == null) {
            stopSelf()
            return
        }
        val mDBController = LiteOrmHelper.getInstance()
        if (task.videoFrom == 0) {
            val items = mDBController.query(QueryBuilder(DownloadItem::class.java)
                .whereIn("movie_id", task.movieId))
            if (null != items && items.size > 0) {
                val status = items[0].downStatus
                if (status == 300){
                    task.status = 300
                }else if (status == 2) {
                    task.status = 2
                    taskMap[task.movieId] = task
                    startDownload(task)
                    return
                } else if (status == 111) {
                    return
                } else if (task.status == 0) {
                    task.status = 1
                }
            }else{
                if (task.status == 0) {
                    task.status = 1
                }
            }
        } else {
            val items = mDBController.query(QueryBuilder(DownloadTask::class.java)
                .whereIn("tv_id", task.movieId))
            if (null != items && items.size > 0) {
                val status = items[0].downStatus
                if (status == 300){
                    task.status = 300
                }else if (status == 2) {
                    task.status = 2
                    taskMap[task.movieId] = task
                    startDownload(task)
                    return
                } else if (status == 111) {
                    return
                } else if (task.status == 0) {
                    task.status = 1
                }
            }else {
                if (task.status == 0) {
                    task.status = 1
                }
            }
        }
        taskMap[task.movieId] = task
        MovieDownloadManager3.getInstance().updateDownloadStatus(task)
        startNextTask()
    }

    /**
     * Does nothing until buildNotification has set notificationManager. The API 26+ path removes
     * the foreground notification with stopForeground(true).
     */
    private fun cancelNotification() {
        notificationManager?.let {
            foregroundStarted = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            } else {
                // Below API 26 this cancels the id most recently posted by
                // showForegroundNotification.
                it.cancel(notificationId)
            }
        }
    }

    /**
     * 新创建需要创建 NotificationChannel
     */
    private fun createNotificationChannel3() {
        // Registers the "RemoteService" channel used by showForegroundService. With no pending
        // tasks, its name and description are the app name. Otherwise the name is string 171 and
        // the description is string 157 filled with the pending and finished counts. Registering
        // an existing channel id again updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pendingCount = getPendingCount()
            val appName: String = ResourceUtils.getString(R.string.app_name)
            val message: String = TextSpanUtils.formatString(
                LanguageManager.getInstance().getStringById(157),
                pendingCount,
                finishedCount
            )
            val mChannel = NotificationChannel(
                "RemoteService",
                if (pendingCount == 0) appName else LanguageManager.getInstance()
                    .getStringById(171),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.description = if (pendingCount == 0) appName else message
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * The first matching row in each table gets type 6, so onCreate, ALL_STOP, ALL_START2 and the
     * pending counts skip it from then on. It also gets the task's status, the read flag and the
     * current time in milliseconds in spare2. The cache path is stored as its address only for
     * type 4. Message 5 announces the success.
     */
    private fun saveFinishedTask(task: MovieDownloadInfo, cachPath: String) {
        val dbController = LiteOrmHelper.getInstance()
        val items = dbController.query(QueryBuilder(DownloadItem::class.java)
            .whereIn("movie_id", task.movieId))
        if (null != items && items.size > 0) {
            val item = items[0]
            item.type = 6
            item.downStatus = task.status
            item.setRead(true)
            item.setSpare2(System.currentTimeMillis())
            if (task.type == 4) item.setAddress(cachPath)
            dbController.update(item, ConflictAlgorithm.Replace)
            AnalyticsLogger.ignoreNoArgW()
        }

        // episodeItem的下载状态进行修改，更新到数据库
        val episodeItems = dbController.query(QueryBuilder(DownloadTask::class.java)
            .whereIn("tv_id", task.movieId))
        if (null != episodeItems && episodeItems.size > 0) {
            val episodeItem = episodeItems[0]
            episodeItem.type = 6
            episodeItem.downStatus = task.status
            episodeItem.setRead(true)
            episodeItem.setSpare2(System.currentTimeMillis())
            if (task.type == 4) episodeItem.setAddress(cachPath)
            dbController.update(episodeItem, ConflictAlgorithm.Replace)
            AnalyticsLogger.ignoreNoArgW()
        }
        //发送下载成功
        sendTaskMessage(task, 5)
        MovieDownloadManager3.getInstance().notifyDownloadChanged()
        MovieDownloadManager2.getInstance().scheduleDownloads()
    }

    /**
     * Skipped when path or movieId is empty or when hqdefault.jpg already exists in the path.
     * Otherwise the image is saved on the io scheduler. The subscriber ignores the result and any
     * error, so a failed poster never affects the download.
     */
    private fun downloadPoster(task: MovieDownloadInfo) {
        if (task.path != "" && task.movieId != "") {
            val posterFile = File(task.path + "/" + "hqdefault.jpg").exists()
            if (posterFile) {
                return
            }
            AppRepository.getInstance()
                .saveImageToLocal2(task.posterUrl, task.path)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<File?>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(file: File?) {
                    }
                })
        }
    }

    /**
     * Builds only the fields that message 18 needs from a movie row, with videoFrom 0.
     */
    private fun movieToTaskInfo(it: DownloadItem): MovieDownloadInfo {
        val task = MovieDownloadInfo()
        task.status = it.downStatus
        task.name = it.fileName
        task.url = it.downUrl
        task.movieId = it.movie_id
        task.path = it.path
        task.videoFrom = 0
        task.rights = it.spare3
        return task
    }

    /**
     * Episode rows get videoFrom 2 here, while onCreate uses 1. addTask treats any non-zero value
     * as an episode.
     */
    private fun episodeToTaskInfo(it: DownloadTask): MovieDownloadInfo {
        val task = MovieDownloadInfo()
        task.status = it.downStatus
        task.name = it.fileName
        task.url = it.downUrl
        task.movieId = it.tvId
        task.path = it.path
        task.videoFrom = 2
        task.rights = it.spare3
        return task
    }

    /**
     * True when any row in either table has status 2 but an empty downUrl. STOP_OR_START and
     * ALL_START use this to hold back new starts.
     */
    private fun hasTasksMissingUrl(): Boolean {
        val mDBController = LiteOrmHelper.getInstance()
        val downLoadItems = mDBController.query(DownloadItem::class.java)
        val items = mDBController.query(DownloadTask::class.java)
        var itemMiss = false
        var episodeMiss = false
        downLoadItems.forEach{
            if(it.downStatus == 2){
                if (TextUtils.isEmpty(it.downUrl)){
                    itemMiss = true
                }
            }
        }
        items.forEach{
            if(it.downStatus == 2){
                if (TextUtils.isEmpty(it.downUrl)){
                    episodeMiss = true
                }
            }
        }
        return itemMiss || episodeMiss
    }

    /**
     * Posts and promotes a notification on the "RemoteService" channel under notificationId plus
     * 2. This keeps it separate from the ids that showForegroundNotification uses. Its title and
     * text follow the same zero-pending rule as the channel.
     */
    fun showForegroundService() {
        createNotificationChannel3()
        val intent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        isForeground = true
        val pendingCount = getPendingCount()
        val appName: String = ResourceUtils.getString(R.string.app_name)
        val message: String = TextSpanUtils.formatString(
            LanguageManager.getInstance().getStringById(157),
            pendingCount,
            finishedCount
        )
        val notification = NotificationCompat.Builder(this, "RemoteService")
            .setSmallIcon(R.drawable.o4delay_scoundrel)
            .setContentTitle(if (pendingCount == 0) appName else LanguageManager.getInstance()
                .getStringById(171))
            .setContentText(if (pendingCount == 0) appName else message)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        NotificationManagerCompat.from(this).notify(notificationId + 2, notification)
        startForeground(notificationId + 2, notification)
    }
    /**
     * While foregroundStarted is true, pending tasks are counted from the database. A row counts
     * if its type is not 6 and its status is neither 8 nor 300. For example, type-3 rows at 2, 1,
     * 8 and 300 plus one type-6 row give 2. getPendingCount uses the same rule.
     */
    private fun buildNotification(): Notification {
        val dbController = LiteOrmHelper.getInstance()

        val items = dbController.query(DownloadItem::class.java)
        val episodeItems = dbController.query(DownloadTask::class.java)

        // 只有前台通知时才统计数量
        if (foregroundStarted) {
            // initialTaskCount takes the first count, and takes the count again whenever it is
            // still 0.
            pendingCount = 0
            // 统计未完成的电影任务数
            for (i in items.indices) {
                val item = items[i]
                if (item.type != 6){
                    if (item.downStatus != 8 && item.downStatus != 300) pendingCount++
                }
            }
            // 统计未完成的剧集任务数
            for (i in episodeItems.indices) {
                val episodeItem = episodeItems[i]
                if (episodeItem.type != 6){
                    if (episodeItem.downStatus != 8 && episodeItem.downStatus != 300) pendingCount++
                }

            }
            // 首次记录初始任务数
            if (initialTaskCount == 0) initialTaskCount = pendingCount
        }

        // 构建通知点击跳转的Intent
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "NOTIFY_TO_DING"
        // The request code follows the current id. FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with the same code, so tapping the notification opens MainActivity with
        // the NOTIFY_TO_DING action.
        val requestCode = notificationId
        val pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        // 格式化通知标题和内容
        val appName: String = ResourceUtils.getString(R.string.app_name)
        val message: String = TextSpanUtils.formatString(
            LanguageManager.getInstance().getStringById(157),
            pendingCount,
            finishedCount
        )
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建并注册NotificationChannel（关闭声音）
            val mChannel = NotificationChannel("2", appName, 3)
            // Channel "2" has importance 3 (the default level) with its sound turned off. The
            // notification is ongoing and does not cancel itself when tapped.
            mChannel.setSound(null, null)
            notificationManager?.createNotificationChannel(mChannel)
            // 使用NotificationCompat.Builder构建通知
            notificationBuilder = NotificationCompat.Builder(this)
            notificationBuilder?.setChannelId("2")
                ?.setContentTitle(
                    LanguageManager.getInstance().getStringById(171)
                )
                ?.setContentIntent(pendingIntent)
                ?.setContentText(message)
                ?.setAutoCancel(false)
                ?.setOngoing(true)
                ?.setSmallIcon(R.drawable.o4delay_scoundrel)
                ?.build()

            notification = notificationBuilder?.build()
        } else {
            notification = NotificationCompat.Builder(this)
                .setContentTitle(
                    LanguageManager.getInstance().getStringById(171)
                )
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setPriority(0)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.drawable.o4delay_scoundrel)
                .build()
        }

        // Every build advances the id, so each refresh uses a new notification id and a new
        // PendingIntent request code.
        notificationId++
        return notification!!
    }
    /**
     * The reported size is the total of the directory that holds downloadFilePath. Both success
     * paths call this before moveToCache renames the file away. Episode ids containing "@@" send
     * event code 14 with episode fields; other ids send code 13.
     */
    private fun reportDownloadSuccess(task: MovieDownloadInfo){
        val size : Long = FileUtils.getDirectorySize(File(task.downloadFilePath).getParentFile())
        if (!TextUtils.isEmpty(task.movieId) &&  task.movieId.contains("@@")){
            var mid = ""
            var episodeId = ""
            var season = ""
            var episodeNum = ""
            var episode = ""
            val tasks = MovieDownloadManager2.getInstance().getTasksByTvId(task.movieId)
            if (null != tasks && tasks.size > 0) {
                val episodeItem = tasks[0]
                mid = MovieDownloadManager2.getInstance().getMovieId(episodeItem.tvId)
                episodeId = episodeItem.title
                season = MovieDownloadManager2.getInstance().getSeasonId(episodeItem.list_id)
                episodeNum = episodeItem.title
                episode = MovieDownloadManager2.getInstance().getListId(episodeItem.list_id)
            }
            AnalyticsLogger.sendFileDetailEvent(
                episode, "success",
                "${size}",
                if(task.isAudio) 1 else 2,
                task.videoType, 0, 14, mid, episodeId, season, episodeNum, task.url)
        }else{
            AnalyticsLogger.sendFileDetailEvent("${task.movieId}",
                "success", "${size}",
                if(task.isAudio) 1 else 2,
                task.videoType, 0, 13, "", "", "", "", task.url)
        }
    }
    /**
     * An empty queue stops the service. Any task at status 2 blocks new starts. Otherwise tasks
     * are tried in map order: the first one at 1 or 111 that canStartDownload allows and
     * startDownload accepts becomes 2, is saved and announced with message 6, and gets its poster.
     * The loop then stops. Example: with A at 300, B at 111 and C at 1, B is tried first, and C
     * only if B is refused.
     */
    private fun startNextTask() {
        if (taskMap.size >= 1) {
            val tmpMap: LinkedHashMap<String, MovieDownloadInfo> = LinkedHashMap()
            tmpMap.putAll(taskMap)
            for (task in tmpMap.values) {
                if (task.status == 2) {
                    return
                }
            }
            for (task in tmpMap.values) {
                if (task.status == 1 || task.status == 111) {
                    val canStartDwld = DownloadManager2.canStartDownload(task.movieId)
                    // A refused task has any download still running for it cancelled and is
                    // skipped. It keeps its status, so a later call may try it again.
                    if (!canStartDwld) {
                        val isDwldin = DownloadManager2.isDownloading(task.movieId)
                        if (isDwldin) {
                            DownloadManager2.cancelDownload(task.movieId)
                        }
                        continue
                    }

                    if (startDownload(task)) {
                        task.status = 2
                        MovieDownloadManager3.getInstance().updateDownloadStatus(task)
                        sendTaskMessage(task, 6)
                    } else {
                        continue
                    }

                    downloadPoster(task)
                    break
                }
            }
            taskMap.putAll(tmpMap)
            return
        }
        stopSelf()
    }

    /**
     * Characters such as \ / : * ? " $ < > | # % are removed from task.name before cashFilePath is
     * read. For example, "a:b?.mp4" becomes "ab.mp4". The renameTo result is not checked, and
     * saveFinishedTask then records the cache path.
     */
    private fun moveToCache(task: MovieDownloadInfo) {
        val file = File(task.downloadFilePath)
        val pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]") //正则
        val matcher = pattern.matcher(task.name)
        task.name = matcher.replaceAll("") //去掉名字中不允许的字符

        val cachPath = task.cashFilePath
        file.renameTo(File(cachPath))
        saveFinishedTask(task, cachPath)
    }

    /**
     * Sends an implicit broadcast with the given action and puts the payload under the "obj"
     * extra.
     */
    private fun broadcastAction(action: String, payload: Serializable) {
        val intent = Intent()
        intent.action = action
        intent.putExtra("obj", payload)
        sendBroadcast(intent)
    }

    /**
     * Lets a bound client in the same process reach the running service instance.
     */
    inner class LocalBinder : Binder() {
        fun getService(): DownloadService = this@DownloadService
    }

    /**
     * Counts like buildNotification. When foregroundStarted is false, the count is skipped and the
     * last stored value is returned.
     */
    fun getPendingCount(): Int {
        // 1. 从数据库查询所有下载任务
        val dbController = LiteOrmHelper.getInstance()
        val items = dbController.query(DownloadItem::class.java)
        val episodeItems = dbController.query(DownloadTask::class.java)

        // 2. 仅在前台服务激活时统计任务
        if (foregroundStarted) {

            // 3. 遍历所有电影任务，统计未完成任务
            pendingCount = 0
            for (i in items.indices) {
                val item = items[i]
                if (item.type != 6) {
                    if (item.downStatus != 8 && item.downStatus != 300) {
                        pendingCount++
                    }
                }
            }

            // 4. 遍历所有剧集任务，统计未完成任务
            for (i in episodeItems.indices) {
                val episodeItem = episodeItems[i]
                if (episodeItem.type != 6) {

                    if (episodeItem.downStatus != 8 && episodeItem.downStatus != 300) {
                        pendingCount++
                    }
                }
            }

            // 5. 记录初始任务总数
            if (initialTaskCount == 0) {
                initialTaskCount = pendingCount
            }
        }
        // 6. 返回未完成任务数
        return pendingCount
    }

    // 一个方法，用于获取isForeground的值
    fun isForeground(): Boolean {
        return isForeground
    }

    /**
     * These action strings are matched in onStartCommand. EXTRA_DOWNLOAD_TYPE is the extra key
     * that ALL_STOP, ALL_START and ALL_START2 read. ACTION_MSG is only used as a broadcast action.
     */
    companion object {
        /**
         * 下载类型
         */
        const val EXTRA_DOWNLOAD_TYPE = "myDloadType"
        const val ACTION_DELETE = "DELETE"
        const val ACTION_DELETE_LIST = "ACTION_DELETE_LIST"
        const val ACTION_BEGIN = "BEGIN"
        const val ACTION_NOT_WORK = "NOTWORK"
        const val ACTION_ALL_PAUSE = "ACTION_ALL_PAUSE"
        const val ACTION_SHOW_NOTIFICATION = "ACTION_SHOW_Notification"
        const val ACTION_CLOSE_NOTIFICATION = "ACTION_close_Notification"
        const val ACTION_PRIORITY_DO = "Priority_Do"
        const val ACTION_FOREGROUND_SERVICE = "FOREGROUND_SERVICE"
        const val ACTION_STOP_SERVICE = "STOP_SERVICE"
        var lastStartTime: Long = 0
        const val ACTION_NEW_TASK = "ACTION_NEW_TASK"
        const val ACTION_STOP_OR_START = "STOP_OR_START"
        const val ACTION_STOP_OR_START_TRY = "ACTION_STOP_OR_START_TRY"
        const val ACTION_MSG = "ACTION_MSG"
        const val ACTION_ALL_STOP = "ALL_STOP"
        const val ACTION_NETWORK_STOP = "NETWORK_STOP"
        const val ACTION_ALL_START = "ALL_START"
        const val ACTION_ALL_START2 = "ALL_START2"
    }
}
