/*
 * Declares the data operations of the app's data layer, grouped as sync data, local song lists and
 * songs, favourite songs, widget items, podcast subscriptions, search history, DownVideo records,
 * saved video and playlist covers, RedPoint flags, DownloadInfo2 records, notices and files on the
 * device. Every method except cachedPlayLists returns an RxJava 1 Observable, so results and
 * errors reach the caller through a subscriber rather than as return values. The interface is
 * package-private, so code outside this package can reach these operations only through the public
 * AppRepository, which implements it.
 */
package com.zenronor.lesy.data;

import android.content.Context;

import com.zenronor.lesy.data.bean.LocalSongList;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.PlaylistCover;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.RedPoint;
import com.zenronor.lesy.data.bean.DownFile;
import com.zenronor.lesy.data.bean.FavSong;
import com.zenronor.lesy.data.bean.LocalPlayList;
import com.zenronor.lesy.data.bean.SearchHistory;
import com.zenronor.lesy.data.bean.LocalSong;
import com.zenronor.lesy.data.bean.PodcastSub;
import com.zenronor.lesy.data.bean.VideoCover;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.bean.SyncData;
import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.PlaylistRequest;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Three section banners divide the methods: sync data, local music list management, and favourites
 * management. Every method after the favourites banner falls under it, because no further banner
 * follows.
 */
interface AppContract {
    ///////////////////////////////////////////////////////////////////////////
    //同步数据
    ///////////////////////////////////////////////////////////////////////////
    Observable<PlaylistRequest> getSyncDatasPush();
    Observable<SyncData> getSyncDatas();
    Observable<List<Long>> getAllRemoveIds();
    ///////////////////////////////////////////////////////////////////////////
    //本地音乐列表管理
    ///////////////////////////////////////////////////////////////////////////
    Observable<List<LocalSongList>> getLocalSongList();

    Observable<LocalSongList> createLocalSongList(LocalSongList localSongList);

    /**
     * This overload takes and emits lists rather than a single LocalSongList, so a caller
     * switching between the two forms must change its subscriber type as well.
     */
    Observable<List<LocalSongList>> createLocalSongList(List<LocalSongList> localSongLists);

    Observable<LocalSongList> deleteLocalSongList(LocalSongList localSongList);

    Observable<LocalSongList> updateLocalSongList(LocalSongList localSongList);

    Observable<LocalPlayList> getLocalPlayList(String id,Context context);

    Observable<LocalPlayList> saveLocalPlayList(LocalPlayList localPlayList);

    Observable<LocalSong> createLocalSongNew(LocalSong localSong);

    Observable<LocalSong> updateLocalSongNew(LocalSong localSong);

    /**
     * Create and update emit the single LocalSong, but delete emits a List of LocalSong, and the
     * implementation decides what that list contains.
     */
    Observable<List<LocalSong>> deleteLocalSongNew(LocalSong localSong);

    Observable<List<LocalSong>> getLocalSongNewList();


    ///////////////////////////////////////////////////////////////////////////
    //收藏管理
    ///////////////////////////////////////////////////////////////////////////
    Observable<List<FavSong>> insert( List<FavSong> songs);
    /**
     * This is overloaded with update(DownloadInfo2). A call with a bare null literal will not
     * compile because both overloads match, so cast null to the intended type.
     */
    Observable<FavSong> update(FavSong favSong);
    Observable<List<FavSong>> deleteSongsAtFavList(List<FavSong> deleteTarget);
    /**
     * This delete and the next one take the same argument types, a target list plus a playlist
     * name, so calling the wrong one still compiles.
     */
    Observable<List<FavSong>> deleteSongsAtFavPlayList(List<FavSong> deleteTarget, String playlistName);
    Observable<List<FavSong>> deleteSongsAtSelfCreateList(List<FavSong> deleteTarget, String playlistName);

    Observable<List<SearchResultBean.SearchMovieDetailBean2>> insertWidget(List<SearchResultBean.SearchMovieDetailBean2> items);

    Observable<List<SearchResultBean.SearchMovieDetailBean2>> updateWidget(List<SearchResultBean.SearchMovieDetailBean2> items);

    Observable<List<SearchResultBean.SearchMovieDetailBean2>> deleteWidget(List<SearchResultBean.SearchMovieDetailBean2> items);

    Observable<List<SearchResultBean.SearchMovieDetailBean2>> widgetList();

