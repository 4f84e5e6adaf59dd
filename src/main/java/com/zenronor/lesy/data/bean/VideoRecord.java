/*
 * LiteOrm row whose only column, video, holds the caller-set videoId key.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class VideoRecord {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("video")
    public String videoId;
}
