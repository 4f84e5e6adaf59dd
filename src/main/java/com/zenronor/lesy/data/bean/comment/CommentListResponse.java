/*
 * Parsed comment-list answer: data holds len, a word list and MovieListItem entries.
 */
package com.zenronor.lesy.data.bean.comment;

import com.zenronor.lesy.data.bean.MovieListItem;

import java.util.List;

public class CommentListResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * len is a String, so using it as a count means parsing it, and it may disagree with
         * listData's size.
         */
        private String len;
        private List<String> word;
        private List<MovieListItem> listData;

        public String getLen() {
            return len;
        }

        public List<String> getWord() {
            return word;
        }

        public List<MovieListItem> getListData() {
            return listData;
        }
    }
}
