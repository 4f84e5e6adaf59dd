/*
 * A saved TV item stored as a LiteOrm row and keyed by movieId.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

public class CollectTvItem {
    /**
     * With BY_MYSELF, the caller must set movieId before saving, and the column is named movie_id.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String postUrl;
    public String title;
    public int videofrom;
    public Date savedate;

    public String getMovieId() {
        return movieId;
    }
}
