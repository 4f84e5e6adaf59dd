// Stand-in for com.avery.subtitle's subtitle engine: parses an SRT file and reports the line due at an ExoPlayer's position.
package com.avery.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.ExoPlayer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubtitleEngine {
    private static final String TAG = "SubtitleEngine";
    // How often the engine reads the player's position while it plays.
    private static final long TICK_MS = 100;
    // "00:01:02,500 --> 00:01:04,000"; a dot before the milliseconds is accepted too.
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                refresh(mPlayer.getCurrentPosition());
                if (mPlayer.isPlaying()) {
                    mHandler.postDelayed(this, TICK_MS);
                }
            }
        }
    };
    private ExoPlayer mPlayer;
    private List<Subtitle> mSubtitles;
    private Subtitle mCurrent;
    private long mOffset;
    private boolean mStarted;
    // Bumped by each new path and by destroy, so a parse that finishes late is dropped.
    private int mGeneration;
    private OnSubtitlePreparedListener mPreparedListener;
    private OnSubtitleChangeListener mChangeListener;

    public void bindToPlayer(ExoPlayer player) {
        mPlayer = player;
    }

    public void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        mChangeListener = listener;
    }

    // Parses the file on a worker thread; the prepared listener gets the lines on the main thread.
    public void setSubtitlePath(String path) {
        int generation = ++mGeneration;
        stopFollowing();
        mSubtitles = null;
        new Thread(() -> {
            try {
                List<Subtitle> subtitles = parse(path);
                mHandler.post(() -> {
                    if (generation == mGeneration) {
                        mSubtitles = subtitles;
                        if (mPreparedListener != null) {
                            mPreparedListener.onSubtitlePrepared(subtitles);
                        }
                    }
                });
            } catch (IOException e) {
                Log.w(TAG, "cannot read subtitles " + path, e);
            }
        }).start();
    }

    // Starts reporting the lines of the prepared file against the bound player.
    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    // The line shown at position p is the one due at p + offset (milliseconds).
    public void setTimeOffset(long offset) {
        mOffset = offset;
        if (mStarted && mPlayer != null) {
            refresh(mPlayer.getCurrentPosition());
        }
    }

    // The caller's progress tick: shows the line due at position, and follows the player between
    // ticks while it plays.
    public void onProgress(boolean playing, long position) {
        if (!mStarted) {
            return;
        }
        refresh(position);
        mHandler.removeCallbacks(mTick);
        if (playing) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    public void destroy() {
        mGeneration++;
        stopFollowing();
        mSubtitles = null;
        mPlayer = null;
        mPreparedListener = null;
        mChangeListener = null;
    }

    private void stopFollowing() {
        mStarted = false;
        mCurrent = null;
        mHandler.removeCallbacks(mTick);
    }

    private void refresh(long position) {
        Subtitle now = find(position + mOffset);
        if (now != mCurrent) {
            mCurrent = now;
            if (mChangeListener != null) {
                mChangeListener.onSubtitleChanged(now);
            }
        }
    }

    // The last line starting at or before time, if it has not ended yet.
    private Subtitle find(long time) {
        List<Subtitle> subtitles = mSubtitles;
        if (subtitles == null) {
            return null;
        }
        Subtitle found = null;
        int low = 0;
        int high = subtitles.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (subtitles.get(mid).start <= time) {
                found = subtitles.get(mid);
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found != null && time < found.end ? found : null;
    }

    // SRT: blocks of an index line, a timing line and text lines, separated by blank lines.
    private static List<Subtitle> parse(String path) throws IOException {
        List<Subtitle> subtitles = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            long start = -1;
            long end = 0;
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher timing = TIMING.matcher(line);
                if (timing.find()) {
                    add(subtitles, start, end, text);
                    start = millis(timing, 1);
                    end = millis(timing, 5);
                } else if (line.trim().isEmpty()) {
                    add(subtitles, start, end, text);
                    start = -1;
                } else if (start >= 0) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.trim());
                }
            }
            add(subtitles, start, end, text);
        }
        Collections.sort(subtitles, (a, b) -> Long.compare(a.start, b.start));
        return subtitles;
    }

    // Adds the block read so far (its text without markup tags such as <i>) and clears the text.
    private static void add(List<Subtitle> subtitles, long start, long end, StringBuilder text) {
        if (start >= 0) {
            subtitles.add(new Subtitle(start, end, text.toString().replaceAll("<[^>]*>", "").trim()));
        }
        text.setLength(0);
    }

    private static long millis(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    public interface OnSubtitlePreparedListener {
        void onSubtitlePrepared(List<Subtitle> subtitles);
    }

    public interface OnSubtitleChangeListener {
        // subtitle is null when no line is due.
        void onSubtitleChanged(Subtitle subtitle);
    }
}
