/*
 * Holds a status and data with fb and a reply list, both ReplyDTO (viewType, content), plus an
 * update_time string.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class FeedbackDetailResponse {
    public int status;
    public DataDTO data;

    public static class DataDTO {
        public ReplyDTO fb;
        public List<ReplyDTO> reply;
        public String update_time;

        public static class ReplyDTO {
            public int viewType;
            public String content;
        }
    }
}
