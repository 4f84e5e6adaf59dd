/*
 * Write-only song entry: the setters store youtube_id, song_name and song_length, and nothing
 * reads them back here. song_length is a String, so it is passed through unparsed.
 */
package com.zenronor.lesy.data.bean;

public class SongBean {
    private String youtube_id;
    private String song_name;
    private String song_length;

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setSong_length(String song_length) {
        this.song_length = song_length;
    }
}
