/*
 * Five lists under data (minfo, tinfo, tab1, tab2, tab3) all hold the same Tab1Bean item, so they
 * differ only in which list a caller reads. Every field is private with a getter and no setter.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class MovieConfigResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Tab1Bean> minfo;
        private List<Tab1Bean> tinfo;
        private List<Tab1Bean> tab1;
        private List<Tab1Bean> tab2;
        private List<Tab1Bean> tab3;

        public List<Tab1Bean> getMinfo() {
            return minfo;
        }

        public List<Tab1Bean> getTinfo() {
            return tinfo;
        }

        public List<Tab1Bean> getTab1() {
            return tab1;
        }

        public List<Tab1Bean> getTab2() {
            return tab2;
        }

        public List<Tab1Bean> getTab3() {
            return tab3;
        }

        /**
         * Each item carries id, title, cover, rate, m_type and total, all strings, so a caller
         * that needs rate or total as a number must parse it and handle a failed parse.
         */
        public static class Tab1Bean {
            private String id;
            private String title;
            private String cover;
            private String rate;
            private String m_type;
            private String total;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getRate() {
                return rate;
            }

            public String getM_type() {
                return m_type;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
