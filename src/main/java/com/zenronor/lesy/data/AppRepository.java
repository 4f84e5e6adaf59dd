/*
 * Provides one shared AppContract implementation that hands nearly every call to a single
 * AppLocalDataSource and returns that source's Observable unchanged. The data source is built from
 * App.getInstance() and LiteOrmHelper.getInstance(). getInstance creates the object lazily with
 * double-checked locking, so all callers in the process share the same data source and the same
 * cached list. The only state this class keeps itself is the DownloadInfo2 cache: playLists
 * refreshes it as results pass through, and cachedPlayLists reads it back without subscribing. The
 * cache therefore reflects only what the latest subscribed playLists call emitted.
 * setRadioFavorite is an extra public operation outside the contract.
 */
package com.zenronor.lesy.data;

import android.content.Context;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.OptionItem;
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
import com.zenronor.lesy.data.db.LiteOrmHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AppRepository implements AppContract {

    /**
     * This field is declared volatile so the double-checked locking in getInstance is sound. A
     * thread that reads a non-null value here also sees the fields the constructor set, rather
     * than a partly built object.
     */
    private volatile static AppRepository sInstance = null;

    /**
     * This list is created once in the constructor and never replaced. playLists clears and
     * refills this same list, so any reference handed out by cachedPlayLists sees later refreshes.
     */
    private List<DownloadInfo2> mCachedPlayLists;

    /**
     * Every contract method except cachedPlayLists goes through this one instance.
     */
    private AppLocalDataSource mLocalDataSource;

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private AppRepository() {
        mCachedPlayLists = new ArrayList<>();

        // App.getInstance() and LiteOrmHelper.getInstance() must already return usable objects
        // when getInstance is first called, because the data source is built here exactly once.
        // The context and database helper come from those singletons, never from a caller.
        mLocalDataSource = new AppLocalDataSource(App.getInstance(),LiteOrmHelper.getInstance());
    }

    /**
     * The unlocked check skips synchronization once the instance exists, and the second check
     * inside the lock stops a double build. For example, threads A and B both see null, and A
     * takes the lock and constructs the object. B then enters the lock, finds the field set, and
     * returns A's instance.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unless noted otherwise, this method and the ones below return the data source's Observable
     * as it is. This layer adds no caching, scheduling or error handling, so subscribers get
     * whatever threads and errors the data source defines.
     */
    @Override
    public Observable<PlaylistRequest> getSyncDatasPush() {
        return mLocalDataSource.getSyncDatasPush();
    }
    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        return mLocalDataSource.getAllRemoveIds();
    }

    @Override
    public Observable<SyncData> getSyncDatas() {
        return mLocalDataSource.getSyncDatas();
    }

    @Override
    public Observable<List<LocalSongList>> getLocalSongList() {
        return mLocalDataSource.getLocalSongList();
    }

    @Override
    public Observable<LocalSongList> createLocalSongList(LocalSongList localSongList) {
        return mLocalDataSource.createLocalSongList(localSongList);
    }

    @Override
    public Observable<List<LocalSongList>> createLocalSongList(List<LocalSongList> localSongLists) {
        return mLocalDataSource.createLocalSongList(localSongLists);
    }

    @Override
    public Observable<LocalSongList> deleteLocalSongList(LocalSongList localSongList) {
        return mLocalDataSource.deleteLocalSongList(localSongList);
    }

    @Override
    public Observable<LocalSongList> updateLocalSongList(LocalSongList localSongList) {
        return mLocalDataSource.updateLocalSongList(localSongList);
    }

    @Override
    public Observable<LocalPlayList> getLocalPlayList(String id,Context context) {
        return mLocalDataSource.getLocalPlayList(id,context);
    }

    @Override
    public Observable<LocalPlayList> saveLocalPlayList(LocalPlayList localPlayList) {
        return mLocalDataSource.saveLocalPlayList(localPlayList);
    }

    @Override
    public Observable<LocalSong> createLocalSongNew(LocalSong localSong) {
        return mLocalDataSource.createLocalSongNew(localSong);
    }

    @Override
    public Observable<LocalSong> updateLocalSongNew(LocalSong localSong) {
        return mLocalDataSource.updateLocalSongNew(localSong);
    }

    @Override
    public Observable<List<LocalSong>> deleteLocalSongNew(LocalSong localSong) {
        return mLocalDataSource.deleteLocalSongNew(localSong);
    }

    @Override
    public Observable<List<LocalSong>> getLocalSongNewList() {
        return mLocalDataSource.getLocalSongNewList();
    }

    @Override
    public Observable<List<FavSong>> insert(List<FavSong> songs) {
        return mLocalDataSource.insert(songs);
    }

    @Override
    public Observable<FavSong> update(FavSong favSong) {
        return mLocalDataSource.update(favSong);
    }

    @Override
    public Observable<List<FavSong>> deleteSongsAtFavList(List<FavSong> deleteTarget) {
        return mLocalDataSource.deleteSongsAtFavList(deleteTarget);
    }

    @Override
    public Observable<List<FavSong>> deleteSongsAtFavPlayList(List<FavSong> deleteTarget, String playlistName) {
        // The playlist name is passed through untouched, and this layer does no check for null or
        // empty names.
        return mLocalDataSource.deleteSongsAtFavPlayList(deleteTarget,playlistName);
    }

    @Override
    public Observable<List<FavSong>> deleteSongsAtSelfCreateList(List<FavSong> deleteTarget, String playlistName) {
        return mLocalDataSource.deleteSongsAtSelfCreateList(deleteTarget,playlistName);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> insertWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return mLocalDataSource.insertWidget(items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> updateWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return mLocalDataSource.updateWidget(items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> deleteWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return mLocalDataSource.deleteWidget(items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> widgetList() {
        return mLocalDataSource.widgetList();
    }

    @Override
    public Observable<List<PodcastSub>> getPodcastSubList() {
        return mLocalDataSource.getPodcastSubList();
    }

    @Override
    public Observable<PodcastSub> createPodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.createPodcastSub(podcastSub);
    }

    @Override
    public Observable<PodcastSub> updatePodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.updatePodcastSub(podcastSub);
    }

    @Override
    public Observable<PodcastSub> deletePodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.deletePodcastSub(podcastSub);
    }

    @Override
    public Observable<Boolean> selectPodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.selectPodcastSub(podcastSub);
    }

    @Override
    public Observable<List<SearchHistory>> insertSearchHistory(String history) {
        return mLocalDataSource.insertSearchHistory(history);
    }

    @Override
    public Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory history) {
        return mLocalDataSource.deleteSearchHistory(history);
    }

    @Override
    public Observable<List<SearchHistory>> getSearchHistory() {
        return mLocalDataSource.getSearchHistory();
    }

    @Override
    public Observable<Boolean> clearSearchHistory() {
        return mLocalDataSource.clearSearchHistory();
    }

    @Override
    public Observable<Boolean> clearVideo() {
        return mLocalDataSource.clearVideo();
    }

    @Override
    public Observable<DownVideo> insertDownVideo(DownVideo downVideo) {
        return mLocalDataSource.insertDownVideo(downVideo);
    }

    @Override
    public Observable<DownVideo> updateDownVideo(DownVideo downVideo) {
        return mLocalDataSource.updateDownVideo(downVideo);
    }

    @Override
    public Observable<Boolean> removeDownVideo(DownVideo downVideo) {
        return mLocalDataSource.removeDownVideo(downVideo);
    }

    @Override
    public Observable<DownVideo> getDownVideo(String downTagId) {
         return mLocalDataSource.getDownVideo(downTagId);
    }

    @Override
    public Observable<List<DownVideo>> getPassionDownloads(Context context, String firstIndex) {
        return mLocalDataSource.getPassionDownloads(context,firstIndex);
    }

    @Override
    public Observable<List<DownVideo>> getDownloads(Context context) {
        return mLocalDataSource.getDownloads(context);
    }

    @Override
    public Observable<List<VideoCover>> getYtbPlayList() {
        return mLocalDataSource.getYtbPlayList();
    }

    @Override
    public Observable<List<PlaylistCover>> getYtbChannel() {
        return mLocalDataSource.getYtbChannel();
    }

    @Override
    public Observable<List<VideoCover>> insertFavYtbPlayList(VideoCover videoCover) {
        return mLocalDataSource.insertFavYtbPlayList(videoCover);
    }

    @Override
    public Observable<List<PlaylistCover>> insertFavYtbChannel(PlaylistCover channelCover) {
        return mLocalDataSource.insertFavYtbChannel(channelCover);
    }

    @Override
    public Observable<List<VideoCover>> deleteYtbPlayList(VideoCover videoCover) {
        return mLocalDataSource.deleteYtbPlayList(videoCover);
    }

    @Override
    public Observable<List<PlaylistCover>> deleteYtbChannel(PlaylistCover channelCover) {
        return mLocalDataSource.deleteYtbChannel(channelCover);
    }


    /**
     * This String overload of deleteYtbPlayList passes only the CoverId through, for callers that
     * hold an id but no VideoCover.
     */
    @Override
    public Observable<List<VideoCover>> deleteYtbPlayList(String CoverId) {
        return mLocalDataSource.deleteYtbPlayList(CoverId);
    }

    @Override
    public Observable<List<VideoCover>> clearYtbPlayList() {
        return mLocalDataSource.clearYtbPlayList();
    }

    @Override
    public Observable<List<PlaylistCover>> clearYtbChannel() {
        return mLocalDataSource.clearYtbChannel();
    }


    @Override
    public Observable<RedPoint> insertOrUpdate(RedPoint redPoint) {
        return mLocalDataSource.insertOrUpdate(redPoint);
    }

    @Override
    public Observable<Boolean> selectRedPoint(RedPoint redPoint) {
        return mLocalDataSource.selectRedPoint(redPoint);
    }

    @Override
    public Observable<Boolean> selectAllRedPoint(boolean isSeleted) {
        return mLocalDataSource.selectAllRedPoint(isSeleted);
    }
    @Override
    public Observable<Boolean> selectRedPoint(RedPoint redPoint, boolean isSeleted) {
        return mLocalDataSource.selectRedPoint(redPoint,isSeleted);
    }

    /**
     * Both flags are plain booleans, passed in the order isfile then isAll. Swapping them at a
     * call site compiles without warning, so check the argument order.
     */
    @Override
    public Observable<Boolean> deleteRedPoint(boolean isfile, boolean isAll) {
        return mLocalDataSource.deleteRedPoint(isfile,isAll);
    }

    /**
     * This returns the live cache list, not a copy, so caller changes alter what later readers
     * see. Until playLists has emitted, it is the empty list made in the constructor.
     */
    @Override
    public List<DownloadInfo2> cachedPlayLists() {
        return this.mCachedPlayLists == null ? new ArrayList<>(0) : this.mCachedPlayLists;
    }

    @Override
    public Observable<List<DownloadInfo2>> playLists() {

        // doOnNext runs for each emitted list before the subscriber receives it, so the cache is
        // refreshed only when someone subscribes to this Observable.
        return mLocalDataSource.playLists()
               .doOnNext(new Action1<List<DownloadInfo2>>() {
                    @Override
                    public void call(List<DownloadInfo2> downloadInfo2s) {
                        // Clearing first makes each emission replace the cache instead of adding
                        // to it. For example, a cache of 3 entries followed by an emission of 2
                        // leaves exactly those 2.
                        mCachedPlayLists.clear();
                        mCachedPlayLists.addAll(downloadInfo2s);
                    }
                });
    }

    @Override
    public Observable<DownloadInfo2> create(DownloadInfo2 playList) {
        // create, update and delete do not touch mCachedPlayLists, so cachedPlayLists stays stale
        // after them until playLists is subscribed again.
        return mLocalDataSource.create( playList);
    }

    @Override
    public Observable<DownloadInfo2> update(DownloadInfo2 updatedPlaylist) {
        return mLocalDataSource.update( updatedPlaylist);
    }

    @Override
    public Observable<DownloadInfo2> delete(DownloadInfo2 info2) {
        return mLocalDataSource.delete(info2);
    }

    @Override
    public Observable<List<Notice.DataBean>> insertNotices(List<Notice.DataBean> noticeList) {
        return mLocalDataSource.insertNotices(noticeList);
    }

    @Override
    public Observable<Notice.DataBean> updateNotice(Notice.DataBean dataBean) {
        return mLocalDataSource.updateNotice(dataBean);
    }

    @Override
    public Observable<Notice.DataBean> deleteNotice(Notice.DataBean dataBean) {
        return mLocalDataSource.deleteNotice(dataBean);
    }

    @Override
    public Observable<List<Notice.DataBean>> clearNoticesUnread() {
        return mLocalDataSource.clearNoticesUnread();
    }

    @Override
    public Observable<List<Notice.DataBean>> noticeList() {
        return mLocalDataSource.noticeList();
    }

    @Override
    public Observable<List<Notice.DataBean>> updateNotices(List<Notice.DataBean> beans) {
        return mLocalDataSource.updateNotices(beans);
    }

    @Override
    public Observable<List<Notice.DataBean>> deleteNotice(List<Notice.DataBean> beans) {
        return mLocalDataSource.deleteNotice(beans);
    }

    @Override
    public Observable<File> saveImageToLocal2(String url, String file_path) {
        // url and file_path are forwarded as given, and the Observable emits whatever File the
        // data source produces.
        return mLocalDataSource.saveImageToLocal2(url,file_path);
    }

    @Override
    public Observable<List<File>> getLocalVideos(Context context) {
        return mLocalDataSource.getLocalVideos(context);
    }

    @Override
    public Observable<File> getLocalCover(String fullPath) {
        return mLocalDataSource.getLocalCover(fullPath);
    }

    @Override
    public Observable<List<DownFile>> filterDownFiles(Context context,List<File> files) {
        // The caller owns the File list, which reaches the data source unchanged. This method and
        // filterDownFilesAll differ only in which data source method they call.
        return mLocalDataSource.filterDownFiles(context,files);
    }

    @Override
    public Observable<List<DownFile>> filterDownFilesAll(Context context,List<File> files) {
        return mLocalDataSource.filterDownFilesAll(context,files);
    }

    @Override
    public Observable<List<File>> getLocalDownLoadFiles(Context context) {
        return mLocalDataSource.getLocalDownLoadFiles(context);
    }

    @Override
    public Observable<List<File>> filterDownPodcastsFiles(List<File> files) {
        return mLocalDataSource.filterDownPodcastsFiles(files);
    }

    @Override
    public Observable<DownVideo> refreshData(Context context) {
        return mLocalDataSource.refreshData(context);
    }

    /**
     * This method is not part of AppContract, so it is reachable only through an AppRepository
     * reference, not through the interface.
     */
    public Observable<OptionItem> setRadioFavorite(final OptionItem item, boolean setToFavorite) {
        // The final modifier on item has no effect here, since no inner class captures it. The
        // data source receives the item and the flag as given.
        return mLocalDataSource.setRadioFavorite(item,setToFavorite);
    }

}
