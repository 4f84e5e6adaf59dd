/*
 * LiteOrm row with the same layout as RecentMovieItem but its own table, keyed by movieId in the
 * movie_id column.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

public class RecentTvItem {
    /**
     * The caller supplies the key, so movieId must be set before saving, and a repeated movieId
     * addresses the same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String title;
    public String postUrl;
    public String rate;
    public int videofrom;
    public int playProgress;
    public int totalPlayProgress;
    public Date savedate;
    /**
     * isSelect is false unless something sets it.
     */
    public boolean isSelect;

    public String getMovieId() {
        return movieId;
    }
}
