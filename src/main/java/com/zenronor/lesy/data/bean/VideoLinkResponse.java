/*
 * Parsed link answer: two link strings plus mheader, a HashMap of string pairs.
 */
package com.zenronor.lesy.data.bean;

import java.util.HashMap;

public class VideoLinkResponse {
    public DataBean data;

    public static class DataBean {
        public String link;
        public String v_link;
        public HashMap<String, String> mheader;
    }
}
