/*
 * Write-only playlist: the setters store a name and a SongBean list, and no getter reads them
 * back.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class PlaylistBean {
    private String name;
    private List<SongBean> songs;

    public void setName(String name) {
        this.name = name;
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }
}
