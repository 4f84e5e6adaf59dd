/*
 * Parsed playlist answer: data holds the name, cover and songs_info list of SongItem.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class PlaylistResponse {
    public DataBean data;

    public static class DataBean {
        public String playlist_name;
        public String cover;
        public List<SongItem> songs_info;
    }

    public static class SongItem {
        public String yid;
        public String title;
        /**
         * selectStatus and playStatus are false whenever the parsed data leaves them out.
         */
        public boolean selectStatus;
        public boolean playStatus;
    }
}
