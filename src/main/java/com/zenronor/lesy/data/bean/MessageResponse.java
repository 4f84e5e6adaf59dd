/*
 * Groups messages into one reply notice and a list of push notices, both reusing Notice.DataBean,
 * the stored notice type.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class MessageResponse {
    private DataBeanNew data;

    public DataBeanNew getData() {
        return data;
    }

    public static class DataBeanNew {
        private Notice.DataBean reply;
        private List<Notice.DataBean> push;

        public Notice.DataBean getReply() {
            return reply;
        }

        public List<Notice.DataBean> getPush() {
            return push;
        }
    }
}
