/*
 * Plays a vertically paged feed of short videos, one item per screen, and builds a new
 * ExoPlayerAdapter each time a page is selected. Data comes from ApiService through GsonUtils into
 * setData or setData2, which append to VideoListAdapter. onPageSelected reports watch time,
 * passes neighbouring links to the video cache and calls startPlay. startPlay fetches the next batch when
 * fewer than four items remain after the current one. For non-subscribers, once the banner has
 * loaded, items of type "ad" fill every fourth slot, and playback is skipped on them. startTime,
 * startOneTime and currentVideo are shared between page changes and onDestroy to measure session
 * and per-video durations in seconds.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.playersdk.common.PlayerType;
import com.android.playersdk.common.PlayerConfig;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jeffmony.videocache.VideoProxyCacheManager;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.LogUtils;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.FavRecord;
import com.zenronor.lesy.data.bean.VideoListResponse2;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.adapter.VideoListAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.OnViewPagerListener;
import com.zenronor.lesy.view.ViewPagerLayoutManager;

import app.player.ExoPlayerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortVideoActivity extends BaseActivity {

    /**
     * The paged list; it is bound by ShortVideoActivity_ViewBinding before onCreate reads it, and
     * every position used below indexes the adapter list, ad slots included.
     */
    @BindView(R.id.diZo)
    RecyclerView recy;

    @BindView(R.id.deFf)
    ImageView iv_back;

    /**
     * Holds the single list that all lookups by position go through, so a position counts inserted
     * "ad" items as well.
     */
    private VideoListAdapter madapter;
    private ImageView iv_poster;
    private boolean isShowFirst = true;
    /**
     * mSource comes from the "Source" extra and goes to the adapter and to sendPlayUrlEvent;
     * mCurPos records the last position whose player was attached.
     */
    private int mCurPos, mSource;

    /**
     * Non-empty msid makes loadData use mode "2", and in favourites mode it picks the position
     * setData scrolls to.
     */
    private String msid;
    /**
     * Last sid that moreLoadData sent to getSidInfo338; a repeat of the same sid returns early, so
     * a tail that has not grown triggers one fetch only.
     */
    String nowSid = "";
    /**
     * Index of the first item in the favourites batch whose sid equals msid; it stays 0 when
     * nothing matches, so the list then opens at the top.
     */
    private int mIndex, mtype;
    /**
     * Epoch seconds taken when onCreate finishes; onDestroy reports now minus this as the whole
     * session length.
     */
    private long startTime;
    /**
     * Epoch seconds when startPlay last accepted a position, e.g. start at 1000 and the next
     * change at 1012 gives 12 seconds, which is over 10, so history is saved.
     */
    private long startOneTime;

    /**
     * Replaced by a new instance for every playable page and set to null by releasePlayer, which
     * is why the pause and start paths check for null.
     */
    private ExoPlayerAdapter player;
    private VideoListResponse2.VideoItem currentVideo;  // 当前视频引用

    /**
     * Makes sure addADData rewrites the list at most once per activity.
     */
    private boolean isADDADData = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        // Extras must be read before initView, because the adapter constructor takes mSource and
        // loadData branches on mtype and msid.
        mSource = getIntent().getIntExtra("Source", 0);
        mtype = getIntent().getIntExtra("mtype", 0);
        msid = getIntent().getStringExtra("sid");
        initView();
        loadData();
        // loadData only starts an asynchronous request, so the session clock starts almost at
        // once, not when the data arrives.
        startTime = System.currentTimeMillis() / 1000L;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b7parallax_sourly;
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    private void initView() {
        iv_back.setVisibility(View.VISIBLE);
        madapter = new VideoListAdapter(mSource, this);
        // The pager layout manager reports page changes through the listener below, and that
        // listener drives playback.
        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(madapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {


            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            // Runs for every newly selected page. It reports time, passes neighbour links to the video cache
            // and then starts playback at the new position.
            @Override
            public void onPageSelected(int position, boolean isBottom) {

                try {
                    // 记录播放时长
                    if (position > 0) {
                        // Position 0 is skipped. For later positions the elapsed seconds since
                        // startOneTime are sent with the link, id and sid of the item that was
                        // playing until now.
                        VideoListResponse2.VideoItem videoItem = madapter.getdata().get(position);
                        // An ad slot stops the old player and returns at once, so neither the
                        // neighbour handling nor startPlay runs for it.
                        if(videoItem.type.equals("ad")){
                            releasePlayer();
                            return;
                        }
                        long curTime = System.currentTimeMillis() / 1000L;
                        if (currentVideo != null) {
                            AnalyticsLogger.sendPlayTimeEvent(currentVideo.link, currentVideo.id, curTime - startOneTime, 0, currentVideo.sid);
                            // Only a stretch longer than 10 seconds is written to history.
                            if (curTime - startOneTime > 10) {
                                saveHistoryTime(currentVideo);
                            }
                        }
                    }
                    //预加载
                    if (madapter.getdata().size() > position + 1) {
                        // Prefetches the following item's link into the cache; when that slot is an ad,
                        // the item two ahead is used instead.
                        VideoListResponse2.VideoItem videoItem = madapter.getdata().get(position + 1);
                        if(videoItem.type.equals("ad")){
                            if(madapter.getdata().size() > position + 2){
                                VideoListResponse2.VideoItem videoA = madapter.getdata().get(position + 2);
                                VideoProxyCacheManager.getInstance().startRequestVideoInfo(videoA.link, null, null);
                            }
                        }else {

                            VideoProxyCacheManager.getInstance().startRequestVideoInfo(videoItem.link, null, null);
                        }
                    }
                    // Pauses caching of the previous item's link, stepping back over an ad slot
                    // to the item before it when there is one.
                    if (position - 1 >= 0) {
                        VideoListResponse2.VideoItem videoItem = madapter.getdata().get(position - 1);
                        if(videoItem.type.equals("ad")){
                            if(position - 2 >= 0){
                                VideoListResponse2.VideoItem videoA = madapter.getdata().get(position - 2);
                                VideoProxyCacheManager.getInstance().pauseCacheTask(videoA.link);
                            }
                        }else {
                            VideoProxyCacheManager.getInstance().pauseCacheTask(videoItem.link);
                        }
                    }
                } catch (Exception e) {
                }
                // Any exception from the lookups above is dropped in the empty catch, so this call
                // still runs for every non-ad selection.
                startPlay(position);

                // On the first selection after the banner reports loaded, the list already shown
                // is rewritten once with ad slots.
                if(com.zenronor.lesy.ads.BannerAdManager.getInstance().bannerLoaded && !isADDADData){
                    addADData();
                }
            }
        });

    }

    /**
     * Rebuilds the whole adapter list and inserts an "ad" item before every fourth item past the
     * one playing, so no video is dropped and the pages up to the current one keep their place. A
     * list that already holds ads is left as it is. Subscribers return before the flag is set, so
     * the check repeats on later pages.
     */
    private void addADData(){
        ArrayList<VideoListResponse2.VideoItem> addList = new ArrayList<>();
        boolean vipLevel = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        if (vipLevel)
            return;
        for (VideoListResponse2.VideoItem item : madapter.getdata()) {
            if ("ad".equals(item.type)) {
                isADDADData = true;
                return;
            }
        }
        int current = madapter.getdata().indexOf(currentVideo);
        for (int k = 0; k < madapter.getdata().size(); k++) {
            VideoListResponse2.VideoItem videoItem = madapter.getdata().get(k);
            if (vipLevel || (k + 1) % 4 != 0 || k <= current) {
                addList.add(videoItem);
            } else {
                VideoListResponse2 videoListResponse2 = new VideoListResponse2();
                // The placeholder has only its type set; every other field keeps its default.
                VideoListResponse2.VideoItem adItem = videoListResponse2.new VideoItem();
                adItem.type = "ad";
                addList.add(adItem);
                addList.add(videoItem);
            }
        }
        isADDADData=true;
        madapter.setDatas(addList);
        madapter.notifyDataSetChanged();

    }

    /**
     * Builds a RecentTvItem from the item's sid, cover and title, with rate "0" and videofrom 3,
     * and hands it to saveRecentTv through ThreadUtils.runScheduled. The item's fields are read
     * when the runnable runs.
     */
    private void saveHistoryTime(final VideoListResponse2.VideoItem videoItem) {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                RecentTvItem videoInfo = new RecentTvItem();
                videoInfo.movieId = videoItem.sid;
                videoInfo.postUrl = videoItem.cover;
                videoInfo.title = videoItem.title;
                videoInfo.rate = "0";
                videoInfo.videofrom = 3;
                MovieDownloadManager3.getInstance().saveRecentTv(videoInfo, true);
            }
        });

    }


    /**
     * In feed mode the sid is the "sid" extra, or, when that is empty, the last sid that startPlay
     * stored under "SHORT_V_HISTORY". With no extra and a stored "x", the request is
     * getSidInfo338("x", "1").
     */
    private void loadData() {
        if (mtype != 1) {
            String cache_sid = "";
            if (TextUtils.isEmpty(msid)) {
                cache_sid = PrefsUtil.get(ResourceUtils.getContext(), "SHORT_V_HISTORY", "");
            } else {
                cache_sid = msid;
            }

            String loadModel = "1";

            // The outer test adds nothing beyond the inner one: mode "2" is chosen exactly when
            // msid is non-empty.
            if (!TextUtils.isEmpty(cache_sid) || !TextUtils.isEmpty(msid)) {
                if (!TextUtils.isEmpty(msid)) {
                    loadModel = "2"; // 从具体视频进入
                }
            }

            ApiService.getSidInfo338(cache_sid, loadModel, new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {

                    VideoListResponse2 response = GsonUtils.fromJson2(message, VideoListResponse2.class);

                    // A null or empty response leaves the list as it is, and a failed request
                    // changes nothing either.
                    if (response != null && response.data != null && response.data.size() > 0) {

                        setData2(response.data);

                    }
                }


                @Override
                public void onFailed(int code, String message) {
                    System.out.println();
                }
            });
        } else {
            // mtype 为 1 时按本地记录的影片 id 批量加载
            ArrayList<FavRecord> favorites = MovieDownloadManager3.getInstance().getFavoriteTvs();
            // Arrays.toString sends the ids as "[id1, id2]"; with no favourites it sends "[]".
            String[] movieIds = new String[favorites.size()];
            for (int i = 0; i < favorites.size(); i++) {
                movieIds[i] = favorites.get(i).movieId;
            }
            ApiService.getSidInfo345(Arrays.toString(movieIds), new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    VideoListResponse2 response = GsonUtils.fromJson2(message, VideoListResponse2.class);

                    if (response != null && response.data != null && response.data.size() > 0) {
                        // Favourites mode goes through setData, which adds no ad items and scrolls
                        // to msid.
                        setData(response.data);
                    }
                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }
    }

    /**
     * Paging runs only in feed mode; results go through setData2, so they are appended with ad
     * slots where those apply.
     */
    private void moreLoadData(final String sid) {
        if (mtype != 1) {
            if (TextUtils.equals(nowSid, sid))
                return;
            nowSid = sid;
            ApiService.getSidInfo338(sid, "1", new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {

                    VideoListResponse2 response = GsonUtils.fromJson2(message, VideoListResponse2.class);

                    if (response != null && response.data != null && response.data.size() > 0) {
                        setData2(response.data);
                    }

                }

                @Override
                public void onFailed(int code, String message) {
                    System.out.println();
                    if (TextUtils.equals(nowSid, sid))
                        nowSid = "";
                }
            });
        }
    }


    private void startPlay(int position) {
        // A position past the end of the list is ignored and leaves the timer and current item
        // unchanged.
        if (madapter.getdata() == null || madapter.getdata().size() <= position)
            return;

        startOneTime = System.currentTimeMillis() / 1000L;
        currentVideo = madapter.getdata().get(position);
        // With 10 items at position 6, 10-1-6 gives 3, which is under 4, so more items are
        // fetched. The seed is the last item's sid, or the one before it when the last item is an
        // ad.
        if(madapter.getdata().size() - 1 - position < 4){

            VideoListResponse2.VideoItem videoItem = madapter.getdata().get(madapter.getdata().size()-1);
            if(videoItem.type.equals("ad")){
                moreLoadData(madapter.getdata().get(madapter.getdata().size()-2).sid);
            }else {

                moreLoadData(videoItem.sid);
            }
        }
        // mtype 不为 1 时记录最近播放的 sid
        if (mtype != 1) {
            PrefsUtil.put(ResourceUtils.getContext(), "SHORT_V_HISTORY", currentVideo.sid);
        }
        if(currentVideo.type.equals("ad"))
            return;
        // The old player is stopped and released before a new one is built, so each page gets its
        // own instance.
        releasePlayer();
        initExoPlayer();
        // The holder is read from the tag of the RecyclerView's first attached child. When it is
        // null, no data source is set and mCurPos stays unchanged.
        VideoListAdapter.HistoryHolder viewHolder = (VideoListAdapter.HistoryHolder) recy.getChildAt(0).getTag();

        if (viewHolder != null) {
            String url = currentVideo.link;
            viewHolder.my_rlview.setPlayer(player.getExoPlayer());
            LogUtils.debug("startPlay: position: " + position + "  url: " + url);
            initPlayer(url);
            this.mCurPos = position;
            isShowFirst = false;
        }
        // The play event is sent whether or not a holder was found; the last argument is always 2.
        AnalyticsLogger.sendPlayUrlEvent(mSource, currentVideo.link, currentVideo.id, currentVideo.sid, 2);


    }

    /**
     * Creates a new ExoPlayerAdapter and sets REPEAT_MODE_ONE, so the clip loops until the page
     * changes. It then applies a config object before the caller attaches the player to the view.
     */
    private void initExoPlayer() {

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(this, videoTrackSelectionFactory);

        player = new ExoPlayerAdapter(this, PlayerType.EXO_PLAYER);
        ExoPlayer exoPlayer = player.getExoPlayer();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        PlayerConfig config = new PlayerConfig();
        config.setEnabled(true);
        player.setEventListener(config);
    }

    /**
     * Sets the URL as the data source and prepares it. Any exception is dropped, and the page is
     * then left without playback.
     */
    private void initPlayer(String url) {
        try {
            player.setDataSource(
                    this,
                    Uri.parse(url),
                    null);
            player.prepare();
        } catch (Exception e) {

        }

    }

    /**
     * The extra keys written here must match the ones that onCreate reads.
     */
    public static void startMyActivity(Context context, String sid, int mtype, int Source) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("Source", Source);
        intent.putExtra("sid", sid);
        intent.putExtra("mtype", mtype);
        context.startActivity(intent);

    }

    /**
     * Releases the player first, then sends the session length with a per-video time of 0. History
     * is saved when the current video ran over 10 seconds. If nothing was ever played,
     * currentVideo is null and the resulting exception is caught.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        try {
            long curTime = System.currentTimeMillis() / 1000L;
            AnalyticsLogger.sendPlayTimeEvent(currentVideo.link, currentVideo.id, 0L, curTime - startTime, currentVideo.sid);
            if (curTime - startOneTime > 10) {
                saveHistoryTime(currentVideo);
            }
        } catch (Exception e) {
        }
    }

    private void releasePlayer() {
        // After stop and release the field is cleared, so repeated calls and later pause or start
        // calls do nothing.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Records the first index whose sid equals msid, appends the batch, and scrolls there. With no
     * match, mIndex keeps its earlier value.
     */
    private void setData(List<VideoListResponse2.VideoItem> list) {
        int foundIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            VideoListResponse2.VideoItem item = list.get(i);
            if (foundIndex < 0 && TextUtils.equals(msid, item.sid)) {
                mIndex = i;
                foundIndex = i;
            }
        }

        madapter.addDatas(list);
        madapter.notifyDataSetChanged();
        recy.scrollToPosition(mIndex);
    }

    /**
     * Appends a batch and puts ad items at every fourth slot when the banner has loaded and the
     * user has no subscription. The counter restarts for each batch, so a batch of 6 gets one ad,
     * before its index 3.
     */
    private void setData2(List<VideoListResponse2.VideoItem> list) {
        boolean bannerLoaded = com.zenronor.lesy.ads.BannerAdManager.getInstance().bannerLoaded;
        boolean vipLevel = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        if (bannerLoaded && !vipLevel){
            ArrayList<VideoListResponse2.VideoItem> addList = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                VideoListResponse2.VideoItem videoItem = list.get(k);
                if (vipLevel || (k + 1) % 4 != 0) {
                    addList.add(videoItem);
                } else {
                    VideoListResponse2 videoListResponse2 = new VideoListResponse2();
                    VideoListResponse2.VideoItem adItem = videoListResponse2.new VideoItem();
                    adItem.type = "ad";
                    addList.add(adItem);
                    addList.add(videoItem);
                }
            }
            madapter.addDatas(addList);
        }else {

            madapter.addDatas(list);
        }
        madapter.notifyDataSetChanged();
    }

    /**
     * Called from onStop and possibly from the adapter; the null check covers the time between
     * release and re-creation.
     */
    public void onVideoPlayPause() {
        if (player != null)
            player.pause();
    }

    public void onVideoPlayStart() {
        if (player != null)
            player.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes whichever player the last startPlay created; if it is null, nothing happens.
        onVideoPlayStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
    }
}
