/*
 * Serves one video to the player through a loopback HTTP server while copying it into the media
 * cache. start binds a server socket, runs an accept loop on the executor and hands each
 * connection to serve on its own pooled thread. serve maps the request path back to the origin
 * URL, then either streams a kept file with serveFile or fetches the origin with relay, which
 * writes the bytes to the player and to a temporary file at once. Progress, completion and errors
 * reach the listener on the main thread through post and mainHandler, while start's own callbacks
 * run on its caller's thread. stop closes the socket, which ends the accept loop.
 */
package com.android.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.media.cache.CacheConfig;
import com.media.cache.CacheManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Local HTTP proxy through which a video plays while it is cached. The player reads
 * http://127.0.0.1:port/scheme/host/path (so URIs relative to an HLS playlist come here too), the
 * proxy fetches the origin, passes the bytes on and keeps whatever it reads from the start in the
 * media cache root; a kept file is served from disk afterwards.
 */
public class VideoCacheProxy {

    /**
     * onCacheUrlReady and the message start sends when it cannot bind run on the thread that
     * called start; every other callback is posted to the main thread.
     */
    public interface CacheListener {
        void onCacheUrlReady(VideoCacheProxy proxy, String url);

        void onCacheCompleted(VideoCacheProxy proxy);

        /**
         * percent is 0 when the origin gives no length; bytes counts what has been read and kept
         * so far, or the file size on completion.
         */
        void onCacheProgress(VideoCacheProxy proxy, int percent, long bytes);

        // Bytes per second read from the origin.
        void onCacheRateChanged(VideoCacheProxy proxy, float rate);

        /**
         * Receives exception messages, which may be null.
         */
        void onCacheMessage(VideoCacheProxy proxy, String message);
    }

    private final Context context;
    private final String cacheKey;
    private final CacheListener listener;
    /**
     * Moves the callbacks made on the accept and connection threads onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the accept loop and each accepted connection gets another, so a slow
     * download does not hold up other requests such as playlist segments.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the loopback address on a port the system chooses (port 0), with a backlog of 8, so
     * only apps on this device can connect.
     */
    private ServerSocket serverSocket;
    /**
     * serve compares each request's URL with this to tell the main video, which reports progress
     * and may be named by cacheKey, from every other resource.
     */
    private String videoUrl;