    Observable<List<PodcastSub>> getPodcastSubList();
    Observable<PodcastSub> createPodcastSub(PodcastSub podcastSub);
    Observable<PodcastSub> updatePodcastSub(PodcastSub podcastSub);
    Observable<PodcastSub> deletePodcastSub(PodcastSub podcastSub);
    Observable<Boolean>  selectPodcastSub(PodcastSub podcastSub);

    /**
     * This takes the raw search word rather than a SearchHistory, and it emits a SearchHistory
     * list, as deleteSearchHistory also does.
     */
    Observable<List<SearchHistory>>  insertSearchHistory(String word);
    Observable<List<SearchHistory>>  deleteSearchHistory(SearchHistory history);
    Observable<List<SearchHistory>> getSearchHistory();
    Observable<Boolean> clearSearchHistory();


    Observable<Boolean>  clearVideo();
    Observable<DownVideo> insertDownVideo(DownVideo downVideo);
    Observable<DownVideo> updateDownVideo(DownVideo downVideo);
    Observable<Boolean>  removeDownVideo(DownVideo downVideo);
    Observable<DownVideo>  getDownVideo(String downTagId);
    Observable<List<DownVideo>> getPassionDownloads(Context context, String firstIndex);
    Observable<List<DownVideo>> getDownloads(Context context);
    Observable<List<VideoCover>> getYtbPlayList();
    Observable<List<PlaylistCover>> getYtbChannel() ;
    Observable<List<VideoCover>> insertFavYtbPlayList(VideoCover videoCover);
    Observable<List<PlaylistCover>> insertFavYtbChannel(PlaylistCover channelCover);
    Observable<List<VideoCover>> deleteYtbPlayList(VideoCover videoCover) ;
    Observable<List<PlaylistCover>> deleteYtbChannel(PlaylistCover channelCover);
    /**
     * This overload of the VideoCover form is keyed by a String id. As with update, a bare null
     * argument is ambiguous between the two and will not compile.
     */
    Observable<List<VideoCover>> deleteYtbPlayList(String CoverId);
    Observable<List<VideoCover>> clearYtbPlayList();
    Observable<List<PlaylistCover>> clearYtbChannel() ;
    Observable<RedPoint> insertOrUpdate(RedPoint redPoint);
    Observable<Boolean>  selectRedPoint(RedPoint redPoint);
    Observable<Boolean>  selectAllRedPoint(boolean isSeleted);
    /**
     * This overload of the one-argument selectRedPoint adds an explicit boolean; the one-argument
     * form carries no flag of its own.
     */
    Observable<Boolean>  selectRedPoint(RedPoint redPoint,boolean isSeleted);
    Observable<Boolean>  deleteRedPoint(boolean isfile,boolean isAll);
    /**
     * This is the only method here that is not an Observable: it returns a list at once, without
     * any subscription.
     */
    List<DownloadInfo2> cachedPlayLists();

    Observable<List<DownloadInfo2>> playLists();

    Observable<DownloadInfo2> create(DownloadInfo2 playList);

    Observable<DownloadInfo2> update(DownloadInfo2 updatedPlaylist);

    Observable<DownloadInfo2> delete(DownloadInfo2 playlist);

    Observable<List<Notice.DataBean>> insertNotices(List<Notice.DataBean> noticeList);

    Observable<Notice.DataBean> updateNotice(Notice.DataBean dataBean);

    Observable<Notice.DataBean> deleteNotice(Notice.DataBean dataBean);

    Observable<List<Notice.DataBean>> clearNoticesUnread();

    Observable<List<Notice.DataBean>> noticeList();

    Observable<List<Notice.DataBean>> updateNotices(List<Notice.DataBean> beans);

    /**
     * This is the list overload of deleteNotice. The single form emits one Notice.DataBean, while
     * this one emits a list.
     */
    Observable<List<Notice.DataBean>> deleteNotice(List<Notice.DataBean> beans);

    Observable<File> saveImageToLocal2(String url, String file_path);

    Observable<List<File>> getLocalVideos(Context context);

    Observable<File> getLocalCover(String fullPath);

    Observable<List<DownFile>> filterDownFiles(Context context,List<File> files);

    Observable<List<DownFile>> filterDownFilesAll(Context context,List<File> files);

    Observable<List<File>> getLocalDownLoadFiles(Context context);

    Observable<List<File>> filterDownPodcastsFiles(List<File> files);

    /**
     * The final modifier on an interface parameter is not part of the method signature, so
     * implementations may omit it, as AppRepository does.
     */
    Observable<DownVideo> refreshData(final Context context);
}
