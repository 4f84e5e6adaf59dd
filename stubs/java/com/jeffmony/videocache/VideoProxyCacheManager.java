// Stand-in for jeffmony videocache's VideoProxyCacheManager: prefetches the head of coming videos into the cache dir.
package com.jeffmony.videocache;

import com.jeffmony.videocache.common.VideoCacheConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class VideoProxyCacheManager {
    // Bytes fetched per video: what a player needs to start.
    private static final int HEAD_BYTES = 1024 * 1024;
    private static final VideoProxyCacheManager INSTANCE = new VideoProxyCacheManager();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Map<String, Future<?>> mTasks = new ConcurrentHashMap<>();
    private volatile VideoCacheConfig mConfig;

    public static VideoProxyCacheManager getInstance() {
        return INSTANCE;
    }

    public void initProxyConfig(VideoCacheConfig config) {
        mConfig = config;
        new File(config.filePath).mkdirs();
        trim();
    }

    // Fetches the first bytes of videoUrl into the cache, once per url; extraParams are not used.
    public void startRequestVideoInfo(String videoUrl, Map<String, String> headers, Map<String, Object> extraParams) {
        // The jeffmony library serves videos through a local proxy that caches them as they play.
        // This stub only downloads the first HEAD_BYTES of each url into a file named by the url's
        // MD5.
        VideoCacheConfig config = mConfig;
        if (config == null || videoUrl == null) {
            return;
        }
        File file = new File(config.filePath, md5(videoUrl));
        if (file.exists()) {
            return;
        }
        FutureTask<Void> task = new FutureTask<>(() -> {
            try {
                fetch(config, videoUrl, headers, file);
            } finally {
                mTasks.remove(videoUrl);
            }
            return null;
        });
        if (mTasks.putIfAbsent(videoUrl, task) == null) {
            mExecutor.execute(task);
        }
    }

    // Stops a running fetch of videoUrl; its partial data is dropped.
    public void pauseCacheTask(String videoUrl) {
        Future<?> task = videoUrl == null ? null : mTasks.remove(videoUrl);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void fetch(VideoCacheConfig config, String videoUrl, Map<String, String> headers, File file)
            throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(videoUrl).openConnection();
        conn.setConnectTimeout(config.connTimeOut);
        conn.setReadTimeout(config.readTimeOut);
        conn.setRequestProperty("Range", "bytes=0-" + (HEAD_BYTES - 1));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        File tmp = new File(file.getPath() + ".tmp");
        boolean done = false;
        try {
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while (total < HEAD_BYTES && !Thread.currentThread().isInterrupted() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            done = !Thread.currentThread().isInterrupted();
        } finally {
            conn.disconnect();
            if (!(done && tmp.renameTo(file))) {
                tmp.delete();
            }
        }
        trim();
    }

    // Removes expired files, then the oldest ones beyond the size limit.
    private void trim() {
        VideoCacheConfig config = mConfig;
        File[] files = new File(config.filePath).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        long now = System.currentTimeMillis();
        for (File f : files) {
            size += f.length();
            if (!f.getName().endsWith(".tmp") && (now - f.lastModified() > config.expireTime || size > config.maxCacheSize)) {
                f.delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                    .toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private String mFilePath;
        private int mConnTimeOut;
        private int mReadTimeOut;
        private long mExpireTime;
        private long mMaxCacheSize;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setConnTimeOut(int connTimeOut) {
            mConnTimeOut = connTimeOut;
            return this;
        }

        public Builder setReadTimeOut(int readTimeOut) {
            mReadTimeOut = readTimeOut;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            mExpireTime = expireTime;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            mMaxCacheSize = maxCacheSize;
            return this;
        }

        public VideoCacheConfig build() {
            return new VideoCacheConfig(mFilePath, mConnTimeOut, mReadTimeOut, mExpireTime, mMaxCacheSize);
        }
    }
}