    // An empty cacheKey names the video's cache file after its URL.
    public VideoCacheProxy(Context context, String cacheKey, CacheListener listener) {
        this.context = context;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    /**
     * Starts serving url; the listener gets the local URL before this returns (the origin URL if no
     * port could be opened).
     */
    public void start(String url) {
        videoUrl = url;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            // Without a port the player gets the origin URL and plays it uncached.
            listener.onCacheMessage(this, e.getMessage());
            listener.onCacheUrlReady(this, url);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Blocks until the player connects; serve owns the socket from here and
                        // closes it.
                        final Socket socket = serverSocket.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    // stop() closed the server socket
                }
            }
        });
        listener.onCacheUrlReady(this, "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + url.replaceFirst("://", "/"));
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        // Interrupts running workers and refuses new tasks, so a stopped proxy cannot start again;
        // VideoPlayer creates a new proxy for each cached video.
        executor.shutdownNow();
    }

    private void serve(Socket socket) {
        // Each connection carries one request and is closed when serve returns, which is why
        // writeHead always sends Connection: close.
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            // "GET /https/host/path HTTP/1.1"
            String path = in.readLine().split(" ")[1];
            String range = null;
            String userAgent = null;
            // Reads headers up to the blank line that ends them, or the end of the stream; names
            // are matched in lower case, but values are cut from the original line after the 6 or
            // 11 characters of "range:" or "user-agent:".
            for (String line = in.readLine(); !TextUtils.isEmpty(line); line = in.readLine()) {
                String name = line.toLowerCase(Locale.US);
                if (name.startsWith("range:")) {
                    range = line.substring(6).trim();
                } else if (name.startsWith("user-agent:")) {
                    userAgent = line.substring(11).trim();
                }
            }
            String url = path.substring(1).replaceFirst("/", "://");
            boolean main = url.equals(videoUrl);
            // The main video with a non-empty cacheKey is kept under that key; everything else,
            // including any resource of an HLS playlist, under the hex MD5 of its URL, so the same
            // URL always maps to the same file.
            File file = new File(cacheRoot(), main && !TextUtils.isEmpty(cacheKey) ? cacheKey : md5(url));
            // Only a finished download exists under the final name, since relay writes to a .part
            // file and renames it at the end.
            if (file.isFile()) {
                serveFile(file, range, s.getOutputStream());
                if (main) {
                    // A cache hit still reports 100% and completion, so the listener sees the same
                    // end as after a full download.
                    post(100, file.length(), 0, true);
                }
            } else {
                relay(url, range, userAgent, file, main, s.getOutputStream());
            }
        } catch (Exception e) {
            final String message = e.getMessage();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCacheMessage(VideoCacheProxy.this, message);
                }
            });
        }
    }

    /**
     * Uses the cache manager's root when it has a config, else the app cache directory; mkdirs
     * runs on every call, so a cleared directory is made again.
     */
    private File cacheRoot() {
        CacheConfig config = CacheManager.getInstance().getCacheConfig();
        File root = config != null ? config.cacheRoot : context.getCacheDir();
        root.mkdirs();
        return root;
    }

    private void serveFile(File file, String range, OutputStream out) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        // Example: for a 1000-byte file, "bytes=100-199" gives start 100, end 199, 100 bytes and
        // Content-Range "bytes 100-199/1000"; "bytes=100-" keeps end 999, because split with limit
        // -1 keeps the empty upper bound.
        if (range != null) {
            // "bytes=start-[end]"
            String[] bounds = range.substring(6).split("-", -1);
            start = Long.parseLong(bounds[0]);
            if (!bounds[1].isEmpty()) {
                // An upper bound past the end is clipped to the last byte.
                end = Math.min(end, Long.parseLong(bounds[1]));
            }
        }
        writeHead(out, range == null ? "200 OK" : "206 Partial Content", end - start + 1,
                range == null ? null : "bytes " + start + "-" + end + "/" + length);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            // Copies at most 8192 bytes at a time and stops after end - start + 1 bytes or at end
            // of file.
            for (long left = end - start + 1; left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1; left -= n) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Only a whole answer to a request without Range (the player reading from the start) is kept.
     */
    private void relay(String url, String range, String userAgent, File file, boolean main, OutputStream out) throws IOException {
        // Forwards the player's Range and User-Agent so the origin answers as it would answer the
        // player.
        Request.Builder request = new Request.Builder().url(url);
        if (range != null) {
            request.header("Range", range);
        }
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            long length = body.contentLength();
            // The origin's status is passed on; a length of -1 (unknown) leaves out
            // Content-Length, and the player then reads until the connection closes.
            writeHead(out, response.code() + " " + response.message(), length, response.header("Content-Range"));
            boolean keep = range == null && response.code() == 200;
            // The temporary file sits in the same directory as its final name, so finishing it
            // takes only a rename.
            File part = keep ? File.createTempFile(file.getName(), ".part", file.getParentFile()) : null;
            boolean complete = false;
            try (InputStream in = body.byteStream(); OutputStream cache = keep ? new FileOutputStream(part) : null) {
                byte[] buffer = new byte[8192];
                long done = 0;
                long mark = 0;
                long markTime = System.currentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (cache != null) {
                        cache.write(buffer, 0, n);
                        long now = System.currentTimeMillis();
                        // Progress is measured only for the main video while it is kept, at most
                        // once a second. Example: length 10,000,000 and done 2,500,000 give 25%;
                        // 500,000 bytes since the last mark over 1000 ms give a rate of 500,000
                        // bytes/s.
                        if (main && now - markTime >= 1000) {
                            post(length > 0 ? (int) (done * 100 / length) : 0, done, (done - mark) * 1000f / (now - markTime), false);
                            mark = done;
                            markTime = now;
                        }
                    }
                }
                // With an unknown length, reaching the end of the stream counts as complete; with
                // a known one, only when every byte arrived.
                complete = keep && (length < 0 || done == length);
            } finally {
                // Runs after the cache stream is closed; the part file is removed unless it was
                // complete and renamed into place, so a broken download leaves no file and is
                // fetched again next time.
                if (part != null && !(complete && part.renameTo(file))) {
                    part.delete();
                }
            }
            if (complete && main) {
                post(100, file.length(), 0, true);
            }
        }
    }

    /**
     * On completion the listener gets progress and then onCacheCompleted; otherwise progress and
     * then the rate, so each tick delivers both values in that order.
     */
    private void post(final int percent, final long bytes, final float rate, final boolean completed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCacheProgress(VideoCacheProxy.this, percent, bytes);
                if (completed) {
                    listener.onCacheCompleted(VideoCacheProxy.this);
                } else {
                    listener.onCacheRateChanged(VideoCacheProxy.this, rate);
                }
            }
        });
    }

    private static void writeHead(OutputStream out, String status, long length, String contentRange) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\nConnection: close\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        // The head is written as ISO-8859-1, the charset serve reads requests with.
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String md5(String text) throws Exception {
        // The digest is read as a positive number and written in hex.
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
    }
}
