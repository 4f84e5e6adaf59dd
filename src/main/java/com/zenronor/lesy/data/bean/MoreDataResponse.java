/*
 * A response with three Movies20Bean lists, movies_info, tvshow_info and stars_info, plus an int
 * total.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class MoreDataResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All three lists share the Movies20Bean item type. total is an int here, while the section
     * total in MovieListResponse.DataBeanX is a String, so the two cannot be compared without
     * parsing.
     */
    public static class DataBean {
        private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info;
        private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info;
        private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> stars_info;
        private int total;

        public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }

        public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
            return tvshow_info;
        }

        public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getStars_info() {
            return stars_info;
        }

        public int getTotal() {
            return total;
        }
    }
}
