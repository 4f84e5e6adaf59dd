/*
 * Keeps the app's local data in LiteOrm tables and reads its download folders, each call wrapped
 * in an Observable. Most calls go through after, tableAfter or table, which defer a LiteOrm step
 * and then emit the argument, the whole table or a query result, so nothing touches the database
 * until subscription and a thrown exception ends the stream with onError. Files on disk are
 * matched to their DownVideo rows by absolute path, and refreshData prunes rows of finished
 * downloads (status 8) whose file is gone. cachedPlayLists alone reads synchronously on the
 * caller's thread.
 */
package com.zenronor.lesy.data;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zenronor.lesy.data.bean.DownFile;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.FavSong;
import com.zenronor.lesy.data.bean.LocalPlayList;
import com.zenronor.lesy.data.bean.LocalSong;
import com.zenronor.lesy.data.bean.LocalSongList;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.OptionItem;
import com.zenronor.lesy.data.bean.PlaylistCover;
import com.zenronor.lesy.data.bean.PlaylistRequest;
import com.zenronor.lesy.data.bean.PodcastSub;
import com.zenronor.lesy.data.bean.RedPoint;
import com.zenronor.lesy.data.bean.SearchHistory;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.bean.SyncData;
import com.zenronor.lesy.data.bean.VideoCover;
import com.zenronor.lesy.downservice.OkHttpProvider;
import com.zenronor.lesy.file.FileUtils;
import com.zenronor.lesy.util.PlaylistConverter;
import com.zenronor.lesy.util.PlaylistDefaults;
import com.zenronor.lesy.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The LiteOrm tables and download folders behind AppRepository. Each call runs when subscribed, on
 * the subscriber's scheduler.
 */
class AppLocalDataSource implements AppContract {

    private final Context context;
    /**
     * The one database handle for every table below; it is passed in and never closed here.
     */
    private final LiteOrm liteOrm;

    AppLocalDataSource(Context context, LiteOrm liteOrm) {
        this.context = context;
        this.liteOrm = liteOrm;
    }

    // Runs work, then emits result.
    private <T> Observable<T> after(Runnable work, T result) {
        // fromCallable defers both steps to subscription, so subscribing twice runs work twice;
        // the value emitted is the object given, not one read back.
        return Observable.fromCallable(() -> {
            work.run();
            return result;
        });
    }

    // Runs work, then emits the whole table of claxx.
    private <T> Observable<List<T>> tableAfter(Runnable work, Class<T> claxx) {
        // The table is read after the write, so the emitted list already shows the change.
        return Observable.fromCallable(() -> {
            work.run();
            return liteOrm.query(claxx);
        });
    }

    /**
     * Reads the whole table of claxx at subscription.
     */
    private <T> Observable<List<T>> table(Class<T> claxx) {
        return Observable.fromCallable(() -> liteOrm.query(claxx));
    }

    /**
     * The first row the builder matches, or null when there is none.
     */
    private <T> T first(QueryBuilder<T> builder) {
        List<T> list = liteOrm.query(builder);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Observable<PlaylistRequest> getSyncDatasPush() {
        // Builds the upload request from the stored play lists; with several favourite lists the
        // last one's songs win, and with none fav_song_pl is never set.
        return getSyncDatas().map(data -> {
            PlaylistRequest request = new PlaylistRequest();
            request.own_create_pl = PlaylistConverter.toOwnCreatePlaylists(data.playLists);
            for (DownloadInfo2 playList : data.playLists) {
                if (playList.favorite) {
                    request.fav_song_pl = PlaylistConverter.toFavSongBeans(playList.songs);
                }
            }
            return request;
        });
    }

    @Override
    public Observable<SyncData> getSyncDatas() {
        // Three separate queries, run one after another when subscribed.
        return Observable.fromCallable(() -> {
            SyncData data = new SyncData();
            data.playLists = liteOrm.query(DownloadInfo2.class);
            data.ytbPlayLists = liteOrm.query(VideoCover.class);
            data.ytbChannels = liteOrm.query(PlaylistCover.class);
            return data;
        });
    }

    /**
     * The ids of the favourite songs marked removed.
     */
    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        return Observable.fromCallable(() -> {
            List<Long> ids = new ArrayList<>();
            // Filters in the query on the removed flag that removeFavSongs sets.
            for (FavSong song : liteOrm.query(QueryBuilder.create(FavSong.class).whereEquals("removed", true))) {
                ids.add(song.id);
            }
            return ids;
        });
    }

