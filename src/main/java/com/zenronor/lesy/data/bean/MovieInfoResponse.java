/*
 * Movie info split into desc, one MovieInfo with cover, title, rate, tags, date, country and
 * description, and star, a list of name and cover pairs.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class MovieInfoResponse {
    public DataBean data;

    public static class DataBean {
        public MovieInfo desc;
        public List<StarItem> star;
    }

    public static class MovieInfo {
        public String cover;
        public String title;
        public String rate;
        public String tags;
        public String pub_date;
        public String country;
        public String description;
    }

    public static class StarItem {
        public String name;
        public String cover;
    }
}
