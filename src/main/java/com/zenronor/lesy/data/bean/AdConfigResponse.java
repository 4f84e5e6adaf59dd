/*
 * Groups ad and playback settings under one data object. All fields are public and are read
 * directly, with no getters. The nested types reuse ConfigBean for playlist_reg and
 * DataListBean.DataBean2 for the i2 list.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class AdConfigResponse {
    public DataBean data;

    public static class DataBean {
        public String initjs;
        public int brand_ad;
        public int cmdbtn;
        public int xcd_availble;
        public ConfigBean playlist_reg;
        public long banner_ad_secs;
        public int mreward;
        public long mbanner_secs;
        public List<String> myd;
        public int ad_play_sec;
        public int line_sw_sec;
        public int play_lock_tlimit;
        public String c1;
        public List<String> tel1;
        public long k5;
        public long k8;
        public List<DataListBean.DataBean2> i2;
        /**
         * A list of string lists, one inner list per entry.
         */
        public List<List<String>> whale_regular;
        public int inter_screen_ad_secs;
        public HeadLinkBean head_link;
        public int preload;

        public static class HeadLinkBean {
            public String link_3;
        }
    }
}