    @Override
    public Observable<List<LocalSongList>> getLocalSongList() {
        return table(LocalSongList.class);
    }

    @Override
    public Observable<LocalSongList> createLocalSongList(LocalSongList localSongList) {
        return after(() -> liteOrm.insert(localSongList), localSongList);
    }

    @Override
    public Observable<List<LocalSongList>> createLocalSongList(List<LocalSongList> localSongLists) {
        // Replace lets rows already stored under the same key be overwritten.
        return after(() -> liteOrm.insert(localSongLists, ConflictAlgorithm.Replace), localSongLists);
    }

    @Override
    public Observable<LocalSongList> deleteLocalSongList(LocalSongList localSongList) {
        return after(() -> liteOrm.delete(localSongList), localSongList);
    }

    @Override
    public Observable<LocalSongList> updateLocalSongList(LocalSongList localSongList) {
        return after(() -> liteOrm.update(localSongList), localSongList);
    }

    /**
     * Emits null when no play list has that id.
     */
    @Override
    public Observable<LocalPlayList> getLocalPlayList(String id, Context context) {
        return Observable.fromCallable(() -> first(QueryBuilder.create(LocalPlayList.class).whereEquals("id", id)));
    }

    @Override
    public Observable<LocalPlayList> saveLocalPlayList(LocalPlayList localPlayList) {
        return after(() -> liteOrm.save(localPlayList), localPlayList);
    }

    @Override
    public Observable<LocalSong> createLocalSongNew(LocalSong localSong) {
        return after(() -> liteOrm.insert(localSong), localSong);
    }

    @Override
    public Observable<LocalSong> updateLocalSongNew(LocalSong localSong) {
        return after(() -> liteOrm.update(localSong), localSong);
    }

    @Override
    public Observable<List<LocalSong>> deleteLocalSongNew(LocalSong localSong) {
        // Emits the LocalSong table as it is after the delete.
        return tableAfter(() -> liteOrm.delete(localSong), LocalSong.class);
    }

    @Override
    public Observable<List<LocalSong>> getLocalSongNewList() {
        return table(LocalSong.class);
    }

    @Override
    public Observable<List<FavSong>> insert(List<FavSong> songs) {
        return after(() -> liteOrm.insert(songs, ConflictAlgorithm.Replace), songs);
    }

    @Override
    public Observable<FavSong> update(FavSong favSong) {
        return after(() -> liteOrm.update(favSong), favSong);
    }

    @Override
    public Observable<List<FavSong>> deleteSongsAtFavList(List<FavSong> deleteTarget) {
        // null matches songs without a play list name, those of the favourites list.
        return removeFavSongs(deleteTarget, null);
    }

    @Override
    public Observable<List<FavSong>> deleteSongsAtFavPlayList(List<FavSong> deleteTarget, String playlistName) {
        return removeFavSongs(deleteTarget, playlistName);
    }

    @Override
    public Observable<List<FavSong>> deleteSongsAtSelfCreateList(List<FavSong> deleteTarget, String playlistName) {
        return removeFavSongs(deleteTarget, playlistName);
    }

