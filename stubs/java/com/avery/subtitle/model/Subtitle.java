// Stand-in for com.avery.subtitle's subtitle model: one timed line of a subtitle file.
package com.avery.subtitle.model;

public class Subtitle {
    // Shown from start (inclusive) to end (exclusive), in milliseconds of the video.
    public final long start;
    public final long end;
    public final String content;

    public Subtitle(long start, long end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }
}
