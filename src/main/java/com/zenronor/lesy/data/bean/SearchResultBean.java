/*
 * Parsed search answer whose data lists SearchMovieDetailBean2 items. Those items are Serializable
 * and also carry a LiteOrm key, so the same object can be passed along, parsed and stored.
 * DataBean2 is a separate read-only group of four strings that this file does not reference.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean {
    public DataBean data;

    public static class DataBean {
        public List<SearchMovieDetailBean2> mtt_list;
    }

    // Also the widget's stored movie list (AppRepository insertWidget/widgetList).
    public static class SearchMovieDetailBean2 implements Serializable {
        /**
         * The parsed id doubles as the table key, so storing two items with the same id addresses
         * one row.
         */
        @PrimaryKey(AssignType.BY_MYSELF)
        public String id;
        public String title;
        public String cover;
        public String m_type_2;
        /**
         * best is an int and reads 0 when absent, while m_type_2 and board stay null.
         */
        public int best;
        public String board;
    }

    /**
     * The fields have getters only, so values come solely from reflection-based parsing.
     */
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
