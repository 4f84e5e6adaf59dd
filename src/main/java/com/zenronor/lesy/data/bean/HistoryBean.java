/*
 * A watch-history row keyed by a caller-set movieId, so saving the same movie again targets the
 * same key. It keeps listId, eps_cnts, sName, eName and playProgress measured against
 * totalPlayProgress.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

public class HistoryBean {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String postUrl;
    public String title;
    public String rate;
    public int videofrom;
    public String listId;
    public String eps_cnts;
    public String sName;
    public String eName;
    public int playProgress;
    public int totalPlayProgress;
    public Date savedate;

    public String getMovieId() {
        return movieId;
    }
}
