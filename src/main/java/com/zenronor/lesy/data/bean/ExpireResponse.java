/*
 * Nests a single expire string under a data object, with both reached only through getters.
 */
package com.zenronor.lesy.data.bean;

public class ExpireResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String expire;

        public String getExpire() {
            return expire;
        }
    }
}
