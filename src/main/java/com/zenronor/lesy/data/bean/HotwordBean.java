/*
 * A list of hot words, each with an order number and title.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class HotwordBean {
    public List<HotwordItem> data;

    public static class HotwordItem {
        public int order;
        public String title;
    }
}
