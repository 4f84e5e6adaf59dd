package com.zenronor.lesy.data.bean;

import java.util.Map;

public class VideoLinkResponse {
    public DataBean data;

    public static class DataBean {
        public String link;
        public String v_link;
        public Map<String, String> mheader;
    }
}
