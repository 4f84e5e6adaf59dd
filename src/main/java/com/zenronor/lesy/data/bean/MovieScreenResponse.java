/*
 * Wraps one minfo list of SearchResultBean.SearchMovieDetailBean2 items under data.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class MovieScreenResponse {
    public DataBean data;

    public static class DataBean {
        public List<SearchResultBean.SearchMovieDetailBean2> minfo;
    }
}
