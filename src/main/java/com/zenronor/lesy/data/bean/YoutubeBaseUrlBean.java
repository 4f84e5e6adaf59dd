/*
 * Parsed answer whose data carries a single ymainpage string.
 */
package com.zenronor.lesy.data.bean;

public class YoutubeBaseUrlBean {
    public DataBean data;

    public static class DataBean {
        public String ymainpage;
    }
}
