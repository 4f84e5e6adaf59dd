/*
 * LiteOrm row keyed by playlistId with a url and title; SyncData's ytbPlayLists holds these.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class VideoCover {
    /**
     * Without a setter or generator, the key must already be in the object when it is stored.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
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
