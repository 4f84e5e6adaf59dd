/*
 * Converts download records, song info, file lists and cover objects into request beans and JSON
 * text. Each list method walks its input by index and hands each element to a single-item
 * converter, so toPlaylist relies on toSongBeans, which relies on toSongBean, and the cover JSON
 * methods rely on the private list builders. The JSON methods serialize each bean with Gson and
 * put the resulting text into an org.json JSONArray. Every method is static, shares no state, and
 * returns null rather than an empty result for missing input.
 */
package com.zenronor.lesy.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenronor.lesy.data.bean.CoverBean;
import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.MusicInfo;
import com.zenronor.lesy.data.bean.PlaylistBean;
import com.zenronor.lesy.data.bean.PlaylistCover;
import com.zenronor.lesy.data.bean.PlaylistRequest;
import com.zenronor.lesy.data.bean.SongBean;
import com.zenronor.lesy.data.bean.SongInfo;
import com.zenronor.lesy.data.bean.VideoCover;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PlaylistConverter {
    /**
     * Maps each File to its name and absolute path, keeping the input order; a null or empty list
     * yields null rather than an empty list.
     */
    public static List<MusicInfo> toFileEntries(List<File> data) {
        List<MusicInfo> fileEntries = null;
        if (data != null && data.size() > 0) {
            fileEntries = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                MusicInfo fileEntry = new MusicInfo();
                fileEntry.setFileName(data.get(i).getName());
                fileEntry.setAbsPath(data.get(i).getAbsolutePath());
                fileEntries.add(fileEntry);
            }
        }

        return fileEntries;
    }

    /**
     * Null input yields null; a null name becomes an empty string, while a null song list is
     * passed on and leaves the playlist's songs null.
     */
    public static PlaylistBean toPlaylist(DownloadInfo2 data) {
        PlaylistBean playlist = null;
        if (data != null) {
            playlist = new PlaylistBean();
            playlist.setName(data.name == null ? "" : data.name);
            playlist.setSongs(toSongBeans(data.songs));
        }
        return playlist;
    }

    /**
     * Each playlist is stored in the JSONArray as a Gson string, not a nested object, so the
     * output is an array of quoted JSON strings; null or empty input yields null.
     */
    public static String toPlaylistsJson(List<DownloadInfo2> playlists) {
        if (playlists != null && playlists.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < playlists.size(); i++) {
                jsonArray.put(new Gson().toJson(toPlaylist(playlists.get(i))));
            }
            return jsonArray.toString();
        }
        return null;
    }

    /**
     * Only records with an empty albumId are kept, so by the time the inner check runs the id
     * written is always "0"; a null name becomes the text "null" through concatenation, and if
     * every record has an albumId the result is an empty list.
     */
    public static List<PlaylistRequest.OwnCreatePlBean> toOwnCreatePlaylists(List<DownloadInfo2> playlists) {
        List<PlaylistRequest.OwnCreatePlBean> ownCreatePlaylists = null;
        if (playlists != null && playlists.size() > 0) {
            ownCreatePlaylists = new ArrayList<>();
            for (int i = 0; i < playlists.size(); i++) {
                if (TextUtils.isEmpty(playlists.get(i).albumId)) {
                    PlaylistRequest.OwnCreatePlBean playlist = new PlaylistRequest.OwnCreatePlBean();
                    if (!TextUtils.isEmpty(playlists.get(i).albumId)) {
                        playlist.setPlaylist_id(playlists.get(i).albumId + "");
                    } else {
                        playlist.setPlaylist_id("0");
                    }

                    playlist.setPlaylist_name(playlists.get(i).name + "");
                    ownCreatePlaylists.add(playlist);
                }

            }
        }

        return ownCreatePlaylists;
    }


    /**
     * Unlike toFileEntries, an empty input gives an empty list and only null gives null; a null
     * element becomes a null entry, so size and order match the input.
     */
    public static List<SongBean> toSongBeans(List<SongInfo> songs) {
        List<SongBean> songBeans = null;
        if (songs != null) {
            songBeans = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                songBeans.add(toSongBean(songs.get(i)));
            }
        }
        return songBeans;
    }

    public static List<PlaylistRequest.FavSongPlBean> toFavSongBeans(List<SongInfo> songs) {
        List<PlaylistRequest.FavSongPlBean> songBeans = null;
        if (songs != null) {
            songBeans = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                songBeans.add(toFavSongBean(songs.get(i)));
            }
        }
        return songBeans;
    }

    /**
     * A null record or null song list yields null, and an empty song list yields "[]"; as in
     * toPlaylistsJson, each song is a string element.
     */
    public static String toSongsJson(DownloadInfo2 data) {
        if (data != null) {
            List<SongInfo> songs = data.songs;
            if (songs != null) {
                List<SongBean> songBeans = toSongBeans(songs);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < songBeans.size(); i++) {
                    jsonArray.put(new Gson().toJson(songBeans.get(i)));
                }
                return jsonArray.toString();
            }
        }
        return null;
    }

    /**
     * Missing youtube id or name become empty strings, and the length is always sent as "0"
     * whatever the source holds.
     */
    public static SongBean toSongBean(SongInfo data) {
        SongBean songBean = null;
        if (data != null) {
            songBean = new SongBean();
            songBean.setYoutube_id(data.getYoutube_id() == null ? "" : data.getYoutube_id());
            songBean.setSong_name(data.song_name == null ? "" : data.song_name);
            songBean.setSong_length("0");
        }
        return songBean;
    }

    public static PlaylistRequest.FavSongPlBean toFavSongBean(SongInfo data) {
        PlaylistRequest.FavSongPlBean songBean = null;
        if (data != null) {
            songBean = new PlaylistRequest.FavSongPlBean();
            songBean.setYoutube_id(data.getYoutube_id() == null ? "" : data.getYoutube_id());
            songBean.setS_id(data.getId() + "");
        }
        return songBean;
    }


    /**
     * Appending "" turns each value into text, so a null playlist id, url or title becomes "null";
     * the playlist id fills the youtube_link field.
     */
    public static CoverBean toCoverBean(PlaylistCover coverData) {
        CoverBean coverBean = null;
        if (coverData != null) {
            coverBean = new CoverBean();
            coverBean.setYoutube_link(coverData.getPlaylistId() + "");
            coverBean.setCover(coverData.getUrl() + "");
            coverBean.setTitle(coverData.getTitle() + "");
        }
        return coverBean;
    }

    private static List<CoverBean> toCoverBeans(List<PlaylistCover> data) {
        List<CoverBean> coverBeans = null;
        if (data != null) {
            coverBeans = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                coverBeans.add(toCoverBean(data.get(i)));
            }
        }
        return coverBeans;
    }


    /**
     * Null or empty input yields null; otherwise each cover becomes a JSON string element, in
     * input order.
     */
    public static String toCoversJson(List<PlaylistCover> covers) {
        if (covers != null && covers.size() > 0) {
            List<CoverBean> coverBeans = toCoverBeans(covers);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < coverBeans.size(); i++) {
                jsonArray.put(new Gson().toJson(coverBeans.get(i)));
            }
            return jsonArray.toString();
        }
        return null;
    }

    private static List<CoverBean> toVideoCoverBeans(List<VideoCover> data) {
        List<CoverBean> coverBeans = null;
        if (data != null) {
            coverBeans = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                coverBeans.add(toVideoCoverBean(data.get(i)));
            }
        }
        return coverBeans;
    }


    /**
     * Same shape as toCoversJson, but VideoCover values map through toVideoCoverBean into the same
     * CoverBean type.
     */
    public static String toVideoCoversJson(List<VideoCover> covers) {
        if (covers != null && covers.size() > 0) {
            List<CoverBean> coverBeans = toVideoCoverBeans(covers);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < coverBeans.size(); i++) {
                jsonArray.put(new Gson().toJson(coverBeans.get(i)));
            }
            return jsonArray.toString();
        }
        return null;
    }

    public static CoverBean toVideoCoverBean(VideoCover coverData) {
        CoverBean coverBean = null;
        if (coverData != null) {
            coverBean = new CoverBean();
            coverBean.setYoutube_link(coverData.getPlaylistId() + "");
            coverBean.setCover(coverData.getUrl() + "");
            coverBean.setTitle(coverData.getTitle() + "");
        }
        return coverBean;
    }


}
