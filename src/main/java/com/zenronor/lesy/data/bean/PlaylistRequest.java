/*
 * Request body made of two lists, own_create_pl with playlist id and name pairs and fav_song_pl
 * with youtube_id and s_id pairs.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class PlaylistRequest {
    /**
     * The lists are public and null until assigned; nothing here creates them.
     */
    public List<OwnCreatePlBean> own_create_pl;
    public List<FavSongPlBean> fav_song_pl;

    /**
     * Both nested classes are setter-only, so callers build entries field by field and cannot read
     * them back.
     */
    public static class OwnCreatePlBean {
        private String playlist_id;
        private String playlist_name;

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }

        public void setPlaylist_name(String playlist_name) {
            this.playlist_name = playlist_name;
        }
    }

    public static class FavSongPlBean {
        private String youtube_id;
        private String s_id;

        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }
    }
}