    // Marks the songs of deleteTarget that are in playlistName (null: the favourites list) removed,
    // for getAllRemoveIds, and emits them.
    private Observable<List<FavSong>> removeFavSongs(List<FavSong> deleteTarget, String playlistName) {
        // Songs are marked rather than deleted, so getAllRemoveIds can still report them.
        // TextUtils.equals treats two nulls as equal. Example: of three songs, one in "Road";
        // deleting from "Road" marks and emits that one and leaves the other two untouched.
        return Observable.fromCallable(() -> {
            List<FavSong> removed = new ArrayList<>();
            for (FavSong song : deleteTarget) {
                if (TextUtils.equals(song.playlistName, playlistName)) {
                    song.removed = true;
                    removed.add(song);
                }
            }
            liteOrm.update(removed, ConflictAlgorithm.Replace);
            return removed;
        });
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> insertWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return after(() -> liteOrm.insert(items, ConflictAlgorithm.Replace), items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> updateWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return after(() -> liteOrm.update(items, ConflictAlgorithm.Replace), items);
    }

    /**
     * A null list (nothing cached yet) deletes nothing.
     */
    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> deleteWidget(List<SearchResultBean.SearchMovieDetailBean2> items) {
        return after(() -> {
            if (items != null) {
                liteOrm.delete(items);
            }
        }, items);
    }

    @Override
    public Observable<List<SearchResultBean.SearchMovieDetailBean2>> widgetList() {
        return table(SearchResultBean.SearchMovieDetailBean2.class);
    }

    @Override
    public Observable<List<PodcastSub>> getPodcastSubList() {
        return table(PodcastSub.class);
    }

    @Override
    public Observable<PodcastSub> createPodcastSub(PodcastSub podcastSub) {
        return after(() -> liteOrm.save(podcastSub), podcastSub);
    }

    @Override
    public Observable<PodcastSub> updatePodcastSub(PodcastSub podcastSub) {
        return after(() -> liteOrm.update(podcastSub), podcastSub);
    }

    @Override
    public Observable<PodcastSub> deletePodcastSub(PodcastSub podcastSub) {
        return after(() -> liteOrm.delete(podcastSub), podcastSub);
    }

    /**
     * True when the podcast is subscribed (stored).
     */
    @Override
    public Observable<Boolean> selectPodcastSub(PodcastSub podcastSub) {
        // A stored row with the same id counts as subscribed; no other field is compared.
        return Observable.fromCallable(() -> first(QueryBuilder.create(PodcastSub.class).whereEquals("id", podcastSub.id)) != null);
    }

    @Override
    public Observable<List<SearchHistory>> insertSearchHistory(String word) {
        // Each search adds a row; the whole history is emitted after it.
        return tableAfter(() -> {
            SearchHistory history = new SearchHistory();
            history.setText(word);
            liteOrm.save(history);
        }, SearchHistory.class);
    }

    @Override
    public Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory history) {
        return tableAfter(() -> liteOrm.delete(history), SearchHistory.class);
    }

    @Override
    public Observable<List<SearchHistory>> getSearchHistory() {
        return table(SearchHistory.class);
    }

    @Override
    public Observable<Boolean> clearSearchHistory() {
        return after(() -> liteOrm.deleteAll(SearchHistory.class), true);
    }

    @Override
    public Observable<Boolean> clearVideo() {
        return after(() -> liteOrm.deleteAll(DownVideo.class), true);
    }

    @Override
    public Observable<DownVideo> insertDownVideo(DownVideo downVideo) {
        return after(() -> liteOrm.insert(downVideo), downVideo);
    }

    @Override
    public Observable<DownVideo> updateDownVideo(DownVideo downVideo) {
        return after(() -> liteOrm.update(downVideo), downVideo);
    }

    @Override
    public Observable<Boolean> removeDownVideo(DownVideo downVideo) {
        // Emits true after the delete whether or not a row matched.
        return after(() -> liteOrm.delete(downVideo), true);
    }

    /**
     * Emits null when no download has that tag.
     */
    @Override
    public Observable<DownVideo> getDownVideo(String downTagId) {
        return Observable.fromCallable(() -> first(QueryBuilder.create(DownVideo.class).whereEquals("downTagId", downTagId)));
    }

    /**
     * The downloads from position firstIndex on.
     */
    @Override
    public Observable<List<DownVideo>> getPassionDownloads(Context context, String firstIndex) {
        // Example: with 10 rows, "4" emits rows 4 to 9 and "15" an empty list, since the start is
        // clipped to the size; a non-numeric index ends the stream with NumberFormatException.
        return table(DownVideo.class).map(list -> list.subList(Math.min(Integer.parseInt(firstIndex), list.size()), list.size()));
    }

    @Override
    public Observable<List<DownVideo>> getDownloads(Context context) {
        return table(DownVideo.class);
    }

    @Override
    public Observable<List<VideoCover>> getYtbPlayList() {
        return table(VideoCover.class);
    }

