/*
 * Pairs a string id with an Integer res.
 */
package com.zenronor.lesy.data.bean.comment;

public class EmojiItem {
    private String id;
    /**
     * res is a boxed Integer, so it can be null, and unboxing a null res into an int throws
     * NullPointerException.
     */
    private Integer res;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getRes() {
        return res;
    }

    public void setRes(Integer res) {
        this.res = res;
    }
}
