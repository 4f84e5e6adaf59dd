/*
 * A status code with data holding id, create_time and update_time strings.
 */
package com.zenronor.lesy.data.bean;

public class FeedbackResponse {
    public int status;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String create_time;
        public String update_time;
    }
}
