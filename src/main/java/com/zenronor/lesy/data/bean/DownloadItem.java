/*
 * A download row persisted through LiteOrm. It holds identity and links (movie_id, tvId, list_id,
 * downUrl, path, local_address), display data such as title and poster, and live counters: status,
 * progress, total and loaded bytes, and speed. Callers read and write the public fields directly
 * or through the plain accessors, and setData refreshes one row's displayed state from another
 * item. DownloadTask reuses this exact shape.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class DownloadItem {
    /**
     * Left at 0 on a new object; the database assigns it on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public String movie_id;
    /**
     * Stored under the column name tv_id rather than the field name, so raw queries must use
     * tv_id.
     */
    @Column("tv_id")
    public String tvId;
    public String list_id;
    public String listTitle;
    public String yid;
    public String title;
    public String fileName;
    public String videoType;
    public String downUrl;
    public String path;
    public String local_address;
    public String downPosterUrl;
    public int type;
    public int videofrom;
    public int videoFormat;
    public int downType;
    public int downStatus;
    /**
     * progress is kept apart from loadingLength and totalSize and nothing here recomputes it, so
     * code that updates the byte counts must also update progress or the two will disagree.
     */
    public int progress;
    public long totalSize;
    public long loadingLength;
    public long speed;
    public long spare1;
    public long spare2;
    public long spare3;
    public boolean read;
    public boolean isSelect;
    public int playingType;
    public int isPlayNowUrlType;
    public String isPlayv_myflxt;
    public String isPlayv_myfilxer_vid;
    public String error_Analytical_Info;

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    /**
     * The setter name differs from the field: it writes local_address.
     */
    public void setAddress(String address) {
        this.local_address = address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public void setSpare1(long spare1) {
        this.spare1 = spare1;
    }

    public void setSpare2(long spare2) {
        this.spare2 = spare2;
    }

    public long getSpare3() {
        return spare3;
    }

    public void setSpare3(long spare3) {
        this.spare3 = spare3;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    // Copies the live download state shown in a list row.
    public void setData(DownloadItem item) {
        // Identity and link fields (id, movie_id, tvId, list_id, downUrl, path, local_address) are
        // not copied, so the receiving row keeps its own key and file links.
        type = item.type;
        title = item.title;
        downPosterUrl = item.downPosterUrl;
        downStatus = item.downStatus;
        progress = item.progress;
        totalSize = item.totalSize;
        loadingLength = item.loadingLength;
        speed = item.speed;
        // spare3 is the only spare value carried over; spare1 and spare2 keep the receiver's
        // values.
        spare3 = item.spare3;
    }
}
