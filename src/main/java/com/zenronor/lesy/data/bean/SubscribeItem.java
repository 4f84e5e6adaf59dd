/*
 * LiteOrm row for a subscribed item, keyed by movieId in the movie_id column, with a save date.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

public class SubscribeItem {
    /**
     * The caller must set movieId before saving, since the key is not generated.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String title;
    public String postUrl;
    public String info_type_2;
    /**
     * data_type and total are Strings here, unlike SearchResult's int data_type, so moving values
     * between them needs conversion.
     */
    public String data_type;
    public String total;
    public Date savedate;

    public String getMovieId() {
        return movieId;
    }
}
