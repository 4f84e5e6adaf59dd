/*
 * Parsed notice answer: data holds a list of Notice.DataBean, the nested class of Notice. Both
 * getters return null when the parts are absent.
 */
package com.zenronor.lesy.data.bean.comment;

import com.zenronor.lesy.data.bean.Notice;

import java.util.List;

public class NoticeListResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Notice.DataBean> list;

        public List<Notice.DataBean> getList() {
            return list;
        }
    }
}
