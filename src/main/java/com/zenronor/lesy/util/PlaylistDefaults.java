/*
 * Builds a new DownloadInfo2 for each of the two built-in playlists on every call. The two objects
 * differ only in the name constant they carry and in the favorite flag, which is true only for the
 * favorites list.
 */
package com.zenronor.lesy.util;

import android.content.Context;

import com.zenronor.lesy.data.bean.DownloadInfo2;

public class PlaylistDefaults {

    //***************************************ONLINE_PLAYLIST_NAME**************************************
    public static final String KEY_RECENTLY = "_KEY_RECENTLY";
    public static final String KEY_FAVORITE = "_KEY_FAVORITE";
    //***************************************ONLINE_PLAYLIST_NAME**************************************

    public static DownloadInfo2 createFavoritePlaylist(Context context) {
        DownloadInfo2 playlist = new DownloadInfo2();
        playlist.favorite = true;
        playlist.name = KEY_FAVORITE;
        return playlist;
    }

    /**
     * Each call makes a new object, so two results are never the same instance; the name
     * KEY_RECENTLY is what identifies this playlist.
     */
    public static DownloadInfo2 createRecentlyPlaylist(Context context) {
        DownloadInfo2 playlist = new DownloadInfo2();
        playlist.favorite = false;
        playlist.name = KEY_RECENTLY;
        return playlist;
    }
}
