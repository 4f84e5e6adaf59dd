/*
 * Holds a top-level status and one DataBean of tab settings. tab1 has a ConfigItemBean list and a
 * message, tab5 and tab7 use the one-key Tab7Bean, and tab9 has many strings. prize_video_time and
 * search_union are public fields, while the tab fields are private and need their getters.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class ConfigResponse2 {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A float, so unlike the other numbers here it can hold fractional values.
         */
        public float prize_video_time;
        public int search_union;
        private Tab1Bean tab1;
        // tab5 and tab7 carry the same single key
        private Tab7Bean tab5;
        private Tab7Bean tab7;
        private Tab9Bean tab9;

        public Tab1Bean getTab1() {
            return tab1;
        }

        public Tab7Bean getTab5() {
            return tab5;
        }

        public Tab7Bean getTab7() {
            return tab7;
        }

        public Tab9Bean getTab9() {
            return tab9;
        }

        public static class Tab1Bean {
            private List<ConfigItemBean> data;
            private String msg;

            public List<ConfigItemBean> getData() {
                return data;
            }

            public String getMsg() {
                return msg;
            }
        }

        public static class Tab7Bean {
            public String resolution;
        }

        /**
         * Keeps eleven public strings, read directly without getters.
         */
        public static class Tab9Bean {
            public String resolution;
            public String resolution_tmp;
            public String resolution_tmp_tt;
            public String HLS;
            public String mflx_vid_m3u8_link;
            public String mflx_track;
            public String mflx_v_link;
            public String mflx_vid_link;
            public String mflx_refresh;
            public String morder;
            public String torder;
        }
    }
}
