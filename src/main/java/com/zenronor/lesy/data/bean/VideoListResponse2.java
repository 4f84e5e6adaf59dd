/*
 * Serializable list of VideoItem entries with ids, links and long counters.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse2 implements Serializable {
    public List<VideoItem> data;

    /**
     * VideoItem is an inner class, not static, so serializing one also writes its enclosing
     * VideoListResponse2 and that object's whole list.
     */
    public class VideoItem implements Serializable {
        public String id;
        public String sid;
        public String title;
        public String cover;
        public String link;
        public String type;
        public int hori;
        /**
         * likes, fav and share are longs and read 0 when absent.
         */
        public long likes;
        public long fav;
        public long share;
    }
}
