/*
 * Parsed answer whose data is a list of single-word entries.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class TagBean {
    public List<DataBean> data;

    public static class DataBean {
        public String word;
    }
}
