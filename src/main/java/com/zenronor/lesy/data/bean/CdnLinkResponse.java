package com.zenronor.lesy.data.bean;

public class CdnLinkResponse {
    public DataBean data;

    public static class DataBean {
        public LinkBean hd;
        public LinkBean sd;
        public String cflink;
        public long expireSeconds;
    }

    public static class LinkBean {
        public String link;
    }
}