    @Override
    public Observable<List<PlaylistCover>> getYtbChannel() {
        return table(PlaylistCover.class);
    }

    /**
     * Emits the whole VideoCover table after the save.
     */
    @Override
    public Observable<List<VideoCover>> insertFavYtbPlayList(VideoCover videoCover) {
        return tableAfter(() -> liteOrm.save(videoCover), VideoCover.class);
    }

    @Override
    public Observable<List<PlaylistCover>> insertFavYtbChannel(PlaylistCover channelCover) {
        return tableAfter(() -> liteOrm.save(channelCover), PlaylistCover.class);
    }

    @Override
    public Observable<List<VideoCover>> deleteYtbPlayList(VideoCover videoCover) {
        return tableAfter(() -> liteOrm.delete(videoCover), VideoCover.class);
    }

    @Override
    public Observable<List<PlaylistCover>> deleteYtbChannel(PlaylistCover channelCover) {
        return tableAfter(() -> liteOrm.delete(channelCover), PlaylistCover.class);
    }

    @Override
    public Observable<List<VideoCover>> deleteYtbPlayList(String CoverId) {
        // Deletes every stored cover whose playlistId equals CoverId, then emits the rows left.
        return tableAfter(() -> liteOrm.delete(liteOrm.query(QueryBuilder.create(VideoCover.class).whereEquals("playlistId", CoverId))), VideoCover.class);
    }

    @Override
    public Observable<List<VideoCover>> clearYtbPlayList() {
        return tableAfter(() -> liteOrm.deleteAll(VideoCover.class), VideoCover.class);
    }

    @Override
    public Observable<List<PlaylistCover>> clearYtbChannel() {
        return tableAfter(() -> liteOrm.deleteAll(PlaylistCover.class), PlaylistCover.class);
    }

    @Override
    public Observable<RedPoint> insertOrUpdate(RedPoint redPoint) {
        return after(() -> liteOrm.save(redPoint), redPoint);
    }

    /**
     * True when the stored red point of that id is on.
     */
    @Override
    public Observable<Boolean> selectRedPoint(RedPoint redPoint) {
        return Observable.fromCallable(() -> {
            // The point is looked up by id alone; the argument's own flag is not read.
            RedPoint stored = first(QueryBuilder.create(RedPoint.class).whereEquals("id", redPoint.id));
            return stored != null && stored.isHasPoint();
        });
    }

