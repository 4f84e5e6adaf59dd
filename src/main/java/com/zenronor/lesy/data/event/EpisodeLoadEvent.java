/*
 * Bundles a MovieEpisodeResponse with a season id, a title and a boolean status. The constructor
 * sets all four public fields in one step, and nothing checks them for null.
 */
package com.zenronor.lesy.data.event;

import com.zenronor.lesy.data.bean.MovieEpisodeResponse;

public class EpisodeLoadEvent {
    public MovieEpisodeResponse bean;
    public String season_id;
    public String title;
    public boolean status;

    public EpisodeLoadEvent(MovieEpisodeResponse bean, String season_id, String title, boolean status) {
        this.bean = bean;
        this.season_id = season_id;
        this.title = title;
        this.status = status;
    }
}
