/*
 * A serializable album record whose id the database assigns on insert; it holds albumId, name, a
 * favourite flag and a SongInfo list.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

public class DownloadInfo2 implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public String albumId;
    public String name;
    public boolean favorite;
    public List<SongInfo> songs;
}
