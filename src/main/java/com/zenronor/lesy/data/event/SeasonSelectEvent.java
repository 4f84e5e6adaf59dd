/*
 * Wraps one MovieTVSeriesMyflixerDetailBean4 from MovieDetailResponse, passed to the constructor,
 * as the event's only payload.
 */
package com.zenronor.lesy.data.event;

import com.zenronor.lesy.data.bean.MovieDetailResponse;

public class SeasonSelectEvent {
    public MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 bean;

    public SeasonSelectEvent(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 bean) {
        this.bean = bean;
    }
}
