/*
 * Holds one search word, how its search started and six per-action counts for that word's results.
 * Callers set word and type through setters, while the six counts have only getters here, so each
 * count is 0 on a new object unless filled by direct field access.
 */
package com.zenronor.lesy.data;

/**
 * What the user did with the results of one search word; sent by AnalyticsLogger.sendSearchPointEvent.
 * type: how the search started (1 typed, 2 tag).
 */
public class SearchPoint {
    private String word;
    private int type;
    /**
     * Each count is an int, so it starts at 0 when the object is built with new.
     */
    private int down_music_num;
    private int next_music_num;
    private int playlist_music_num;
    private int like_music_num;
    private int share_music_num;
    private int play_music;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDown_music_num() {
        return down_music_num;
    }

    public int getNext_music_num() {
        return next_music_num;
    }

    public int getPlaylist_music_num() {
        return playlist_music_num;
    }

    public int getLike_music_num() {
        return like_music_num;
    }

    public int getShare_music_num() {
        return share_music_num;
    }

    public int getPlay_music() {
        return play_music;
    }
}
