/*
 * A stored feedback entry whose key, column fb_id, the caller sets, plus content, timestamps and
 * an isShowRedPoint flag.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class FeedbackEntity {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("fb_id")
    public String feedbackId;
    public String content;
    public String create_time;
    public String update_time;
    public boolean isShowRedPoint;
}
