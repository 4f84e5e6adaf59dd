/*
 * Holds a youtube_link, a cover and a title, each set through its own setter; the class declares
 * no getters.
 */
package com.zenronor.lesy.data.bean;

public class CoverBean {
    private String youtube_link;
    private String cover;
    private String title;

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
