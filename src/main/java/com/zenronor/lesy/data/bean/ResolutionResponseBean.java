/*
 * Parsed answer whose data carries one resolution string, null when absent.
 */
package com.zenronor.lesy.data.bean;

public class ResolutionResponseBean {
    public DataBean data;

    public static class DataBean {
        public String resolution;
    }
}
