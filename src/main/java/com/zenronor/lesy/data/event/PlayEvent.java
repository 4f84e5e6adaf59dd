/*
 * Holds the arguments of a play request as private fields behind plain getters and setters, so the
 * request can be stored whole and read back later. Nothing is computed or checked: each getter
 * returns exactly what its setter last stored, or the Java default (null, 0 or false) if nothing
 * was set. The int fields showType, source, source1, type and page_type keep whatever codes the
 * caller passes in.
 */
package com.zenronor.lesy.data.event;

import android.content.Context;

import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.TvEpisodeListBean;

import java.util.List;

// A play request held back while ActionInterstitialManager decides on an interstitial.
public class PlayEvent {
    /**
     * Stored as passed; nothing here checks that this Context is still usable when it is read
     * back.
     */
    private Context context;
    private int showType;
    private String movieId;
    private String watch_id;
    private String season_id;
    private String path;
    private int source;
    private int source1;
    private int type;
    private int page_type;
    /**
     * title and TVtitle are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String title;
    private String TVtitle;
    private String cover;
    /**
     * Holds the same list object the caller passed to setBeanlist.
     */
    private List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist;
    private String ttsource;
    private DownloadInfo2 playList;
    private String playlist_id;
    private boolean shuffed;
    private String name;
    private String mlistId;
    private String id;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getWatch_id() {
        return watch_id;
    }

    public void setWatch_id(String watch_id) {
        this.watch_id = watch_id;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource1() {
        return source1;
    }

    public void setSource1(int source1) {
        this.source1 = source1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    /**
     * The accessors are spelled gettitle and settitle in lower case, and there is no getTitle, so
     * callers must use these exact names.
     */
    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getTVtitle() {
        return TVtitle;
    }

    public void setTVtitle(String TVtitle) {
        this.TVtitle = TVtitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> getBeanlist() {
        return beanlist;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getBeanlist.
     */
    public void setBeanlist(List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist) {
        this.beanlist = beanlist;
    }

    public String getTtsource() {
        return ttsource;
    }

    public void setTtsource(String ttsource) {
        this.ttsource = ttsource;
    }

    public DownloadInfo2 getPlayList() {
        return playList;
    }

    /**
     * Keeps the DownloadInfo2 reference that is passed in; no copy is made.
     */
    public void setPlayList(DownloadInfo2 playList) {
        this.playList = playList;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    /**
     * Reads false until setShuffed(true) is called, because boolean fields default to false.
     */
    public boolean isShuffed() {
        return shuffed;
    }

    public void setShuffed(boolean shuffed) {
        this.shuffed = shuffed;
    }

    public String getName() {
        return name;
    }

    public String getMlistId() {
        return mlistId;
    }

    /**
     * Spelled getid in lower case, like gettitle; there is no getId.
     */
    public String getid() {
        return id;
    }
}
