/*
 * Holds four lists split between movies and TV shows. For each, there is one list of CastSection
 * groups and one flat list of movie items. All fields are private with getters only, and any list
 * stays null when its value is absent.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class CastResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CastSection> cast_movie_20;
        private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> cast_movie;
        private List<CastSection> cast_tvshow_20;
        private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> cast_tvshow;

        public List<CastSection> getCast_movie_20() {
            return cast_movie_20;
        }

        public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getCast_movie() {
            return cast_movie;
        }

        public List<CastSection> getCast_tvshow_20() {
            return cast_tvshow_20;
        }

        public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getCast_tvshow() {
            return cast_tvshow;
        }
    }
}
