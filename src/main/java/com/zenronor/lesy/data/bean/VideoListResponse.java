package com.zenronor.lesy.data.bean;

import java.util.List;

public class VideoListResponse {
    public DataBean data;

    public static class DataBean {
        public List<VideoListResponse2.VideoItem> infolist;
        public List<VideoListResponse2.VideoItem> infolist_t;
        public String vreg;
    }
}
