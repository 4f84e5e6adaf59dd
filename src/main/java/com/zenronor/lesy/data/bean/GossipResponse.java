/*
 * Nests a list of results under gossip. Each result carries one key string, the only field with a
 * setter, so callers can rewrite keys after the object is filled.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class GossipResponse {
    private GossipBean gossip;

    public GossipBean getGossip() {
        return gossip;
    }

    public static class GossipBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
