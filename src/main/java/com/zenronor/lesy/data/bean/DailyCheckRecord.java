/*
 * A daily check row stored by LiteOrm, with a day, a type, a description and two long times.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class DailyCheckRecord {
    /**
     * With AUTO_INCREMENT, the database assigns id on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public int day;
    public int type;
    @Column("day_desc") // "desc" is an SQL keyword
    public String desc;
    public long signTime;
    public long maxDayTime;
}
