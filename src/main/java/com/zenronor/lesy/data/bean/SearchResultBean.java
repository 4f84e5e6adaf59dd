package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean {
    public DataBean data;

    public static class DataBean {
        public List<SearchMovieDetailBean2> mtt_list;
    }

    public static class SearchMovieDetailBean2 implements Serializable {
        public String id;
        public String title;
        public String cover;
        public int best;
        public String board;
    }

    public static class DataBean2 {
        private String text;
        private String color;
        private String type;
        private String val;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }
    }
}
