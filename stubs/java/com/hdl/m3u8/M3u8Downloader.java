// Stand-in for com.hdl.m3u8's M3U8 downloader: fetches an HLS playlist's segments into a folder, with a local playlist that plays them.
package com.hdl.m3u8;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class M3u8Downloader {
    private static final int TIMEOUT_MS = 15000;
    private final String mName;
    private File mSaveDir;
    private File mTempDir;
    private volatile boolean mRunning;
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;

    // name names the local playlist: <save dir>/<name>.m3u8.
    public M3u8Downloader(String name) {
        mName = name;
    }

    public void setSaveDir(String dir) {
        mSaveDir = new File(dir);
    }

    // Segments are fetched here and moved into the save dir once complete.
    public void setTempDir(String dir) {
        mTempDir = new File(dir);
    }

    public boolean isRunning() {
        return mRunning;
    }

    // Downloads on a worker thread; the listener hears on the main thread. Segments already in the
    // save dir are kept, so a new download of the same playlist resumes.
    public void download(Context context, String url, OnDownloadListener listener) {
        Handler main = new Handler(context.getMainLooper());
        mRunning = true;
        mCancelled = false;
        report(main, listener::onStart);
        new Thread(() -> {
            try {
                fetchAll(url, main, listener);
                mRunning = false;
                report(main, listener::onSuccess);
            } catch (IOException e) {
                mRunning = false;
                report(main, () -> listener.onError(e));
            }
        }).start();
    }

    // Stops the download; no callback follows.
    public void cancel() {
        mCancelled = true;
        mRunning = false;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private void report(Handler main, Runnable callback) {
        main.post(() -> {
            if (!mCancelled) {
                callback.run();
            }
        });
    }

    private void fetchAll(String url, Handler main, OnDownloadListener listener) throws IOException {
        URL playlistUrl = new URL(url);
        List<String> lines = readLines(playlistUrl);
        // A master playlist lists variants: the first one is downloaded.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                playlistUrl = new URL(playlistUrl, uriAfter(lines, i));
                lines = readLines(playlistUrl);
                break;
            }
        }
        List<URL> segments = new ArrayList<>();
        StringBuilder local = new StringBuilder();
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(new URL(playlistUrl, line));
                line = segmentName(segments.size() - 1);
            }
            local.append(line).append('\n');
        }
        if (segments.isEmpty()) {
            throw new IOException("no segments in " + url);
        }
        mSaveDir.mkdirs();
        mTempDir.mkdirs();
        long bytes = 0;
        for (int i = 0; i < segments.size(); i++) {
            File segment = new File(mSaveDir, segmentName(i));
            long speed = -1;
            if (!segment.exists()) {
                File tmp = new File(mTempDir, segmentName(i) + ".tmp");
                long begin = SystemClock.elapsedRealtime();
                long size = fetch(segments.get(i), tmp);
                if (!tmp.renameTo(segment)) {
                    throw new IOException("cannot move " + tmp + " to " + segment);
                }
                speed = size * 1000 / Math.max(1, SystemClock.elapsedRealtime() - begin);
            }
            bytes += segment.length();
            long done = bytes;
            int count = i + 1;
            report(main, () -> listener.onProgress(done, count, segments.size()));
            if (speed >= 0) {
                long bytesPerSecond = speed;
                report(main, () -> listener.onSpeed(bytesPerSecond));
            }
        }
        try (OutputStream out = new FileOutputStream(new File(mSaveDir, mName + ".m3u8"))) {
            out.write(local.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String uriAfter(List<String> lines, int tag) throws IOException {
        for (int i = tag + 1; i < lines.size(); i++) {
            if (!lines.get(i).isEmpty() && !lines.get(i).startsWith("#")) {
                return lines.get(i);
            }
        }
        throw new IOException("variant without uri");
    }

    private static String segmentName(int index) {
        return String.format(Locale.US, "%05d.ts", index);
    }

    private HttpURLConnection open(URL url) throws IOException {
        if (mCancelled) {
            throw new IOException("cancelled");
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        mConnection = connection;
        if (connection.getResponseCode() / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    private List<String> readLines(URL url) throws IOException {
        HttpURLConnection connection = open(url);
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        } finally {
            connection.disconnect();
        }
        return lines;
    }

    private long fetch(URL url, File file) throws IOException {
        HttpURLConnection connection = open(url);
        long size = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                size += n;
            }
        } finally {
            connection.disconnect();
        }
        return size;
    }

    public interface OnDownloadListener {
        void onStart();

        // bytes saved so far; count of the total segments are saved.
        void onProgress(long bytes, int count, int total);

        // The last segment's download speed, in bytes per second.
        void onSpeed(long bytesPerSecond);

        void onSuccess();

        void onError(Throwable error);
    }
}
