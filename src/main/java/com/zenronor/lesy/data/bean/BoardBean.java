/*
 * Pairs a list of ConfBean entries with a list of movie items of the MovieListResponse item type.
 * Each ConfBean holds an id and its list of SubBean sid and title pairs. There are no setters, so
 * each list stays null until its field is written directly.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BoardBean {
    private ArrayList<ConfBean> conf;
    private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data;

    public ArrayList<ConfBean> getConf() {
        return conf;
    }

    public ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    public static class ConfBean {
        private String id;
        private ArrayList<SubBean> sub;

        public String getId() {
            return id;
        }

        public ArrayList<SubBean> getSub() {
            return sub;
        }

        /**
         * SubBean is Serializable, so it can be passed through Java serialization, while its outer
         * classes are not.
         */
        public static class SubBean implements Serializable {
            private String sid;
            private String title;

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
