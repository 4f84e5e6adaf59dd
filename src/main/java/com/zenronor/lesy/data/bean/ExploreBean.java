/*
 * Models the explore response. Its data holds two titled movie lists (ts_m, ts_t), two genre lists
 * (m_genres, t_genres) and a bighits list. Each nested type pairs a name with its items, and every
 * field is private with a getter only, so nothing in these classes changes them once they are
 * filled.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class ExploreBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TsBean ts_m;
        private TsBean ts_t;
        private GenresBean m_genres;
        private GenresBean t_genres;
        private BighitsBean bighits;

        public TsBean getTs_m() {
            return ts_m;
        }

        public TsBean getTs_t() {
            return ts_t;
        }

        public GenresBean getM_genres() {
            return m_genres;
        }

        public GenresBean getT_genres() {
            return t_genres;
        }

        public BighitsBean getBighits() {
            return bighits;
        }
    }

    /**
     * The movie lists reuse Movies20Bean from MovieListResponse, so a change to that item shape
     * changes these lists too.
     */
    public static class TsBean {
        private String name;
        private String opid;
        private String seeall;
        private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data;

        public String getName() {
            return name;
        }

        public String getOpid() {
            return opid;
        }

        public String getSeeall() {
            return seeall;
        }

        public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getData() {
            return data;
        }
    }

    public static class GenresBean {
        private String name;
        private List<String> data;

        public String getName() {
            return name;
        }

        public List<String> getData() {
            return data;
        }
    }

    /**
     * Same fields as GenresBean but a separate type, so either can change without affecting the
     * other.
     */
    public static class BighitsBean {
        private String name;
        private List<String> data;

        public String getName() {
            return name;
        }

        public List<String> getData() {
            return data;
        }
    }
}
