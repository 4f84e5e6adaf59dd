// Stand-in for the M3U8 downloader's M3U8DownloadTask (com.hdl.m3u8): saves an HLS video as a local playlist and its files.
package com.hdl.m3u8;

import android.content.Context;

import com.hdl.m3u8.bean.OnDownloadListener;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3U8DownloadTask {
    private static final Pattern URI_ATTRIBUTE = Pattern.compile("URI=\"([^\"]+)\"");
    private final String taskId;
    private String saveFilePath;
    private volatile boolean running;

    public M3U8DownloadTask(String taskId) {
        this.taskId = taskId;
    }

    /**
     * The local playlist is written to this file once every segment is saved; segments (n.ts) and
     * keys or init sections (n.bin) go into its directory, named so that the playlist finds them.
     */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Downloads the playlist at url (of a master playlist, its first variant) on a new thread.
     * After stop() nothing more is reported.
     */
    public void download(Context context, final String url, final OnDownloadListener listener) {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                try {
                    File playlist = new File(saveFilePath);
                    File dir = playlist.getParentFile();
                    dir.mkdirs();
                    URL base = new URL(url);
                    List<String> lines = readLines(base);
                    for (int i = 0; i < lines.size() - 1; i++) {
                        if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                            base = new URL(base, lines.get(i + 1).trim());
                            lines = readLines(base);
                            break;
                        }
                    }
                    int total = 0;
                    for (String line : lines) {
                        if (!line.isEmpty() && !line.startsWith("#")) {
                            total++;
                        }
                    }
                    StringBuilder local = new StringBuilder();
                    int saved = 0;
                    int files = 0;
                    for (String line : lines) {
                        if (!running) {
                            return;
                        }
                        if (line.isEmpty() || line.startsWith("#")) {
                            Matcher m = URI_ATTRIBUTE.matcher(line);
                            if (m.find()) {
                                String name = (files++) + ".bin";
                                fetch(new URL(base, m.group(1)), new File(dir, name), listener);
                                line = line.substring(0, m.start(1)) + name + line.substring(m.end(1));
                            }
                            local.append(line);
                        } else {
                            String name = (files++) + ".ts";
                            long size = fetch(new URL(base, line), new File(dir, name), listener);
                            listener.onDownloading(size, total, ++saved);
                            local.append(name);
                        }
                        local.append('\n');
                    }
                    try (OutputStream out = new FileOutputStream(playlist)) {
                        out.write(local.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    if (running) {
                        running = false;
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    if (running) {
                        running = false;
                        listener.onError(e.getMessage() != null ? e : new IOException(e.toString(), e));
                    }
                }
            }
        }, "m3u8-" + taskId).start();
    }

    // Takes effect before the next file.
    public void stop() {
        running = false;
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (conn.getResponseCode() / 100 != 2) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        return conn;
    }

    private static List<String> readLines(URL url) throws IOException {
        HttpURLConnection conn = open(url);
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line.trim());
            }
        } finally {
            conn.disconnect();
        }
        return lines;
    }

    private long fetch(URL url, File file, OnDownloadListener listener) throws IOException {
        HttpURLConnection conn = open(url);
        long size = 0;
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                size += n;
                listener.onProgress(n);
            }
        } finally {
            conn.disconnect();
        }
        return size;
    }
}
