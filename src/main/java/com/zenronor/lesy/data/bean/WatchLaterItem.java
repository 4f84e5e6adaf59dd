/*
 * LiteOrm row keyed by movieId in the movie_id column, with a savedate. The key is
 * caller-assigned, so movieId must be set before saving.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

public class WatchLaterItem {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public Date savedate;
}
