/*
 * Holds a reply with hd and sd entries of link and size (MovieDetailBean3), several link strings,
 * lock and play_lock as strings, and k5 and expireSeconds as longs. Many names match fields of
 * MovieDetailResponse's detail bean, but the two are separate classes.
 */
package com.zenronor.lesy.data.bean;

import java.util.HashMap;

public class MovieShareBean {
    public MovieTVSeriesMyflixerDetailShareBean2 data;

    public static class MovieTVSeriesMyflixerDetailShareBean2 {
        public MovieDetailResponse.MovieDetailBean3 hd;
        public MovieDetailResponse.MovieDetailBean3 sd;
        public String cflink;
        public String quality;
        public String lock;
        public String play_lock;
        public long k5;
        public long expireSeconds;
        public String mflx_vid;
        public String mflx_url;
        public String mflx_fast;
        public String v_1080p;
        public String v_720p;
        public String v_360p;
        public String source;
        public HashMap<String, String> mheader;
        public String logout;
    }
}
