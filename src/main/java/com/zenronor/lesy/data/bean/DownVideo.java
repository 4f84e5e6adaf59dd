/*
 * A download row stored by LiteOrm, with a tag id, youtubeId, file name, address, status, audio
 * flag and an error text. It is Serializable, so a whole row can be passed through Java
 * serialization.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class DownVideo implements Serializable {
    /**
     * The database assigns id on insert, so a freshly built object holds 0 before that.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public long downTagId;
    public String youtubeId;
    public String fileName;
    /**
     * DownFile pairs a file with a row by this address.
     */
    public String address;
    public int downStatus;
    public boolean isAudio;
    public String error_Analytical_Info;

    public long getId() {
        return id;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAddress() {
        return address;
    }

    public int getDownStatus() {
        return downStatus;
    }
}
