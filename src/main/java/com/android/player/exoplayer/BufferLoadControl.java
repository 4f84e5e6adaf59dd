package com.android.player.exoplayer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * DefaultLoadControl with every buffer setting given by the player (ExoMediaPlayer passes its
 * minimum and maximum buffer durations, in ms, as longs).
 */
public class BufferLoadControl extends DefaultLoadControl {

    public BufferLoadControl(DefaultAllocator allocator, long minBufferMs, long maxBufferMs, int bufferForPlaybackMs,
                             int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
                             boolean prioritizeTimeOverSizeThresholds, int backBufferDurationMs,
                             boolean retainBackBufferFromKeyframe) {
        super(allocator, (int) minBufferMs, (int) maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
                targetBufferBytes, prioritizeTimeOverSizeThresholds, backBufferDurationMs, retainBackBufferFromKeyframe);
    }
}
