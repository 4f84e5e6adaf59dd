/*
 * Parsed answer holding watch_link and an mheader map of string pairs.
 */
package com.zenronor.lesy.data.bean;

import java.util.HashMap;

public class WatchLinkResponse {
    public DataBean data;

    public static class DataBean {
        public String watch_link;
        public HashMap<String, String> mheader;
    }
}
