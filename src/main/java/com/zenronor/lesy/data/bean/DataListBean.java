/*
 * Declares only a nested bean, DataBean2, whose single public field is a link string.
 */
package com.zenronor.lesy.data.bean;

public class DataListBean {

    public static class DataBean2 {
        public String link;
    }
}
