/*
 * Parsed answer whose data holds one m4a string; null when absent.
 */
package com.zenronor.lesy.data.bean;

public class PlayUrlResponse {
    public DataBean data;

    public static class DataBean {
        public String m4a;
    }
}
