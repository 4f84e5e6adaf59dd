/*
 * Wraps one string-to-string map, reached as data.android.
 */
package com.zenronor.lesy.data.bean;

import java.util.Map;

public class LanguageData {
    public DataBean data;

    public static class DataBean {
        public Map<String, String> android;
    }
}
