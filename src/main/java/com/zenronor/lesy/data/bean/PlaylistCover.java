package com.zenronor.lesy.data.bean;

public class PlaylistCover {
    private String playlistId;
    private String url;
    private String title;

    public String getPlaylistId() {
        return playlistId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
