package com.zenronor.lesy.data.bean;

import java.util.Map;

public class WatchLinkResponse {
    public DataBean data;

    public static class DataBean {
        public String watch_link;
        public Map<String, String> mheader;
    }
}
