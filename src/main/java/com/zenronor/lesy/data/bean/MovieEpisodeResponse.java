/*
 * An episode list whose entries hold an id and title, plus an isPlaying flag and an itemBean
 * DownloadItem.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class MovieEpisodeResponse {
    public DataBean data;

    public static class DataBean {
        public List<MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
    }

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 {
        public int id;
        public String title;
        public boolean isPlaying;
        public DownloadItem itemBean;
    }
}
