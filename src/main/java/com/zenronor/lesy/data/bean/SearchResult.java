/*
 * Parsed search answer: data holds the detail list mtt_list and the related words rltd_word.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class SearchResult {
    public DataBean data;

    public static class DataBean {
        public List<SearceAllSearchMovieDetail> mtt_list;
        public List<String> rltd_word;
    }

    /**
     * SearchListItem reuses this class inside its nested lists.
     */
    public static class SearceAllSearchMovieDetail {
        public String id;
        public String title;
        public String cover;
        /**
         * best, medit, data_type and ssn_id are ints, so each reads 0 when the parsed data leaves
         * it out.
         */
        public int best;
        public int medit;
        public int data_type;
        public int ssn_id;
        public String board;
    }
}