    /**
     * True when the user is logged in and a stored notice is still unread (unread 1 marks a read
     * notice).
     */
    @Override
    public Observable<Boolean> selectAllRedPoint(boolean isSeleted) {
        return Observable.fromCallable(() -> {
            if (isSeleted) {
                // Returns on the first notice whose unread is not 1; with no notices stored the
                // answer is false.
                for (Notice.DataBean bean : liteOrm.query(Notice.DataBean.class)) {
                    if (bean.getUnread() != 1) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /**
     * As selectRedPoint(redPoint), and false while isSeleted is false.
     */
    @Override
    public Observable<Boolean> selectRedPoint(RedPoint redPoint, boolean isSeleted) {
        // With isSeleted false, no query runs.
        return isSeleted ? selectRedPoint(redPoint) : Observable.just(false);
    }

    /**
     * Removes every red point when isAll, else the file (isfile) or the other red points.
     */
    @Override
    public Observable<Boolean> deleteRedPoint(boolean isfile, boolean isAll) {
        return after(() -> {
            if (isAll) {
                liteOrm.deleteAll(RedPoint.class);
            } else {
                // Deletes only the points whose isFile equals isfile.
                liteOrm.delete(liteOrm.query(QueryBuilder.create(RedPoint.class).whereEquals("isFile", isfile)));
            }
        }, true);
    }

    /**
     * AppRepository answers this from its cache; here it reads the table.
     */
    @Override
    public List<DownloadInfo2> cachedPlayLists() {
        // Runs at once on the caller's thread, not deferred like the other calls.
        return liteOrm.query(DownloadInfo2.class);
    }

    /**
     * The favourite and recently-played lists are stored the first time the table is read empty.
     */
    @Override
    public Observable<List<DownloadInfo2>> playLists() {
        return Observable.fromCallable(() -> {
            List<DownloadInfo2> list = liteOrm.query(DownloadInfo2.class);
            // The defaults are inserted in the same call and the same list is emitted, so the
            // first subscriber sees both without a second read.
            if (list.isEmpty()) {
                list.add(PlaylistDefaults.createFavoritePlaylist(context));
                list.add(PlaylistDefaults.createRecentlyPlaylist(context));
                liteOrm.insert(list, ConflictAlgorithm.Replace);
            }
            return list;
        });
    }

    @Override
    public Observable<DownloadInfo2> create(DownloadInfo2 playList) {
        return after(() -> liteOrm.insert(playList), playList);
    }

    @Override
    public Observable<DownloadInfo2> update(DownloadInfo2 updatedPlaylist) {
        return after(() -> liteOrm.update(updatedPlaylist), updatedPlaylist);
    }

    @Override
    public Observable<DownloadInfo2> delete(DownloadInfo2 playlist) {
        return after(() -> liteOrm.delete(playlist), playlist);
    }

    @Override
    public Observable<List<Notice.DataBean>> insertNotices(List<Notice.DataBean> noticeList) {
        return after(() -> liteOrm.insert(noticeList, ConflictAlgorithm.Replace), noticeList);
    }

    /**
     * Marks the notice read and stores it.
     */
    @Override
    public Observable<Notice.DataBean> updateNotice(Notice.DataBean dataBean) {
        return after(() -> {
            // Setting unread to 1 before saving is what stops this notice counting in
            // selectAllRedPoint.
            dataBean.setUnread(1);
            liteOrm.save(dataBean);
        }, dataBean);
    }

    @Override
    public Observable<Notice.DataBean> deleteNotice(Notice.DataBean dataBean) {
        return after(() -> liteOrm.delete(dataBean), dataBean);
    }

    @Override
    public Observable<List<Notice.DataBean>> clearNoticesUnread() {
        // Reads every notice and hands the whole list to updateNotices, which marks, rewrites and
        // emits them all.
        return noticeList().flatMap(this::updateNotices);
    }

    @Override
    public Observable<List<Notice.DataBean>> noticeList() {
        return table(Notice.DataBean.class);
    }

    /**
     * Marks the notices read and stores them.
     */
    @Override
    public Observable<List<Notice.DataBean>> updateNotices(List<Notice.DataBean> beans) {
        return after(() -> {
            for (Notice.DataBean bean : beans) {
                bean.setUnread(1);
            }
            // Replace rewrites the rows already stored under the same keys.
            liteOrm.insert(beans, ConflictAlgorithm.Replace);
        }, beans);
    }

    @Override
    public Observable<List<Notice.DataBean>> deleteNotice(List<Notice.DataBean> beans) {
        // Deletes the given rows and emits the same list.
        return after(() -> liteOrm.delete(beans), beans);
    }

    /**
     * Downloads the picture at url into file_path as hqdefault.jpg, the cover name the download
     * screens read.
     */
    @Override
    public Observable<File> saveImageToLocal2(String url, String file_path) {
        return Observable.fromCallable(() -> {
            // An existing cover of that name is overwritten; the folder must already exist, or
            // FileOutputStream throws.
            File file = new File(file_path, "hqdefault.jpg");
            try (Response response = OkHttpProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx answer ends the stream with onError before any file is opened.
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code() + " for " + url);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return file;
        });
    }

    @Override
    public Observable<List<File>> getLocalVideos(Context context) {
        // Filters the result of getLocalDownLoadFiles, so hidden files and covers are already left
        // out.
        return getLocalDownLoadFiles(context).map(files -> {
            List<File> videos = new ArrayList<>();
            for (File file : files) {
                // FileUtils decides the type; only files it reports as "mp4" are kept.
                if ("mp4".equals(FileUtils.getMediaType(file))) {
                    videos.add(file);
                }
            }
            return videos;
        });
    }

    /**
     * The hqdefault.jpg cover saved next to the file.
     */
    @Override
    public Observable<File> getLocalCover(String fullPath) {
        // The path comes from FileUtils.getThumbnailPath; whether the file exists is not checked.
        return Observable.fromCallable(() -> new File(FileUtils.getThumbnailPath(new File(fullPath))));
    }

    /**
     * The files that are finished downloads (status 8), with their rows.
     */
    @Override
    public Observable<List<DownFile>> filterDownFiles(Context context, List<File> files) {
        return toDownFiles(files, false);
    }

    /**
     * Every file, with its row when it has one.
     */
    @Override
    public Observable<List<DownFile>> filterDownFilesAll(Context context, List<File> files) {
        return toDownFiles(files, true);
    }

    private Observable<List<DownFile>> toDownFiles(List<File> files, boolean all) {
        return Observable.fromCallable(() -> {
            // The table is read once per call and looked up per file, instead of queried per file.
            Map<String, DownVideo> rows = downVideosByAddress();
            List<DownFile> downFiles = new ArrayList<>();
            for (File file : files) {
                DownVideo row = rows.get(file.getAbsolutePath());
                // With all, each file is kept, with a null row when it has none; otherwise only
                // files whose row has status 8.
                if (all || (row != null && row.getDownStatus() == 8)) {
                    downFiles.add(new DownFile(file, row));
                }
            }
            return downFiles;
        });
    }

    private Map<String, DownVideo> downVideosByAddress() {
        Map<String, DownVideo> rows = new HashMap<>();
        for (DownVideo row : liteOrm.query(DownVideo.class)) {
            // Keyed by the stored address, which callers compare with File.getAbsolutePath; when
            // two rows share an address, the later one wins.
            rows.put(row.getAddress(), row);
        }
        return rows;
    }

    /**
     * The files of the movie, TV series and music download folders, without hidden files and covers.
     */
    @Override
    public Observable<List<File>> getLocalDownLoadFiles(Context context) {
        return Observable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            // The folders are read in this order, so their files come out grouped by folder.
            listFiles(new File(StoragePaths.getMyMoviesFilesPath(context)), files);
            listFiles(new File(StoragePaths.getMyTVSeriesFilesPath(context)), files);
            listFiles(new File(StoragePaths.getMateMusicFilesPath(context)), files);
            return files;
        });
    }

    private void listFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing folder or an I/O error, which counts as empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden entries are skipped, hidden folders with all their contents, and so are
            // covers saved by saveImageToLocal2.
            if (child.getName().startsWith(".") || child.getName().equals("hqdefault.jpg")) {
                continue;
            }
            if (child.isDirectory()) {
                listFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }

    /**
     * The files whose download is audio.
     */
    @Override
    public Observable<List<File>> filterDownPodcastsFiles(List<File> files) {
        return Observable.fromCallable(() -> {
            Map<String, DownVideo> rows = downVideosByAddress();
            List<File> podcasts = new ArrayList<>();
            for (File file : files) {
                DownVideo row = rows.get(file.getAbsolutePath());
                // A file without a row is dropped.
                if (row != null && row.isAudio) {
                    podcasts.add(file);
                }
            }
            return podcasts;
        });
    }

    /**
     * Drops the finished downloads whose file is gone and emits the other rows one by one.
     */
    @Override
    public Observable<DownVideo> refreshData(final Context context) {
        return Observable.fromCallable(() -> {
            List<DownVideo> rows = new ArrayList<>();
            for (DownVideo row : liteOrm.query(DownVideo.class)) {
                // Only finished rows are pruned, and a null address counts as a missing file; a
                // row still downloading stays even when its file is gone.
                if (row.getDownStatus() == 8 && (row.getAddress() == null || !new File(row.getAddress()).exists())) {
                    liteOrm.delete(row);
                } else {
                    rows.add(row);
                }
            }
            // flatMap with Observable::from emits the kept rows one at a time, then completes.
            return rows;
        }).flatMap(Observable::from);
    }

    /**
     * Stores the item as a favourite, or drops it.
     */
    public Observable<OptionItem> setRadioFavorite(final OptionItem item, boolean setToFavorite) {
        // The item is emitted either way, after the write.
        return after(() -> {
            if (setToFavorite) {
                liteOrm.save(item);
            } else {
                liteOrm.delete(item);
            }
        }, item);
    }
}
