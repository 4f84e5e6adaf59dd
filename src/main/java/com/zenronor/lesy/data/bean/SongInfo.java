/*
 * Serializable song record with a long id, a youtube_id string and a public song_name.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;

public class SongInfo implements Serializable {
    /**
     * id and youtube_id have getters only; id reads 0 when never filled.
     */
    private long id;
    private String youtube_id;
    public String song_name;

    public long getId() {
        return id;
    }

    public String getYoutube_id() {
        return youtube_id;
    }
}
