/*
 * A serializable detail response. Its data holds one title's metadata, casts, season list and
 * several playback link fields, and data_2 holds CastSection entries. Every nested class
 * implements Serializable, because Java serialization needs every object reachable from a
 * serialized field to be serializable, CastSection included.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MovieDetailResponse implements Serializable {
    public MovieTVSeriesMyflixerDetailBean2 data;
    public List<CastSection> data_2;

    public static class MovieTVSeriesMyflixerDetailBean2 implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String rate;
        public String tags;
        public String pub_date;
        public String country;
        public String quality;
        public String description;
        public String stars;
        public List<MovieTVSeriesMyflixerDetailBean3> casts;
        public List<MovieTVSeriesMyflixerDetailBean4> ssn_list;
        public String next_epsdate;
        public String ua;
        public String board;
        public String board_id_1;
        public String board_id_2;
        public String logout;
        public String source;
        /**
         * mheader and tt_123_params are declared as the concrete HashMap type, which is itself
         * serializable.
         */
        public HashMap<String, String> mheader;
        public String rq;
        public HashMap<String, String> tt_123_params;
        public String source_link;
        public String cflink;
        public String mflx_vid;
        public String mflx_url;
        public String mflx_rq;
        public String mflx_fast;
        public String v_360p;
        public String v_720p;
        public String v_1080p;
        public String tb;
        public String afd_link;
        public String api_url;
        public String tbapi;
    }

    public static class MovieTVSeriesMyflixerDetailBean3 implements Serializable {
        public String id;
        public String star_name;
    }

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        /**
         * Season ids are ints here, while the title's own id is a string.
         */
        public int id;
        public String title;
    }

    /**
     * Holds a link and a size, and MovieShareBean reuses it for its hd and sd entries.
     */
    public static class MovieDetailBean3 implements Serializable {
        public String link;
        public String size;
    }
}
