/*
 * Plays a vertical, page-by-page feed of short videos with one player that is stopped, released
 * and rebuilt each time a video page is selected. loadData fetches the first batch either from
 * favourites (mtype 1) or from the server, starting at a sid taken from the arguments or from the
 * saved history. setData and setData2 append batches to the adapter, and setData2 inserts ad
 * placeholders. On each page selection the listener logs the last video's play time and keeps it
 * in history after 10 seconds, starts caching the next real video and pauses the previous one's
 * cache. startPlay then attaches the player and asks for more items when fewer than four remain.
 * Visibility and lifecycle callbacks pause, resume and release the player.
 */
package com.zenronor.lesy.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.playersdk.common.PlayerConfig;
import com.android.playersdk.common.PlayerType;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jeffmony.videocache.VideoProxyCacheManager;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.LogUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.FavRecord;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.data.bean.VideoListResponse2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.VideoListAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PlayerViewHolder;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.OnViewPagerListener;
import com.zenronor.lesy.view.ViewPagerLayoutManager;

import app.player.ExoPlayerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortVideoFragment extends BaseFragment {

    @BindView(R.id.diZo)
    RecyclerView recy;
    /**
     * Holds the whole feed, ad placeholders included, so every position used in the page listener
     * indexes into this list.
     */
    private VideoListAdapter madapter;
    private ExoPlayerAdapter player;
    /**
     * Index of the first item whose sid equals msid in a favourites batch; the first visible play
     * starts there, and it stays 0 when setData never ran.
     */
    private int mIndex;
    private int mCurPos;
    @BindView(R.id.deFf)
    ImageView iv_back;
    /**
     * Item at the last position passed to startPlay; play-time events and history refer to it.
     */
    private VideoListResponse2.VideoItem currentItem;
    /**
     * True until startPlay has attached the player to a page; until then setUserVisibleHint starts
     * the first play or load.
     */
    private boolean isShowFirst = true;
    /**
     * Seconds since the epoch at view creation, used for the session length sent in onDestroy.
     */
    private long startTime;
    /**
     * Seconds since the epoch when the current item was selected, used for its own play length.
     */
    private long startOneTime;
    private int mSource;
    private int mtype;    //1:短视频收藏
    private String msid;  // 点击要播放的短视频
    private VideoListResponse2 databean;

    /**
     * sid of the last load-more request; a repeated call with the same sid is skipped, and a
     * failure clears it so the same sid can be asked again.
     */
    String nowSid = "";
    /**
     * While false, each selection of a non-ad page with a loaded banner calls addADData again.
     */
    private boolean isADDADData =false; //是否添加过广告

    //加入AD
    private void addADData() {
        ArrayList<VideoListResponse2.VideoItem> datas = new ArrayList<>();
        // Subscribers get no ads, and the flag stays false, so later selections check again.
        boolean isSubscribed = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        if(isSubscribed){
            return;
        }
        // A list whose batches already got ads from setData2 is left as it is.
        for (Object added : madapter.getdata()) {
            if ("ad".equals(((VideoListResponse2.VideoItem) added).type)) {
                isADDADData = true;
                return;
            }
        }
        // When the current item is not found this is -1, so every fourth index from 3 on gets an
        // ad.
        int current = madapter.getdata().indexOf(currentItem);
        for(int i=0;i<madapter.getdata().size();i++){
            VideoListResponse2.VideoItem videoItem = madapter.getdata().get(i);
            // Before every fourth slot (indexes 3, 7, 11, ...) past the item playing an ad
            // placeholder is inserted, so the real item at that index is shifted rather than
            // dropped and the pages up to the current one keep their place. For 8 items with the
            // first playing, items 3 and 7 each follow an ad.
            if ((i + 1) % 4 == 0 && !isSubscribed && i > current) {
                // VideoItem is an inner class and needs an outer VideoListResponse2; the
                // placeholder carries only type "ad".
                VideoListResponse2.VideoItem item = new VideoListResponse2().new VideoItem();
                item.type="ad";
                datas.add(item);
                datas.add(videoItem);
            }else{
                datas.add(videoItem);
            }

        }
        isADDADData =true;
        // The rebuilt list replaces the adapter's data, so positions after the current item move
        // by one for each ad inserted before them.
        madapter.setDatas(datas);
        madapter.notifyDataSetChanged();
    }

    /**
     * Builds a new player each call; startPlay releases the old one first. Repeat mode one loops
     * the current video.
     */
    private void initExoPlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(getActivity(), videoTrackSelectionFactory);

        player = new ExoPlayerAdapter(getActivity(), PlayerType.EXO_PLAYER);
        player.getExoPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        PlayerConfig config = new PlayerConfig();
        config.setEnabled(true);
        player.setEventListener(config);
    }

    // ExoPlayer
    private void initPlayer(String videoUrl) {
        try {
            player.setDataSource(getActivity(), Uri.parse(videoUrl), null);
            player.prepare();
        } catch (Exception e) {

        }
    }

    /**
     * Keys "Source", "mtype" and "sid" are read back in onViewCreated.
     */
    public static ShortVideoFragment newInstance(String sid, int mtype, int source) {

        Bundle args = new Bundle();
        args.putInt("Source", source);
        args.putInt("mtype", mtype);
        args.putString("sid", sid);
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b7parallax_sourly;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {

    }

    private void initView() {
        iv_back.setVisibility(View.GONE);

        madapter = new VideoListAdapter(mSource, getActivity());
        // The layout manager reports each page change through onPageSelected, which drives all
        // playback here.
        ViewPagerLayoutManager layoutManger = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        recy.setLayoutManager(layoutManger);
        recy.setAdapter(madapter);

        layoutManger.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // 计算播放时长，播放超过10秒就存入历史
                try {


                    // Position 0 has no earlier page, so no play time is sent; currentItem still
                    // holds the previous video because startPlay has not run yet.
                    if (position > 0) {
                        VideoListResponse2.VideoItem videoItem = madapter.getdata().get(position);
                        // Landing on an ad stops and frees the player and returns before
                        // prefetching and startPlay, so currentItem and startOneTime keep the last
                        // video's values.
                        if(videoItem.type.equals("ad")){
                            releasePlayer();
                            return;
                        }

                        // Whole seconds: a video started at 100 and left at 115 gives 15, which is
                        // sent and, being over 10, saves a history entry.
                        long endOneTime = System.currentTimeMillis() / 1000;
                        long playOneLength = endOneTime - startOneTime;
                        if (currentItem != null && !"ad".equals(currentItem.type)) {
                            AnalyticsLogger.sendPlayTimeEvent(currentItem.link, currentItem.id, playOneLength, 0, currentItem.sid);

                            if (endOneTime - startOneTime > 10) {
                                saveHistoryTime(currentItem);
                            }
                        }
                    }

                    // 预加载+1
                    if (madapter.getdata().size() > position + 1) {
                        List<VideoListResponse2.VideoItem> datas = madapter.getdata();
                        VideoListResponse2.VideoItem item = datas.get(position + 1);
                        if (item.type.equals("ad")) { //是广告
                            if(madapter.getdata().size() > position + 2) {

                                VideoListResponse2.VideoItem itemA = madapter.getdata().get(position + 2);
                                VideoProxyCacheManager.getInstance().startRequestVideoInfo(itemA.link, null, null);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().startRequestVideoInfo(item.link, null, null);
                        }
                    }

                    // Pauses caching of the previous video, again skipping over an ad to the one
                    // before it.
                    if (position-1 >= 0) {
                        VideoListResponse2.VideoItem item = madapter.getdata().get(position-1);
                        if (item.type.equals("ad")) { //是广告
                            if(position-2 >= 0) {

                                VideoListResponse2.VideoItem itemA = madapter.getdata().get(position -2);
                                VideoProxyCacheManager.getInstance().pauseCacheTask(itemA.link);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().pauseCacheTask(item.link);
                        }

                    }
                } catch (Exception exception) {
                }

                // Runs even when the bookkeeping above throws, since that exception is swallowed.
                startPlay(position);
                //添加广告
                if(BannerAdManager.getInstance().bannerLoaded &&!isADDADData) {
                   addADData();
                }
            }
        });
    }

    private void setData(List<VideoListResponse2.VideoItem> data) {
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            VideoListResponse2.VideoItem item = data.get(i);
            // Only the first match counts; with no match mIndex keeps its earlier value.
            if (index < 0 && TextUtils.equals(msid, item.sid)) {
                index = i;
                mIndex = index;
            }
        }
        madapter.addDatas(data);
        madapter.notifyDataSetChanged();
        // Jumps to the requested video; this does not play it.
        recy.scrollToPosition(mIndex);
    }

    /**
     * Applies the same every-fourth-slot ad insertion to each page on its own. Indexes restart
     * at 0 for every appended batch, so ad spacing is counted per batch.
     */
    private void setData2(List<VideoListResponse2.VideoItem> data) {
        //添加广告
        boolean isSubscribed = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        // Example: with a banner loaded and no subscription, a batch of 8 becomes 0, 1, 2, ad, 3,
        // 4, 5, 6, ad, 7, ten entries; otherwise the batch is appended as it is.
        if(BannerAdManager.getInstance().bannerLoaded && !isSubscribed) {
            ArrayList<VideoListResponse2.VideoItem> datas = new ArrayList<>();
            for(int i=0;i<data.size();i++){
                VideoListResponse2.VideoItem videoItem = data.get(i);
                if ((i + 1) % 4 == 0 && !isSubscribed) {
                    VideoListResponse2.VideoItem item = new VideoListResponse2().new VideoItem();
                    item.type="ad";
                    datas.add(item);
                    datas.add(videoItem);
                }else{
                    datas.add(videoItem);
                }

            }
            madapter.addDatas(datas);

        }else{
            madapter.addDatas(data);
        }
        madapter.notifyDataSetChanged();
    }

    private void startPlay(int position) {

        // A position past the end of the list does nothing.
        if (madapter.getdata() != null && madapter.getdata().size() > position) {
            startOneTime = System.currentTimeMillis() / 1000;

            currentItem = madapter.getdata().get(position);

            // 更新数据，往前翻不用管，往后翻就多加载
            if (madapter.getdata().size() - 1 - position < 4) {
                VideoListResponse2.VideoItem item = madapter.getdata().get(madapter.getdata().size() - 1);

                if(item.type.equals("ad")){
                    moreLoadData(madapter.getdata().get(madapter.getdata().size() - 2).sid);
                }else {
                    moreLoadData(item.sid);
                }
            }

            // Saves the last viewed sid, except in favourites mode; loadData uses it when no sid
            // is given.
            if (mtype != 1) {
                PrefsUtil.put(ResourceUtils.getContext(), "SHORT_V_HISTORY", currentItem.sid);
            }

            // Ad pages keep this item as current but never touch the player here.
            if(currentItem.type.equals("ad")){ //是广告
                return;
            }

            // A fresh player for each video, so no state carries over from the previous page.
            releasePlayer();
            initExoPlayer();

            // Takes the first attached child as the selected page; the player is attached and
            // prepared only when that view carries a HistoryHolder tag.
            View itemView = recy.getChildAt(0);

            VideoListAdapter.HistoryHolder holder = (VideoListAdapter.HistoryHolder) itemView.getTag();

            if (holder != null) {
                String url = currentItem.link;
                holder.my_rlview.setPlayer(player.getExoPlayer());
                LogUtils.debug("startPlay: position: " + position + "  url: " + url);
                initPlayer(url);

                mCurPos = position;
                isShowFirst = false;
            }

            AnalyticsLogger.sendPlayUrlEvent(mSource, currentItem.link, currentItem.id, currentItem.sid, 2);
        }
    }

    private void loadData() {

        if (mtype == 1) {
            // Favourites: the saved movie ids are sent as one string in Arrays.toString form, such
            // as "[a, b]".
            ArrayList<FavRecord> favoriteTvs = MovieDownloadManager3.getInstance().getFavoriteTvs();
            String[] spid = new String[favoriteTvs.size()];
            for (int i = 0; i < favoriteTvs.size(); i++) {
                spid[i] = favoriteTvs.get(i).movieId;
            }

            ApiService.getSidInfo345(Arrays.toString(spid), new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {

                    databean = GsonUtils.fromJson2(data, VideoListResponse2.class);
                    if (databean != null && databean.data != null && databean.data.size() > 0) {
                        setData(databean.data);
                    }
                }

                @Override
                public void onFailed(int code, String data) {

                }
            });
        } else {
            // The start sid is msid if given, else the saved history sid; isLastSid ends up true
            // only when msid is non-empty.
            String lastSid = "";
            if (TextUtils.isEmpty(msid)) {
                lastSid = (String) PrefsUtil.get(ResourceUtils.getContext(), "SHORT_V_HISTORY", "");
            } else {
                lastSid = msid;
            }
            boolean isLastSid = true;
            if (TextUtils.isEmpty(lastSid) && TextUtils.isEmpty(msid)) {
                isLastSid = false;
            }
            if (TextUtils.isEmpty(msid)) {
                isLastSid = false;
            }
            // msid "x" sends "x" with "2"; an empty msid sends the history sid with "1".
            ApiService.getSidInfo338(lastSid, isLastSid ? "2" : "1", new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    // Kept so setUserVisibleHint can tell that the first batch has arrived.
                    databean = GsonUtils.fromJson2(data, VideoListResponse2.class);
                    if (databean != null && databean.data != null && databean.data.size() > 0) {
                        setData2(databean.data);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    System.out.println();
                }
            });
        }
    }

    private void moreLoadData(String lastSid) {

        // Favourites mode loads one batch only; no more pages are requested.
        if (mtype == 1) {
            // 短视频收藏夹不添加
        } else {
            // startPlay calls this on every selection near the end, so a sid that is already
            // requested is not asked again.
            if (TextUtils.equals(nowSid, lastSid)) {
                return;
            }
            nowSid = lastSid;
            ApiService.getSidInfo338(lastSid, "1", new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    VideoListResponse2 respData = GsonUtils.fromJson2(data, VideoListResponse2.class);
                    if (respData != null) {
                        if (respData.data != null && respData.data.size() > 0) {
                            setData2(respData.data);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    // Cleared only if no newer request has replaced it, so the same sid may be
                    // retried.
                    if (TextUtils.equals(nowSid, lastSid)) {
                        nowSid = "";
                    }
                    System.out.println();
                }
            });
        }
    }

    private void saveHistoryTime(VideoListResponse2.VideoItem videoItem) {

        // The write goes through ThreadUtils.runScheduled, and the record is stored with videofrom
        // 3 and rate "0".
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                RecentTvItem item = new RecentTvItem();
                item.movieId = videoItem.sid;
                item.postUrl = videoItem.cover;
                item.title = videoItem.title;

                item.rate = "0";
                item.videofrom = 3;
                MovieDownloadManager3.getInstance().saveRecentTv(item, true);
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read first because initView builds the adapter with mSource and loadData
        // reads mtype and msid.
        if (getArguments() != null) {
            mSource = getArguments().getInt("Source");
            mtype = getArguments().getInt("mtype");
            msid = getArguments().getString("sid");
        }

        // initView must come first, because the load callbacks append to madapter.
        initView();
        loadData();
        startTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only while the fragment is marked as visible.
        if (getUserVisibleHint()) {
            onVideoPlayStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When PlayerViewHolder is attached, the player is not paused here.
        if (PlayerViewHolder.isAttached()) {

        } else {
            // stop playing
            onVideoPlayPause();
        }
    }

    /**
     * Does nothing when there is no player, for example after releasePlayer.
     */
    public void onVideoPlayPause() {
        if (null != player) {
            player.pause();
        }
    }

    public void onVideoPlayStart() {
        if (null != player) {
            player.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // On first visibility, if data is already there, play at mIndex; otherwise fetch the
            // first batch.
            if (isShowFirst) {
                if (databean != null) {
                    startPlay(mIndex);
                } else {
                    loadData();
                }
            }
            // Resumes only when a player exists, so it does nothing before the first startPlay.
            onVideoPlayStart();
        } else {
            onVideoPlayPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is freed before the final stats, so a failure there cannot keep it alive.
        releasePlayer();
        try {
            long endTime = System.currentTimeMillis() / 1000;
            long playLength = endTime - startTime;
            // The session length runs from view creation; if nothing was played, currentItem is
            // null and the swallowed exception skips both the event and history.
            AnalyticsLogger.sendPlayTimeEvent(currentItem.link, currentItem.id, 0, playLength, currentItem.sid);

            if (endTime - startOneTime > 10) {
                saveHistoryTime(currentItem);
            }

        } catch (Exception exception) {
        }
    }

    /**
     * Nulling the player makes pause and start do nothing until initExoPlayer creates a new one.
     */
    private void releasePlayer() {
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
    }

}
