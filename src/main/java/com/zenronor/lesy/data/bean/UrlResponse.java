/*
 * Parsed answer with one url. getData returns null when data is absent, so check it before calling
 * getUrl.
 */
package com.zenronor.lesy.data.bean;

public class UrlResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
