/*
 * Parsed list answer: data holds two VideoItem lists, infolist and infolist_t, and a vreg string.
 * VideoItem fields are plain strings, so release and genres arrive unparsed.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class VideoListResponse {
    public DataBean data;

    public static class DataBean {
        public List<VideoItem> infolist;
        public List<VideoItem> infolist_t;
        public String vreg;
    }

    public static class VideoItem {
        public String title;
        public String cover;
        public String description;
        public String genres;
        public String release;
        public String video_link;
    }
}
