/*
 * Feeds a home screen RecyclerView from a list of MovieListItem rows, where each row becomes one
 * section such as a title bar, banner carousel, cover flow, horizontal or grid list, ad slot,
 * membership strip, five-tile block, single movie card or muted video preview. getItemViewType
 * turns a row into a view type, onCreateViewHolder inflates and sizes the matching holder, and
 * onBindViewHolder passes the holder to a setHolder_ method that fills nested adapters and wires
 * clicks that log analytics and open screens. The video section shares one ExoPlayer supplied
 * through setExoPlayer: each bind calls setVideoView and then goPlayer, and a playback error moves
 * to the second link through init2Player. Ad containers are collected in viewList so that
 * destroyAd and startADRefresh can stop and restart their auto refresh. Rows can also be removed
 * from inside the adapter, and each removal is announced on RxBus.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.PurchaseRecord;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.data.event.SectionClosedEvent;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.ChannelActivity;
import com.zenronor.lesy.ui.activity.ListTabActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.activity.SectionActivity;
import com.zenronor.lesy.ui.activity.WebFragmentActivity;
import com.zenronor.lesy.ui.dialogs.DailySignInDialog;
import com.zenronor.lesy.ui.dialogs.FollowDialog;
import com.zenronor.lesy.ui.dialogs.HangmanDialog;
import com.zenronor.lesy.ui.widget.BannerViewPager;
import com.zenronor.lesy.ui.widget.CardBannerView;
import com.zenronor.lesy.ui.widget.coverflow.CoverFlowView;
import com.zenronor.lesy.ui.widget.sivin.BannerIndicatorView;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PremiumPromptUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.view.TipSwitcherView;
import com.zenronor.lesy.view.card.SimpleOverlayAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Home feed adapter; the player section uses ExoPlayer for video.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown by the adapter. setDatas replaces the contents, and the remove handlers delete
     * entries in place, so positions shift after a removal.
     */
    private List<MovieListItem> datas = new ArrayList<>();
    /**
     * Activity used to inflate views, start screens, show dialogs and build media sources; the
     * RemoveAd purchase branch also checks it with isFinishing.
     */
    private Activity context;
    /**
     * Chooses the analytics source code: 0 gives s_type 3 and any other value gives 4. It is also
     * handed to the history and tag child adapters.
     */
    private int mAdapterType;
    private String tabName;
    private OnMoreClickListener mOnMoreClickListener;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor; every holder derives its sizes and margins from it, so a
     * rotation or resize is not reflected in holders that already exist.
     */
    private final int screenWidth;
    /**
     * -1 means no tab color was given. With another value, TitleHolder hides its subtitle, and the
     * video section paints its top cover with this color. Without a color, the cover gets -1,
     * which as an ARGB int is opaque white.
     */
    private int mTabColor = -1;
    /**
     * Ad containers registered by showAD; contains() keeps each container in the list at most
     * once, and destroyAd and startADRefresh walk this list.
     */
    private List<RelativeLayout> viewList = new ArrayList();

    /**
     * Last container passed to showAD.
     */
    public RelativeLayout adView;
    private int adLocation;

    // ExoPlayer fields
    private ExoPlayer player;
    /**
     * Player target, URLs and listeners stored by setVideoView and read by goPlayer and
     * init2Player. Player_lister is attached when playback starts, and Player_lister2 replaces it
     * after the first playback error.
     */
    private StyledPlayerView player_view;
    private String url_1;
    private String url_2;
    private Player.Listener Player_lister;
    private Player.Listener Player_lister2;

    /**
     * Form that takes a tab color. The other constructor leaves mTabColor at -1.
     */
    public HomeFeedAdapter(Activity context, int mAdapterType, String tabName, int tabColor, int adLocation) {
        this.context = context;
        this.tabName = tabName;
        this.mTabColor = tabColor;
        this.mAdapterType = mAdapterType;
        this.screenWidth = ScreenUtils2.getScreenWidth(context);
        initAd();
        this.adLocation = adLocation;
    }

    /**
     * Form without a tab color, so mTabColor stays -1: title subtitles stay visible and the video
     * top cover background becomes -1.
     */
    public HomeFeedAdapter(Activity context, int mAdapterType, String tabName, int adLocation) {
        this.context = context;
        this.tabName = tabName;
        this.mAdapterType = mAdapterType;
        this.screenWidth = ScreenUtils2.getScreenWidth(context);
        initAd();
        this.adLocation = adLocation;
    }

    private void initAd() {
    }

    // ExoPlayer: set which ExoPlayer instance to use
    public void setExoPlayer(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }

    // ExoPlayer: called when you want to (re)start playback
    public void goPlayer() {
        if (player == null || player_view == null) {
            return;
        }

        // Preview plays with volume 0.
        player.setVolume(0F);
        player_view.setPlayer(player);

        // link1 wins when it is non-empty; otherwise link2 is tried, and with both empty nothing
        // is prepared.
        String res_url = !TextUtils.isEmpty(url_1) ? url_1 : url_2;
        if (TextUtils.isEmpty(res_url)) {
            return;
        }

        MediaSource mediaSource = buildMediaSource(res_url, null);
        // Uses the prepare overload with resetPosition true and resetState false, so the new
        // source starts from its beginning.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(true);
        player.addListener(Player_lister);
    }

    // ExoPlayer: removes listeners and clears player reference
    public void removePlayer() {
        if (player != null) {
            if (Player_lister != null) player.removeListener(Player_lister);
            if (Player_lister2 != null) player.removeListener(Player_lister2);
            player = null;
        }
    }

    /**
     * Removes the listeners of the previous bind before storing the new ones. Without this step, a
     * player moved to another position would keep updating the views of the earlier holder. It
     * only stores state; goPlayer starts playback.
     */
    public void setVideoView(StyledPlayerView player_view, String url_1, String url_2, Player.Listener listener, Player.Listener listener2) {
        if (player != null) {
            if (Player_lister != null) player.removeListener(Player_lister);
            if (Player_lister2 != null) player.removeListener(Player_lister2);
        }
        this.player_view = player_view;
        this.url_1 = url_1;
        this.url_2 = url_2;
        this.Player_lister = listener;
        this.Player_lister2 = listener2;
    }

    /**
     * Build a Media Source from URL + extension.
     */
    private MediaSource buildMediaSource(String url, String suf) {
        Uri uri = Uri.parse(url);
        int type = TextUtils.isEmpty(suf) ? Util.inferContentType(uri) : Util.inferContentType("." + suf);

        MediaSource mediaSource;
        // The bandwidth meter is built here only to take its transfer listener, which the data
        // source factory reports byte transfers to.
        DefaultBandwidthMeter.Builder bmBuilder = new DefaultBandwidthMeter.Builder(context);
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        // HTTP connect and read each give up after 8000 ms, and redirects between http and https
        // are followed.
        httpDataSourceFactory
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true);

        // DefaultDataSource uses the HTTP factory for network URIs and handles local schemes such
        // as file, asset and content itself.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpDataSourceFactory);
        dataSourceFactory.setTransferListener(bmBuilder.build().getTransferListener());

        switch (type) {
            case C.TYPE_DASH:
                // The DASH manifest is loaded through the plain HTTP factory, while chunks go
                // through dataSourceFactory and so feed the bandwidth meter. SmoothStreaming below
                // is split the same way.
                mediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        httpDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dataSourceFactory),
                        httpDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        WeakReference<MediaSource> weak = new WeakReference<>(mediaSource);
        return weak.get();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. It
     * sends no notification; the caller must notify afterwards. A null argument throws from
     * addAll.
     */
    public void setDatas(List<MovieListItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the table is skipped and the default path below is used.
        if (datas.size() > 0) {
            if (datas.get(position).type != 0) {
                return datas.get(position).type;
            }
            MovieListItem dataBean = datas.get(position);

            if (TextUtils.equals("5", dataBean.data_type)) {

                if (TextUtils.equals("2", dataBean.display_type)) {

                    return 7;

                } else {

                    return 8;

                }

            } else if (TextUtils.equals("7", dataBean.data_type) || TextUtils.equals("10", dataBean.data_type)) {

                return 13;

            } else if (TextUtils.equals("8", dataBean.data_type)) {

                return 15;

            } else if (TextUtils.equals("9", dataBean.data_type)) {

                return 16;

            } else if (TextUtils.equals("11", dataBean.data_type)) {

                return 17;

            } else if (TextUtils.equals("100", dataBean.data_type)) {

                return 100;

            } else if (TextUtils.equals("101", dataBean.data_type)) {

                return 101;

            } else if (TextUtils.equals("2", dataBean.display_type)) {

                return 5;

            } else if (TextUtils.equals("1", dataBean.display_type)) {

                return 6;

            }
        }
        // RecyclerView.Adapter returns 0 by default, a value with no case in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeatureHolder) {
            setHolder_SearHolder((FeatureHolder) holder, position);
        } else if (holder instanceof GridHolder) {
            setHolder_SearHolder((GridHolder) holder, position);
        } else if (holder instanceof ChartHolder) {
            setHolder_SearHolder_Chart((ChartHolder) holder, position);
        } else if (holder instanceof HistoryHolder) {
            setHolder_HistoryHolder((HistoryHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            setHolder_SearTitleHolder((TitleHolder) holder, position);
        } else if (holder instanceof AdHolder) {
            setHolder_SearAdHolder((AdHolder) holder, position);
        } else if (holder instanceof BannerHolder) {
            setHolder_SearBannerHolder((BannerHolder) holder, position);
        } else if (holder instanceof CoverFlowBannerHolder) {
            setHolder_SearCoverFlowBannerHolder((CoverFlowBannerHolder) holder, position);
        } else if (holder instanceof ArtistHolder) {
            setHolder_ArtistHolder((ArtistHolder) holder, position);
        } else if (holder instanceof ArtistGridHolder) {
            setHolder_ArtistHolder((ArtistGridHolder) holder, position);
        } else if (holder instanceof RemoveAdHolder) {
            setHolder_RemoveADHolder((RemoveAdHolder) holder, position);
        } else if (holder instanceof NewTopicHolder) {
            setHolder_NewTopicHolder((NewTopicHolder) holder, position);
        } else if (holder instanceof SmallTagHolder) {
            setHolder_SmallTagHolder((SmallTagHolder) holder, position);
        } else if (holder instanceof ViewPageCardHolder) {
            setHolder_ViewPageCard((ViewPageCardHolder) holder, position);
        } else if (holder instanceof BigCardHolder) {
            setHolder_BigCard((BigCardHolder) holder, position);
        } else if (holder instanceof PersonHolder) {
            setHolder_Person_SearHolder((PersonHolder) holder, position);
        } else if (holder instanceof NewFiveHolder) {
            setHolder_NewFive_SearHolder((NewFiveHolder) holder, position);
        } else if (holder instanceof LongDataHolder) {
            setHolder_LongDataHolder((LongDataHolder) holder, position);
        } else if (holder instanceof LongFeedAdHolder) {
            setHolder_SearHolderLongFeedAD((LongFeedAdHolder) holder, position);
        } else if (holder instanceof SearHolderPlayer) {
            setHolder_PlayerHolder((SearHolderPlayer) holder, position);
        } else if (holder instanceof ShortVideoBigCardHolder) {
            setHolder_ShortVideoBigCard((ShortVideoBigCardHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 2:
                View itemView0 = inflater.inflate(R.layout.o15view_action, parent, false);
                StaggeredGridLayoutManager.LayoutParams params0 = (StaggeredGridLayoutManager.LayoutParams) itemView0.getLayoutParams();
                params0.setFullSpan(true);
                itemView0.setLayoutParams(params0);
                holder = new AdHolder(itemView0);
                break;
            // Types 3 and -3 share one layout; the showPos argument of 1 or 0 only changes the top
            // margin set in TitleHolder.
            case 3:
                View itemView1 = inflater.inflate(R.layout.q24final_delta, parent, false);
                StaggeredGridLayoutManager.LayoutParams params1 = (StaggeredGridLayoutManager.LayoutParams) itemView1.getLayoutParams();
                params1.setFullSpan(true);
                itemView1.setLayoutParams(params1);
                holder = new TitleHolder(itemView1, 1);
                break;
            case 4:
                View itemView2 = inflater.inflate(R.layout.c0stop_image, parent, false);
                StaggeredGridLayoutManager.LayoutParams params2 = (StaggeredGridLayoutManager.LayoutParams) itemView2.getLayoutParams();
                params2.setFullSpan(true);
                itemView2.setLayoutParams(params2);
                holder = new BannerHolder(itemView2);
                break;

            // Types 5, 6, 7, 8, 10, 11, 14 and 15 all inflate l7declined_trackers; the holder
            // class decides which views inside it are looked up and used.
            case 5:
                View itemView3 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params3 = (StaggeredGridLayoutManager.LayoutParams) itemView3.getLayoutParams();
                params3.setFullSpan(true);
                itemView3.setLayoutParams(params3);
                holder = new FeatureHolder(itemView3);
                break;
            case 6:
                View itemView4 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params4 = (StaggeredGridLayoutManager.LayoutParams) itemView4.getLayoutParams();
                params4.setFullSpan(true);
                itemView4.setLayoutParams(params4);
                holder = new GridHolder(itemView4);
                break;
            case 7:
                View itemView5 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params5 = (StaggeredGridLayoutManager.LayoutParams) itemView5.getLayoutParams();
                params5.setFullSpan(true);
                itemView5.setLayoutParams(params5);
                holder = new ArtistHolder(itemView5);
                break;
            case 8:
                View itemView6 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params6 = (StaggeredGridLayoutManager.LayoutParams) itemView6.getLayoutParams();
                params6.setFullSpan(true);
                itemView6.setLayoutParams(params6);
                holder = new ArtistGridHolder(itemView6);
                break;
            case 9:
                View itemView7 = inflater.inflate(R.layout.l10sickened_choices, parent, false);
                StaggeredGridLayoutManager.LayoutParams params7 = (StaggeredGridLayoutManager.LayoutParams) itemView7.getLayoutParams();
                params7.setFullSpan(true);
                itemView7.setLayoutParams(params7);
                holder = new RemoveAdHolder(itemView7);
                break;

            case 10:
                View itemView8 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params8 = (StaggeredGridLayoutManager.LayoutParams) itemView8.getLayoutParams();
                params8.setFullSpan(true);
                itemView8.setLayoutParams(params8);
                holder = new NewTopicHolder(itemView8);
                break;

            case 11:
                View itemView9 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params9 = (StaggeredGridLayoutManager.LayoutParams) itemView9.getLayoutParams();
                params9.setFullSpan(true);
                itemView9.setLayoutParams(params9);
                holder = new SmallTagHolder(itemView9);
                break;

            case 12:
                View itemView10 = inflater.inflate(R.layout.i11author_right, parent, false);
                StaggeredGridLayoutManager.LayoutParams params10 = (StaggeredGridLayoutManager.LayoutParams) itemView10.getLayoutParams();
                params10.setFullSpan(true);
                itemView10.setLayoutParams(params10);
                holder = new ViewPageCardHolder(itemView10);
                break;

            case 13:
                View itemView11 = inflater.inflate(R.layout.k15access_status, parent, false);
                StaggeredGridLayoutManager.LayoutParams params11 = (StaggeredGridLayoutManager.LayoutParams) itemView11.getLayoutParams();
                params11.setFullSpan(true);
                itemView11.setLayoutParams(params11);
                holder = new BigCardHolder(itemView11);
                break;

            case 14:
                View itemView12 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params12 = (StaggeredGridLayoutManager.LayoutParams) itemView12.getLayoutParams();
                params12.setFullSpan(true);
                itemView12.setLayoutParams(params12);
                holder = new PersonHolder(itemView12);
                break;

            case 15:
                View itemView13 = inflater.inflate(R.layout.l7declined_trackers, parent, false);
                StaggeredGridLayoutManager.LayoutParams params13 = (StaggeredGridLayoutManager.LayoutParams) itemView13.getLayoutParams();
                params13.setFullSpan(true);
                itemView13.setLayoutParams(params13);
                holder = new ChartHolder(itemView13);
                break;

            case 16:
                View itemView14 = inflater.inflate(R.layout.i24final_common, parent, false);
                StaggeredGridLayoutManager.LayoutParams params14 = (StaggeredGridLayoutManager.LayoutParams) itemView14.getLayoutParams();
                params14.setFullSpan(true);
                itemView14.setLayoutParams(params14);
                holder = new NewFiveHolder(itemView14);
                break;
            case 17:
                View itemView15 = inflater.inflate(R.layout.w25rosary_common, parent, false);
                StaggeredGridLayoutManager.LayoutParams params15 = (StaggeredGridLayoutManager.LayoutParams) itemView15.getLayoutParams();
                params15.setFullSpan(true);
                itemView15.setLayoutParams(params15);
                holder = new SearHolderPlayer(itemView15);
                break;

            // No full-span change, so each card occupies a single column of the staggered grid.
            case 100:
                View itemView102 = inflater.inflate(R.layout.b5last_enabled, parent, false);

                holder = new LongDataHolder(itemView102);
                break;

            case 101:
                View itemView103 = inflater.inflate(R.layout.m21last_magnify, parent, false);

                holder = new LongFeedAdHolder(itemView103);
                break;

            case 102:
                View itemView16 = inflater.inflate(R.layout.u20reload_middle, parent, false);
                StaggeredGridLayoutManager.LayoutParams params16 = (StaggeredGridLayoutManager.LayoutParams) itemView16.getLayoutParams();
                params16.setFullSpan(true);
                itemView16.setLayoutParams(params16);
                holder = new ShortVideoBigCardHolder(itemView16);
                break;

            case -3:
                View itemView111 = inflater.inflate(R.layout.q24final_delta, parent, false);
                StaggeredGridLayoutManager.LayoutParams params111 = (StaggeredGridLayoutManager.LayoutParams) itemView111.getLayoutParams();
                params111.setFullSpan(true);
                itemView111.setLayoutParams(params111);
                holder = new TitleHolder(itemView111, 0);
                break;

            case -4:
                View itemView101 = inflater.inflate(R.layout.x13platform_choices, parent, false);
                StaggeredGridLayoutManager.LayoutParams params101 = (StaggeredGridLayoutManager.LayoutParams) itemView101.getLayoutParams();
                params101.setFullSpan(true);
                itemView101.setLayoutParams(params101);
                holder = new CoverFlowBannerHolder(itemView101);
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Hands the horizontal feature list its items plus a flag that is true when moreTitle is
     * non-empty, along with section ids and names that the child adapter receives.
     */
    private void setHolder_SearHolder(FeatureHolder searViewHolder, int position) {
        MovieListItem dataBean = datas.get(position);

        searViewHolder.featureAdapter.setDatas(dataBean.featureData, !TextUtils.isEmpty(dataBean.moreTitle), dataBean.secdisplayname, dataBean.mlist_id, dataBean.videoType, dataBean.data_type, dataBean.secname);
        searViewHolder.featureAdapter.notifyDataSetChanged();

    }

    /**
     * A new horizontal LinearLayoutManager is installed on every bind and replaces the one from
     * the previous bind before the chart data is pushed.
     */
    private void setHolder_SearHolder_Chart(ChartHolder searViewHolder, int position) {
        MovieListItem dataBean = datas.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        searViewHolder.chartAdapter.setDatas(dataBean.featureChartsData);
        searViewHolder.chartAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the section as a three-column grid. The more row is visible only when moreflag is "1",
     * and the more button is reset to its idle look on each bind, because a recycled holder may
     * still show the loading spinner from an earlier click. The position given to the more
     * listener is the one from this bind.
     */
    private void setHolder_SearHolder(GridHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        searViewHolder.recyclerView.setLayoutManager(gridLayoutManager);

        if (TextUtils.equals(dataBean.moreflag, "1")) {
            searViewHolder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            searViewHolder.moreLayout.setVisibility(View.GONE);
        }

        searViewHolder.moreIcon.setVisibility(View.VISIBLE);
        searViewHolder.loadingBar.setVisibility(View.GONE);
        // Restores the idle label after a click may have replaced it with the loading text.
        searViewHolder.moreText.setText(LanguageManager.getInstance().getStringById(347));

        searViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;

                // Playlist code follows videoType: "tttype" sends "2", "mtype" "1" and "startype"
                // "3"; any other videoType sends no playlist event, but the tag event below is
                // still sent.
                if (TextUtils.equals(dataBean.videoType, "tttype")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "8", "", "", "2", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                } else if (TextUtils.equals(dataBean.videoType, "mtype")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "8", "", "", "1", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                } else if (TextUtils.equals(dataBean.videoType, "startype")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "8", "", "", "3", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);
                }

                // Example: mAdapterType 0 gives s_type 3, and mAdapterType 2 gives 4.
                int s_type = mAdapterType == 0 ? 3 : 4;
                AnalyticsLogger.sendItemWithTagsEvent(15, dataBean.mlist_id, "", "", "", s_type, dataBean.secname, dataBean.secdisplayname, "", "");

                // With no listener registered, the click only logs and the button stays idle. With
                // one, the button switches to the spinner and "loading" text before the callback,
                // and stays that way until the row is bound again.
                if (mOnMoreClickListener != null) {
                    searViewHolder.moreIcon.setVisibility(View.GONE);
                    searViewHolder.loadingBar.setVisibility(View.VISIBLE);
                    searViewHolder.moreText.setText(ResourceUtils.getString(R.string.loadings));

                    mOnMoreClickListener.onClick(dataBean, position);
                }

            }
        });

        searViewHolder.refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;

                if (TextUtils.equals(dataBean.videoType, "tttype")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "2", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                } else if (TextUtils.equals(dataBean.videoType, "mtype")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "1", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                } else if (TextUtils.equals(dataBean.videoType, "startype")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "3", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                }

                int s_type = mAdapterType == 0 ? 3 : 4;
                AnalyticsLogger.sendItemWithTagsEvent(10, "", "", "", "", s_type, dataBean.secname, dataBean.secdisplayname, "", "");

                // Refresh opens the category screen for this section with open mode "1" and the
                // current tab name.
                CategoryActivity.startMyActivity(context, dataBean.mlist_id, dataBean.secdisplayname, dataBean.videoType, dataBean.data_type, "1", tabName);
            }
        });

        // With null or empty featureData the grid adapter is not touched and keeps whatever it
        // held before.
        if (dataBean.featureData != null && dataBean.featureData.size() > 0) {
            searViewHolder.gridAdapter.setDatas(dataBean.featureData, dataBean.secdisplayname, dataBean.mlist_id, dataBean.videoType, dataBean.data_type, dataBean.secname);
            searViewHolder.gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same more and refresh behavior as the three-column grid, but the playlist code is fixed at
     * "3" whatever videoType is, and the tag event is sent before the playlist event. bannerData
     * goes to the artist grid on every bind, even when empty.
     */
    private void setHolder_ArtistHolder(ArtistGridHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        searViewHolder.recyclerView.setLayoutManager(gridLayoutManager);

        if (TextUtils.equals(dataBean.moreflag, "1")) {
            searViewHolder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            searViewHolder.moreLayout.setVisibility(View.GONE);
        }

        searViewHolder.moreIcon.setVisibility(View.VISIBLE);
        searViewHolder.loadingBar.setVisibility(View.GONE);
        searViewHolder.moreText.setText(LanguageManager.getInstance().getStringById(347));

        searViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;

                int s_type = mAdapterType == 0 ? 3 : 4;
                AnalyticsLogger.sendItemWithTagsEvent(15, dataBean.mlist_id, "", "", "", s_type, dataBean.secname, dataBean.secdisplayname, "", "");

                AnalyticsLogger.sendPlaylistEvent(tabName, "8", "", "", "3", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                if (mOnMoreClickListener != null) {

                    searViewHolder.moreIcon.setVisibility(View.GONE);
                    searViewHolder.loadingBar.setVisibility(View.VISIBLE);
                    searViewHolder.moreText.setText(ResourceUtils.getString(R.string.loadings));

                    mOnMoreClickListener.onClick(dataBean, position);
                }

            }
        });

        searViewHolder.refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;

                int s_type = mAdapterType == 0 ? 3 : 4;
                AnalyticsLogger.sendItemWithTagsEvent(10, "", "", "", "", s_type, dataBean.secname, dataBean.secdisplayname, "", "");

                AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "3", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                CategoryActivity.startMyActivity(context, dataBean.mlist_id, dataBean.secdisplayname, dataBean.videoType, dataBean.data_type, "1", tabName);
            }
        });

        searViewHolder.artistAdapter.setDatas(dataBean.bannerData, dataBean.secdisplayname, dataBean.mlist_id, dataBean.videoType, dataBean.data_type, dataBean.secname);
        searViewHolder.artistAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the video section: the two-column sub-list gets bannerData, the title and top cover
     * come from the row, and the still cover shows the last banner item's image. When a player is
     * set, it builds two state listeners and hands them with link1 and link2 to setVideoView, then
     * calls goPlayer. Example: link1 fails, so the first listener's error handler calls
     * init2Player with link2; if link2 also fails, the second listener shows the cover and play
     * button again.
     */
    private void setHolder_PlayerHolder(SearHolderPlayer searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        searViewHolder.adapter.setDatas(dataBean.bannerData, dataBean.secdisplayname, dataBean.mlist_id, dataBean.secname, "1");
        searViewHolder.adapter.notifyDataSetChanged();

        searViewHolder.tv_title.setText(dataBean.subtitle);
        searViewHolder.iv_top_cover.setBackgroundColor(mTabColor);
        ImageLoader.loadImage(context, searViewHolder.iv_top_cover, dataBean.cover, 0);

        // The still cover is loaded only when there is at least one banner item; it uses the last
        // item, so with three items index 2 is used.
        if (dataBean.bannerData != null && dataBean.bannerData.size() > 0) {
            searViewHolder.iv_p_cover.setBackgroundColor(context.getResources().getColor(R.color.afq));
            ImageLoader.loadImage(context, searViewHolder.iv_p_cover, dataBean.bannerData.get(dataBean.bannerData.size() - 1).getCover(), 0);
        }

        // A tap on the title is forwarded to the player view, as if the player had been tapped.
        searViewHolder.tv_title.setOnClickListener(v -> {

            searViewHolder.video_player.performClick();
        });

        // Tapping the player frame logs the section and opens the episode player for mlist_id,
        // with source 9, mode 2 and s_type 4.
        searViewHolder.fl_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.sendPlaylistEvent(tabName, "6", dataBean.mlist_id, dataBean.secname, "13", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                IntentHelper.openEpisodePlayer(context, dataBean.mlist_id, "", "", 9, 2, dataBean.secname, 4, "", "", false);
            }
        });


        if(player != null){

            Player.Listener player_lister = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {

                    // Buffering shows the spinner, ready hides the still cover and spinner, and
                    // ended brings the cover and play button back. Other states leave the views
                    // unchanged.
                    switch (playbackState) {

                        case Player.STATE_BUFFERING:

                            searViewHolder.control_progress_bar.setVisibility(View.VISIBLE);

                            break;

                        case Player.STATE_READY:

                            if (searViewHolder.iv_p_cover != null) {

                                searViewHolder.iv_p_cover.setVisibility(View.GONE);
                                searViewHolder.control_progress_bar.setVisibility(View.GONE);
                            }

                            break;

                        case Player.STATE_ENDED:

                            if (searViewHolder.iv_p_cover != null) {

                                searViewHolder.iv_p_cover.setVisibility(View.VISIBLE);
                                searViewHolder.iv_p_btn.setVisibility(View.VISIBLE);
                                searViewHolder.control_progress_bar.setVisibility(View.GONE);
                            }

                            break;
                    }

                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // The first error moves playback to link2, even when link1 was empty and
                    // goPlayer already used link2.
                    searViewHolder.init2Player(dataBean.link2);

                }
            };

            Player.Listener player_lister2 = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {

                    switch (playbackState) {

                        case Player.STATE_BUFFERING:

                            searViewHolder.control_progress_bar.setVisibility(View.VISIBLE);

                            break;

                        case Player.STATE_READY:

                            if (searViewHolder.iv_p_cover != null) {

                                searViewHolder.iv_p_cover.setVisibility(View.GONE);
                                searViewHolder.control_progress_bar.setVisibility(View.GONE);
                            }

                            break;

                        case Player.STATE_ENDED:

                            if (searViewHolder.iv_p_cover != null) {

                                searViewHolder.iv_p_cover.setVisibility(View.VISIBLE);
                                searViewHolder.iv_p_btn.setVisibility(View.VISIBLE);
                                searViewHolder.control_progress_bar.setVisibility(View.GONE);
                            }

                            break;
                    }

                }

                // Second-stage error: no further retry, just the still cover, play button and a
                // hidden spinner.
                @Override
                public void onPlayerError(PlaybackException error) {

                    if (searViewHolder.iv_p_cover != null) {

                        searViewHolder.iv_p_cover.setVisibility(View.VISIBLE);
                        searViewHolder.iv_p_btn.setVisibility(View.VISIBLE);
                        searViewHolder.control_progress_bar.setVisibility(View.GONE);
                    }

                }
            };

            // Listeners must be stored before goPlayer, because goPlayer attaches Player_lister
            // and a later init2Player swaps it for Player_lister2.
            setVideoView(searViewHolder.video_player, dataBean.link1, dataBean.link2, player_lister, player_lister2);

            goPlayer();

        }

    }


    // In-Feed Ad
    private void setHolder_SearHolderLongFeedAD(LongFeedAdHolder searViewHolder, int position) {


    }

    /**
     * Binds one two-column movie card. The subtitle is styled first: an empty new_flag gives plain
     * ss_eps in color aEB, and a non-empty one gives string 444 plus " · " plus ss_eps in bold and
     * color ajt. When display_type2 is 1, the text is then replaced by pub_date but keeps that
     * color and weight. Otherwise the subtitle hides when ss_eps is empty.
     */
    private void setHolder_LongDataHolder(LongDataHolder searViewHolder, int position) {
        MovieListItem dataBean = datas.get(position);

        searViewHolder.rateText.setText(dataBean.rate);
        searViewHolder.titleText.setText(dataBean.title);

        ImageLoader.loadCover(ResourceUtils.getContext(), searViewHolder.coverImage, dataBean.cover, R.drawable.a20response_choices);

        // The flag is shown only for the exact quality "CAM".
        if (TextUtils.equals(dataBean.quality, "CAM")) {

            searViewHolder.cameraFlag.setVisibility(View.VISIBLE);

        } else {

            searViewHolder.cameraFlag.setVisibility(View.GONE);

        }

        if (TextUtils.isEmpty(dataBean.new_flag)) {

            searViewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.aEB));

            searViewHolder.subtitleText.setText(dataBean.ss_eps);

            searViewHolder.subtitleText.setTypeface(Typeface.DEFAULT);

        } else {

            searViewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.ajt));

            searViewHolder.subtitleText.setText(LanguageManager.getInstance().getStringById(444) + " · " + dataBean.ss_eps);

            searViewHolder.subtitleText.setTypeface(Typeface.DEFAULT_BOLD);

        }

        // Example: display_type2 1 with ss_eps "" still shows the subtitle, now holding pub_date;
        // display_type2 0 with ss_eps "" hides it.
        if (dataBean.display_type2 == 1) {

            searViewHolder.subtitleText.setVisibility(View.VISIBLE);

            searViewHolder.subtitleText.setText(dataBean.pub_date);

        } else {
            if (TextUtils.isEmpty(dataBean.ss_eps)) {

                searViewHolder.subtitleText.setVisibility(View.GONE);

            } else {

                searViewHolder.subtitleText.setVisibility(View.VISIBLE);
            }

        }

        searViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;
                // m_type_2 "myfx" opens the movie player and "tt_mflx" the episode player in mode
                // 2, each after logging with its own code, 15 or 16. Any other value makes the tap
                // do nothing.
                if (TextUtils.equals(dataBean.m_type_2, "myfx")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "6", dataBean.id, dataBean.title, "15", "", "", "");

                    IntentHelper.openPlayerAndClose(context, dataBean.id, dataBean.title, 1, 1, "", "", false);


                } else if (TextUtils.equals(dataBean.m_type_2, "tt_mflx")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "6", dataBean.id, dataBean.title, "16", "", "", "");

                    IntentHelper.openEpisodePlayer(context, dataBean.id, "", "", 1, 2, dataBean.title, 3, "", "", false);

                }
            }
        });
    }

    /**
     * The subtitle is the total followed by localized string 124. A tap on the cover opens the
     * category screen with open mode "6".
     */
    private void setHolder_BigCard(BigCardHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        searViewHolder.titleText.setText(dataBean.secdisplayname);

        searViewHolder.subtitleText.setText(dataBean.total + " " + LanguageManager.getInstance().getStringById(124));

        ImageLoader.loadImage(context, searViewHolder.coverImage, dataBean.cover, R.drawable.p16forget_common);

        searViewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.sendPlaylistEvent(tabName, "6", "", "", "6", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                CategoryActivity.startMyActivity(context, dataBean.mlist_id, dataBean.secdisplayname, dataBean.videoType, dataBean.data_type, "6", tabName);
            }
        });
    }

    /**
     * Only the cover image is bound. A tap logs code "23" and opens the detail page with fixed
     * arguments, whatever the row holds.
     */
    private void setHolder_ShortVideoBigCard(ShortVideoBigCardHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        ImageLoader.loadImage(context, searViewHolder.coverImage, dataBean.cover, R.drawable.p16forget_common);

        searViewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.sendPlaylistEvent(tabName, "6", "", "", "23", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                IntentHelper.openDetailPage(context, "", 0, 1);
            }
        });
    }

    /**
     * The overlay adapter is bound to the pager with newTopicData and 3, then installed as the
     * pager's adapter. The first title and description come from the first topic's first data
     * item, so newTopicData and that inner list must be non-empty, or get(0) throws.
     */
    private void setHolder_ViewPageCard(ViewPageCardHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        searViewHolder.overlayAdapter.setImgUrlsAndBindViewPager(searViewHolder.viewPager, dataBean.newTopicData, 3);
        searViewHolder.viewPager.setAdapter(searViewHolder.overlayAdapter);

        searViewHolder.titleText.setText(dataBean.newTopicData.get(0).getData().get(0).getName());
        searViewHolder.descText.setText(dataBean.newTopicData.get(0).getData().get(0).getDesc());

        // The listener is added on the first bind only and reads the data bound most recently.
        searViewHolder.boundData = dataBean;
        if (searViewHolder.pageListenerAdded) {
            return;
        }
        searViewHolder.pageListenerAdded = true;
        searViewHolder.viewPager.addOnPageChangeListener(new BannerViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                MovieListItem dataBean = searViewHolder.boundData;

                // The pager index is wrapped by the topic count. Example: 4 topics and page 6
                // gives 6 % 4 = 2, the third topic.
                searViewHolder.titleText.setText(dataBean.newTopicData.get(i % dataBean.newTopicData.size()).getData().get(0).getName());
                searViewHolder.descText.setText(dataBean.newTopicData.get(i % dataBean.newTopicData.size()).getData().get(0).getDesc());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Installs a new horizontal manager on each bind, then pushes the small tag list.
     */
    private void setHolder_SmallTagHolder(SmallTagHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        searViewHolder.tagAdapter.setDatas(dataBean.smallTagsData);
        searViewHolder.tagAdapter.notifyDataSetChanged();
    }

    /**
     * LinearLayoutManager defaults to vertical, so topics stack top to bottom.
     */
    private void setHolder_NewTopicHolder(NewTopicHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        searViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        searViewHolder.topicAdapter.setDatas(dataBean.newTopicData);
        searViewHolder.topicAdapter.notifyDataSetChanged();

    }

    /**
     * Horizontal artist row; the extra flag is true when moreTitle is non-empty, as for the
     * feature list.
     */
    private void setHolder_ArtistHolder(ArtistHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        searViewHolder.artistAdapter.setDatas(dataBean.bannerData, !TextUtils.isEmpty(dataBean.moreTitle), dataBean.secdisplayname, dataBean.mlist_id, dataBean.videoType, dataBean.data_type, dataBean.secname);
        searViewHolder.artistAdapter.notifyDataSetChanged();

    }

    /**
     * Fills five fixed slots from bannerData indexes 0 to 4. Fewer than five entries throw
     * IndexOutOfBoundsException, and entries after the fifth are ignored. The first, large tile
     * uses a different placeholder from the four small ones. Each tap routes through
     * handleBannerClick with its own entry.
     */
    private void setHolder_NewFive_SearHolder(NewFiveHolder searViewHolder, int position) {

        List<MovieListResponse.DataBeanX.DataBean> beans = datas.get(position).bannerData;

        ImageLoader.loadImage(context, searViewHolder.image1, beans.get(0).getCover(), R.drawable.a20response_choices);
        ImageLoader.loadImage(context, searViewHolder.image2, beans.get(1).getCover(), R.drawable.p16forget_common);
        ImageLoader.loadImage(context, searViewHolder.image3, beans.get(2).getCover(), R.drawable.p16forget_common);
        ImageLoader.loadImage(context, searViewHolder.image4, beans.get(3).getCover(), R.drawable.p16forget_common);
        ImageLoader.loadImage(context, searViewHolder.image5, beans.get(4).getCover(), R.drawable.p16forget_common);

        searViewHolder.title1.setText(beans.get(0).getTitle());
        searViewHolder.title2.setText(beans.get(1).getTitle());
        searViewHolder.title3.setText(beans.get(2).getTitle());
        searViewHolder.title4.setText(beans.get(3).getTitle());
        searViewHolder.title5.setText(beans.get(4).getTitle());

        searViewHolder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searViewHolder.handleBannerClick(beans.get(0));
            }
        });
        searViewHolder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searViewHolder.handleBannerClick(beans.get(1));
            }
        });
        searViewHolder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searViewHolder.handleBannerClick(beans.get(2));
            }
        });
        searViewHolder.image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searViewHolder.handleBannerClick(beans.get(3));
            }
        });
        searViewHolder.image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searViewHolder.handleBannerClick(beans.get(4));
            }
        });

    }

    /**
     * Two-column list with the same more and refresh pattern as the grid section, but with fixed
     * playlist code "4" and no tag event. The list adapter is fed only when featureData is
     * non-empty, and receives "2" as its last argument.
     */
    private void setHolder_Person_SearHolder(PersonHolder searViewHolder, int position) {


        MovieListItem dataBean = datas.get(position);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        searViewHolder.recyclerView.setLayoutManager(gridLayoutManager);

        if (TextUtils.equals(dataBean.moreflag, "1")) {
            searViewHolder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            searViewHolder.moreLayout.setVisibility(View.GONE);
        }

        searViewHolder.moreIcon.setVisibility(View.VISIBLE);
        searViewHolder.loadingBar.setVisibility(View.GONE);
        searViewHolder.moreText.setText(LanguageManager.getInstance().getStringById(347));

        searViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;

                AnalyticsLogger.sendPlaylistEvent(tabName, "8", "", "", "4", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                if (mOnMoreClickListener != null) {

                    searViewHolder.moreIcon.setVisibility(View.GONE);
                    searViewHolder.loadingBar.setVisibility(View.VISIBLE);
                    searViewHolder.moreText.setText(ResourceUtils.getString(R.string.loadings));

                    mOnMoreClickListener.onClick(dataBean, position);
                }

            }
        });

        searViewHolder.refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;

                AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "4", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                CategoryActivity.startMyActivity(context, dataBean.mlist_id, dataBean.secdisplayname, dataBean.videoType, dataBean.data_type, "1", tabName);
            }
        });

        if (dataBean.featureData != null && dataBean.featureData.size() > 0) {
            searViewHolder.personAdapter.setDatas(dataBean.featureData, dataBean.secdisplayname, dataBean.mlist_id, dataBean.secname, "2");
            searViewHolder.personAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the shared static StoragePaths.movieList for the rotating tip texts, so every RemoveAd
     * row shows the same list, and the click handlers read that same list object when tapped.
     * Whether the promotion block (adLayout) or the tip container is shown is decided in the
     * product callback at the end.
     */
    private void setHolder_RemoveADHolder(RemoveAdHolder searViewHolder, int position) {
        final List<SearchResultBean.DataBean2> beanData = StoragePaths.movieList;

        List<String> list = new ArrayList<>();

        for (int i = 0; i < beanData.size(); i++) {
            list.add(beanData.get(i).getText());
        }

        // Color.parseColor throws on a malformed string, and on null, which the catch turns into
        // the fallback color aFY.
        if (beanData.size() > 0) {
            try {
                searViewHolder.tipList.setFirstShowColor(Color.parseColor(beanData.get(0).getColor()));
            } catch (Exception e) {
                searViewHolder.tipList.setFirstShowColor(context.getResources().getColor(R.color.aFY));
            }

        }

        // The first tip's color is set before the list starts, so the first tip appears in its own
        // color.
        searViewHolder.tipList.startWithList(list);

        searViewHolder.tipList.setOnItemClickListener(new TipSwitcherView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

                try {
                    // Type "-100" logs and opens the purchase screen, but only from a MainActivity
                    // that is not finishing. Type "6" shows the follow dialog, and any other type
                    // opens its val through ScreenUtils2.openTarget. Any exception in these
                    // branches, such as an index beyond the list, opens the purchase screen
                    // instead.
                    if (TextUtils.equals(beanData.get(position).getType(), "-100")) {

                        AnalyticsLogger.sendNameEvent(tabName, "11");
                        AnalyticsLogger.sendSearchEvent(16, 3);
                        if (context != null && !context.isFinishing()) {

                            if (context instanceof MainActivity) {

                                PurchaseActivity.startActivity(context, 1);

                            }

                        }

                    } else if (TextUtils.equals(beanData.get(position).getType(), "6")) {

                        showFollowDailg();

                    } else {

                        ScreenUtils2.openTarget(context, beanData.get(position).getVal());
                    }

                } catch (Exception e) {

                    PurchaseActivity.startActivity(context, 1);

                }


            }
        });

        searViewHolder.tipList.setOnItemChangeClickListener(new TipSwitcherView.OnItemChangeClickListener() {
            @Override
            public void onItem(int position, TextView textView) {
                // When a tip comes into view it is recolored from its own color; an empty color
                // keeps the previous color, and a malformed one falls back to aFY.
                try {
                    String color = beanData.get(position).getColor();
                    if (!TextUtils.isEmpty(color)) {
                        textView.setTextColor(Color.parseColor(color));
                    }
                } catch (Exception e) {
                    textView.setTextColor(context.getResources().getColor(R.color.aFY));
                }
            }
        });

        searViewHolder.adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendRankEvent(0, "20");

                // STARTSIGNIN is set to 1 the first time the block is tapped; later taps leave it
                // as it is.
                if ((int) PrefsUtil.get(ResourceUtils.getContext(), "STARTSIGNIN", 0) == 0) {

                    PrefsUtil.put(ResourceUtils.getContext(), "STARTSIGNIN", 1);

                }

                // lastRequestTime is multiplied by 1000 before being compared with
                // currentTimeMillis, so it is read as seconds. More than 86400000 ms (24 hours)
                // old, or in the future, shows HangmanDialog; otherwise, or when it is 0,
                // DailySignInDialog. Example: 90000 s old is 90,000,000 ms, which is above
                // 86,400,000, so HangmanDialog.
                if (SubscriptionManager.getInstance().lastRequestTime != 0L) {

                    if (System.currentTimeMillis() - SubscriptionManager.getInstance().lastRequestTime * 1000 > 86400000 || SubscriptionManager.getInstance().lastRequestTime * 1000 > System.currentTimeMillis()) {

                        new HangmanDialog(context).show();

                    } else {

                        new DailySignInDialog(context, 1).show();
                    }
                } else {

                    new DailySignInDialog(context, 1).show();
                }
            }
        });

        // This billing SubscriptionManager is a different class from the imported one used for
        // lastRequestTime and lastSyncTime. At least one owned product hides the promotion and
        // shows the tip container.
        com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().queryOwnedProducts(new com.zenronor.lesy.core.manager.billing.SubscriptionManager.ProductListCallback() {
            @Override
            public void onProducts(List<PurchaseRecord> list) {
                if (list != null && list.size() >= 1) {
                    searViewHolder.adLayout.setVisibility(View.GONE);
                    searViewHolder.container.setVisibility(View.VISIBLE);
                } else {

                    // With no owned products, the promotion shows only when lastSyncTime is 1,
                    // SHOW_M_OR_T_FIRST is not 0 and the user has no channel subscription; every
                    // other case shows the tip container.
                    if (SubscriptionManager.getInstance().lastSyncTime == 1) {

                        int open_type = (int) PrefsUtil.get(context, "SHOW_M_OR_T_FIRST", 0);

                        boolean is_member = SubscriptionManager.getInstance().isSubscribedAnyChannel();

                         if(open_type == 0 || is_member){

                             searViewHolder.adLayout.setVisibility(View.GONE);
                             searViewHolder.container.setVisibility(View.VISIBLE);

                         }else{

                             searViewHolder.adLayout.setVisibility(View.VISIBLE);
                             searViewHolder.container.setVisibility(View.GONE);
                         }

                        // Example: a stored value of 1 shows the promotion, logs the op page event
                        // and stores 2. Later binds read 2, still show the promotion, but log
                        // nothing more.
                        if (open_type == 1) {

                            PrefsUtil.put(context, "SHOW_M_OR_T_FIRST", 2);

                            AnalyticsLogger.sendOpPageEvent(1);

                        }

                    } else {

                        searViewHolder.adLayout.setVisibility(View.GONE);
                        searViewHolder.container.setVisibility(View.VISIBLE);

                    }

                }
            }
        });
    }

    /**
     * Titles the strip with localized string 101 and fills the horizontal history list. More logs
     * category source 3 or 4 from mAdapterType, then opens the history screen.
     */
    private void setHolder_HistoryHolder(HistoryHolder searViewHolder, int position) {
        MovieListItem dataBean = datas.get(position);

        searViewHolder.titleText.setText(LanguageManager.getInstance().getStringById(101));

        searViewHolder.historyAdapter.setDatas(dataBean.historyData);
        searViewHolder.historyAdapter.notifyDataSetChanged();

        searViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick())
                    return;

                if (mAdapterType == 0) {

                    AnalyticsLogger.sendCategoryEvent(5, "", "", "", "", 3);

                } else {

                    AnalyticsLogger.sendCategoryEvent(5, "", "", "", "", 4);

                }

                IntentHelper.openHistory(context);
            }
        });
    }

    /**
     * Title text comes from secdisplayname. The more label, set by the holder to string 238, shows
     * only when moreTitle is non-empty and is then replaced by it. The remove link is shown only
     * for data_type "4".
     */
    private void setHolder_SearTitleHolder(TitleHolder searViewHolder, int position) {
        MovieListItem dataBean = datas.get(position);

        searViewHolder.titleText.setText(dataBean.secdisplayname);

        if (TextUtils.isEmpty(dataBean.moreTitle)) {
            searViewHolder.moreText.setVisibility(View.GONE);
        } else {
            searViewHolder.moreText.setText(dataBean.moreTitle);
            searViewHolder.moreText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(dataBean.data_type, "4")) {

            searViewHolder.removeText.setVisibility(View.VISIBLE);

        } else {

            searViewHolder.removeText.setVisibility(View.GONE);

        }

        searViewHolder.removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick())
                    return;

                HomeFeedAdapter.this.notifyItemRemoved(position);
                HomeFeedAdapter.this.notifyItemRangeChanged(position, datas.size() - position);
                datas.remove(position);

                HomeFeedAdapter.this.notifyItemRemoved(position);
                HomeFeedAdapter.this.notifyItemRangeChanged(position, datas.size() - position);
                datas.remove(position);

                // Subscribers get the position from this bind, and CLOSE_18_MOVIE is stored as
                // true in preferences.
                RxBus.getDefault().post(new SectionClosedEvent(position));

                PrefsUtil.putBoolean(context, "CLOSE_18_MOVIE", true);

            }
        });

        searViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick())
                    return;


                // Playlist code follows videoType: "tttype" or "in3" sends "2", "mtype" or "in2"
                // "1", "startype" "3" and "ztype" "20"; other values send none.
                if (TextUtils.equals(dataBean.videoType, "tttype") || TextUtils.equals(dataBean.videoType, "in3")) {
                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "2", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);
                } else if (TextUtils.equals(dataBean.videoType, "mtype") || TextUtils.equals(dataBean.videoType, "in2")) {
                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "1", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);
                } else if (TextUtils.equals(dataBean.videoType, "startype")) {
                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "3", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);
                } else if (TextUtils.equals(dataBean.videoType, "ztype")) {
                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "20", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);
                }

                // open_mode routes the tap: "8" logs code "4" again and opens the category screen;
                // "9" opens the channel screen; "10" and "11" open the list tab screen with 1 or
                // 2; "100" and "0" do nothing. Any other value, null included, opens the category
                // screen. Example: open_mode null fails every equals test and lands in the final
                // branch.
                if (TextUtils.equals(dataBean.open_mode, "8")) {

                    AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "4", dataBean.secname, dataBean.mlist_id, dataBean.secdisplayname);

                    CategoryActivity.startMyActivity(context, dataBean.mlist_id, dataBean.secdisplayname, dataBean.videoType, dataBean.data_type, "1", tabName);

                } else if (TextUtils.equals(dataBean.open_mode, "9")) {

                    ChannelActivity.startActivity(context, "1", null, null);

                } else if (TextUtils.equals(dataBean.open_mode, "10")) {

                    ListTabActivity.startMyActivity(context, 1, tabName, dataBean.mlist_id);

                } else if (TextUtils.equals(dataBean.open_mode, "11")) {

                    ListTabActivity.startMyActivity(context, 2, tabName, dataBean.mlist_id);

                } else if (TextUtils.equals(dataBean.open_mode, "100") || TextUtils.equals(dataBean.open_mode, "0")) {

                } else {

                    CategoryActivity.startMyActivity(context, dataBean.mlist_id, dataBean.secdisplayname, dataBean.videoType, dataBean.data_type, "1", tabName);

                }

            }
        });
    }

    /**
     * Nothing is bound here; the ad for this holder is requested once in the AdHolder constructor.
     */
    private void setHolder_SearAdHolder(AdHolder searViewHolder, int position) {


    }

    /**
     * A new HomeCardAdapter is built on each bind and the counter resets to page 1. The total
     * shows as " · N" from bannerData's size, so bannerData must not be null. The change listener
     * shows currentIndex plus 1, so index 0 shows "1" and index 4 shows "5".
     */
    private void setHolder_SearBannerHolder(BannerHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        HomeCardAdapter homeCardAdapter = new HomeCardAdapter(context, dataBean.bannerData, dataBean.data_type,
                dataBean.secname, dataBean.secdisplayname, mAdapterType, tabName);
        searViewHolder.bannerView.setBannerAdapter(homeCardAdapter);

        searViewHolder.totalText.setText(" · " + dataBean.bannerData.size());
        searViewHolder.pageIndexText.setText("1");

        searViewHolder.bannerView.setOnBannerItemChangeListener(new BannerIndicatorView.BannerChangeListener() {
            @Override
            public void onChanged(int currentIndex) {

                searViewHolder.pageIndexText.setText("" + (currentIndex + 1));
            }
        });

        searViewHolder.bannerView.start();
    }

    private void setHolder_SearCoverFlowBannerHolder(CoverFlowBannerHolder searViewHolder, int position) {

        MovieListItem dataBean = datas.get(position);

        // Visible side images are 2 for five or more items and 1 for three or four. With two or
        // fewer, the setting is not changed and keeps the view's earlier value. Example: four
        // items gives 1.
        if (dataBean.bannerData.size() >= 5) {

            searViewHolder.bannerView.setVisibleImage(2);

        } else if (dataBean.bannerData.size() > 2) {

            searViewHolder.bannerView.setVisibleImage(1);

        }

        // A fresh adapter is installed and refresh is called so the view redraws from the new
        // list.
        CoverFlowAdapter coverFlowAdapter = new CoverFlowAdapter(context, dataBean.bannerData);
        searViewHolder.bannerView.setAdapter(coverFlowAdapter);
        searViewHolder.bannerView.refresh();
        searViewHolder.bannerView.setOnTopViewClickListener(new CoverFlowView.CoverFlowClickListener() {
            @Override
            public void onTopViewClick(int clickPosition, View view) {

                // clickPosition indexes bannerData directly, so it must fall inside the list
                // passed to CoverFlowAdapter on this bind.
                final MovieListResponse.DataBeanX.DataBean obj_beans = dataBean.bannerData.get(clickPosition);

                // New_conf_type selects the target. 3 opens a web page, 4 opens DeviceUtil's page,
                // 5 opens the movie player, 6 and 7 open the episode player with mode 1 and 2, and
                // 8, 9 and 12 open a category of movie, TV or Z_MOVIE. 10 opens the value as a URI
                // through ACTION_VIEW, and is ignored when no app handles it. Other types only log.
                int type = obj_beans.getNew_conf_type();

                int s_type = mAdapterType == 0 ? 3 : 4;

                // The playlist event is sent before routing, so a tap is logged even when its type
                // opens nothing.
                AnalyticsLogger.sendPlaylistEvent(tabName, "4", obj_beans.getNew_conf_value(), obj_beans.getNew_conf_name(), "", dataBean.secname, obj_beans.getNew_conf_value(), dataBean.secdisplayname);

                if (type == 3) {

                    WebFragmentActivity.startActivity(context, obj_beans.getNew_conf_value(), "", 1, "7");

                } else if (type == 4) {

                    DeviceUtil.openPage(context);

                } else if (type == 5) {

                    IntentHelper.openPlayerAndClose(context, obj_beans.getNew_conf_value(), obj_beans.getNew_conf_name(), 1, 9, "", "", false);

                } else if (type == 6) {

                    IntentHelper.openEpisodePlayer(context, obj_beans.getNew_conf_value(), obj_beans.getT_sid(), obj_beans.getT_eid(), 9, 1, obj_beans.getNew_conf_name(), s_type, "", "", false);

                } else if (type == 7) {

                    IntentHelper.openEpisodePlayer(context, obj_beans.getNew_conf_value(), obj_beans.getT_sid(), obj_beans.getT_eid(), 9, 2, obj_beans.getNew_conf_name(), s_type, "", "", false);

                } else if (type == 8) {

                    CategoryActivity.startMyActivity(context, obj_beans.getNew_conf_value(), obj_beans.getNew_conf_name(), CategoryActivity.VIDEO_MOVIE, dataBean.data_type, "3", tabName);

                } else if (type == 9) {

                    CategoryActivity.startMyActivity(context, obj_beans.getNew_conf_value(), obj_beans.getNew_conf_name(), CategoryActivity.VIDEO_TV, dataBean.data_type, "3", tabName);

                } else if (type == 12) {

                    CategoryActivity.startMyActivity(context, obj_beans.getNew_conf_value(), obj_beans.getNew_conf_name(), CategoryActivity.Z_MOVIE, dataBean.data_type, "3", tabName);

                } else if (type == 10) {

                    Intent intent = new Intent("android.intent.action.VIEW",

                            Uri.parse(obj_beans.getNew_conf_value()));

                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }

            }
        });
    }

    /**
     * The follow dialog opens with source "3" only when stringItems is non-null and non-empty; its
     * close callback does nothing.
     */
    private void showFollowDailg() {

        List<String> stringList = SubscriptionManager.getInstance().stringItems;

        if (stringList != null && stringList.size() > 0) {

            new FollowDialog(context, new FollowDialog.FollowDialogListener() {

                @Override
                public void close() {

                }
            }, "3").show();

        }
    }

    /**
     * Grid, artist grid and two-column list sections call this listener from their more button;
     * without it those buttons only log.
     */
    public void setOnMoreClick(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    /**
     * Receives the row and its bind-time position after the section's button has switched to its
     * loading look.
     */
    public interface OnMoreClickListener {
        void onClick(MovieListItem movieListItem, int position);
    }

    /**
     * Show long feed ad/mrec
     */
    private void showLongFeedAD(final RelativeLayout adLayout, final RecyclerView.ViewHolder holder) {
        if (!viewList.contains(adLayout)) {
            viewList.add(adLayout);
        }

        // Use BannerAdManager (mrec)
        BannerAdManager.getInstance().showMrecWithCallback(adLayout, new BannerAdManager.BannerShownCallback() {
            @Override
            public void onShown() {
                showNativeAdRemoveView(context, adLayout, 2, holder);
            }
        }, context);
    }

    /**
     * Show AD only view
     */
    public void showAD(final RelativeLayout adLayout, final RecyclerView.ViewHolder holder) {
        if (viewList == null) return;

        adView = adLayout;
        if (!viewList.contains(adLayout)) {
            viewList.add(adLayout);
        }

        // Use BannerAdManager
        BannerAdManager.getInstance().showMrecWithCallback(adLayout, new BannerAdManager.BannerShownCallback() {
            @Override
            public void onShown() {
                showNativeAdRemoveView(context, adLayout, 1, holder);
            }
        }, context);
    }

    /**
     * PremiumPromptUtils.addLikeButton adds a control to the ad container. Tapping it empties the
     * container and removes the holder's row from datas. Mode 1 redraws the whole list and mode 2
     * notifies a removal and the range after it. ItemRemovedEvent is then posted and the tap is
     * logged.
     */
    private void showNativeAdRemoveView(Context mActivity, final RelativeLayout adLayout, int type, final RecyclerView.ViewHolder holder) {
        PremiumPromptUtils.addLikeButton(mActivity, adLayout, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLayout.removeAllViews();
                datas.remove(holder.getLayoutPosition());

                if (type == 1) {
                    notifyDataSetChanged();
                } else if (type == 2) {
                    HomeFeedAdapter.this.notifyItemRemoved(holder.getLayoutPosition());
                    HomeFeedAdapter.this.notifyItemRangeChanged(holder.getLayoutPosition(), datas.size() - holder.getLayoutPosition());
                }

                RxBus.getDefault().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                AnalyticsLogger.sendIdSourceEvent(2, 7);
            }
        });
    }

    /**
     * Stops auto refresh on the MaxAdView instances stored as tags of the ad containers.
     */
    public void destroyAd() {
        for (int i = 0; i < viewList.size(); i++) {
            // Containers whose tag is not a MaxAdView are skipped; this method only reads tags and
            // never sets them.
            Object tag = viewList.get(i).getTag();
            if (tag != null && tag instanceof com.applovin.mediation.ads.MaxAdView) {
                ((com.applovin.mediation.ads.MaxAdView) tag).stopAutoRefresh();
            }
        }
    }

    /**
     * Restarts auto refresh on the same containers that destroyAd stops.
     */
    public void startADRefresh() {
        for (int i = 0; i < viewList.size(); i++) {
            Object tag = viewList.get(i).getTag();
            if (tag != null && tag instanceof com.applovin.mediation.ads.MaxAdView) {
                ((com.applovin.mediation.ads.MaxAdView) tag).startAutoRefresh();
            }
        }
    }

    // --- ViewHolder classes ---

    private class AdHolder extends RecyclerView.ViewHolder {
        /**
         * Full-width ad slot. Its margins come from screenWidth / 1000 * 25, where integer
         * division comes first: 1080 px gives 1 * 25 = 25 with a top of 100, 720 px gives 0, and
         * 2160 px gives 50.
         */
        RelativeLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);

            adContainer = itemView.findViewById(R.id.djyC);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();

            int space = screenWidth / 1000 * 25;
            margin.setMargins(space, space * 4, space, 0);

            adContainer.setLayoutParams(margin);

            // The ad is requested when the holder is created, not on each bind, so a recycled
            // AdHolder keeps its first ad.
            showAD(adContainer, this);
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout moreLayout;
        TextView moreText;
        TextView removeText;
        TextView subtitleText;

        /**
         * showPos 0 sets the top margin of moreLayout to space - 20 and any other value to space *
         * 2. Example at 1080 px: space 25 gives 5 versus 50; at 720 px space is 0, so showPos 0
         * gives a top of -20.
         */
        public TitleHolder(View itemView, int showPos) {
            super(itemView);

            titleText = itemView.findViewById(R.id.dgbV);
            moreLayout = itemView.findViewById(R.id.dKOn);
            removeText = itemView.findViewById(R.id.dkIs);
            subtitleText = itemView.findViewById(R.id.daEa);
            removeText.setText(LanguageManager.getInstance().getStringById(194));

            moreText = itemView.findViewById(R.id.dASQ);
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(LanguageManager.getInstance().getStringById(238));

            // The subtitle shows the app label but is hidden when a tab color was given.
            subtitleText.setText(DeviceUtil.getAppLabel(App.getInstance()));

            if (mTabColor != -1) {

                subtitleText.setVisibility(View.GONE);

            }

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();

            int space = screenWidth / 1000 * 25;

            if (showPos == 0) {

                margin.setMargins(space, space - 20, space, 0);

            } else {

                margin.setMargins(space, space * 2, space, 0);

            }

            moreLayout.setLayoutParams(margin);

            removeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            removeText.getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    private class NewFiveHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        ImageView image5;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView title5;
        CardView card1;
        CardView card2;
        CardView card3;
        CardView card4;
        CardView card5;
        View divider1;
        View divider2;
        View divider3;
        View divider4;


        /**
         * Sizes five tiles from w = screenWidth / 2 - 70. Example at 1080 px: w 470, tile one 470
         * by 587 (470 * 5 / 4), tiles two to five 470 by 235, dividers one to three 39 square (470
         * / 12) and divider four 78 square (470 / 6). Container margins use the 25-per-1000 rule,
         * with a top four times that.
         */
        NewFiveHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.dHei);
            image1 = itemView.findViewById(R.id.ddbK);
            image2 = itemView.findViewById(R.id.ddcA);
            image3 = itemView.findViewById(R.id.ddCP);
            image4 = itemView.findViewById(R.id.ddau);
            image5 = itemView.findViewById(R.id.ddAC);

            title1 = itemView.findViewById(R.id.dJvp);
            title2 = itemView.findViewById(R.id.dJUa);
            title3 = itemView.findViewById(R.id.dJuY);
            title4 = itemView.findViewById(R.id.dJuW);
            title5 = itemView.findViewById(R.id.dJTt);

            card1 = itemView.findViewById(R.id.dHkE);
            card2 = itemView.findViewById(R.id.dHLC);
            card3 = itemView.findViewById(R.id.dHKs);
            card4 = itemView.findViewById(R.id.dHmL);
            card5 = itemView.findViewById(R.id.dHLt);

            divider1 = itemView.findViewById(R.id.deDN);
            divider2 = itemView.findViewById(R.id.dFwk);
            divider3 = itemView.findViewById(R.id.decf);
            divider4 = itemView.findViewById(R.id.decC);


            int with = screenWidth / 2 - 70;

            ViewGroup.LayoutParams layoutParams1 = card1.getLayoutParams();
            layoutParams1.width = with;
            layoutParams1.height = with * 5 / 4;
            card1.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = card2.getLayoutParams();
            layoutParams2.width = with;
            layoutParams2.height = with / 2;
            card2.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = card3.getLayoutParams();
            layoutParams3.width = with;
            layoutParams3.height = with / 2;
            card3.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = card4.getLayoutParams();
            layoutParams4.width = with;
            layoutParams4.height = with / 2;
            card4.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = card5.getLayoutParams();
            layoutParams5.width = with;
            layoutParams5.height = with / 2;
            card5.setLayoutParams(layoutParams5);


            ViewGroup.LayoutParams layoutParams6 = divider1.getLayoutParams();
            layoutParams6.width = with / 12;
            layoutParams6.height = with / 12;
            divider1.setLayoutParams(layoutParams6);

            ViewGroup.LayoutParams layoutParams7 = divider2.getLayoutParams();
            layoutParams7.width = with / 12;
            layoutParams7.height = with / 12;
            divider2.setLayoutParams(layoutParams7);

            ViewGroup.LayoutParams layoutParams8 = divider3.getLayoutParams();
            layoutParams8.width = with / 12;
            layoutParams8.height = with / 12;
            divider3.setLayoutParams(layoutParams8);

            ViewGroup.LayoutParams layoutParams9 = divider4.getLayoutParams();
            layoutParams9.width = with / 6;
            layoutParams9.height = with / 6;
            divider4.setLayoutParams(layoutParams9);


            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

            int space = screenWidth / 1000 * 25;
            margin.setMargins(space, space * 4, space, 0);

            container.setLayoutParams(margin);

        }

        /**
         * Needs a non-null item with at least one param, and uses the first param's val1 as the
         * target id. "1" opens the movie player, "2" the episode player in mode 2, "3" and "4" a
         * category as "mtype" or "tttype", "5", "6" and "8" the section screen with type, api and
         * all params, and "7" the info page. Other types do nothing, and a null type throws from
         * the String switch.
         */
        void handleBannerClick(MovieListResponse.DataBeanX.DataBean adItem) {

            if (adItem != null && (adItem.getParams() != null && adItem.getParams().size() > 0)) {


                switch (adItem.getType()) {

                    case "1":

                        AnalyticsLogger.sendPlaylistEvent(tabName, "14", adItem.getParams().get(0).getVal1(), adItem.getTitle(), "1", "", "", "");

                        IntentHelper.openPlayerAndClose(context, adItem.getParams().get(0).getVal1(), adItem.getTitle(), 1, 9, "", "", false);

                        break;

                    case "2":

                        AnalyticsLogger.sendPlaylistEvent(tabName, "14", adItem.getParams().get(0).getVal1(), adItem.getTitle(), "2", "", "", "");

                        IntentHelper.openEpisodePlayer(context, adItem.getParams().get(0).getVal1(), "", "", 9, 2, adItem.getTitle(), 4, "", "", false);

                        break;

                    case "3":

                        AnalyticsLogger.sendPlaylistEvent(tabName, "14", "", "", "11", adItem.getTitle(), adItem.getParams().get(0).getVal1(), adItem.getTitle());

                        CategoryActivity.startMyActivity(context, adItem.getParams().get(0).getVal1(), adItem.getTitle(), "mtype", "1", "1", tabName);
                        break;

                    case "4":

                        AnalyticsLogger.sendPlaylistEvent(tabName, "14", "", "", "11", adItem.getTitle(), adItem.getParams().get(0).getVal1(), adItem.getTitle());

                        CategoryActivity.startMyActivity(context, adItem.getParams().get(0).getVal1(), adItem.getTitle(), "tttype", "1", "1", tabName);

                        break;

                    case "5":

                    case "6":

                    case "8":

                        AnalyticsLogger.sendPlaylistEvent(tabName, "14", "", "", "12", adItem.getTitle(), adItem.getParams().get(0).getVal1(), adItem.getTitle());

                        SectionActivity.startActivity(context, adItem.getType(), adItem.getTitle(), adItem.getApi(), adItem.getParams());

                        break;

                    case "7":

                        AnalyticsLogger.sendPlaylistEvent(tabName, "14", adItem.getParams().get(0).getVal1(), adItem.getTitle(), "3", "", "", "");

                        IntentHelper.openInfoPage(context, adItem.getParams().get(0).getVal1(), adItem.getTitle(), adItem.getCover());

                        break;
                }
            }
        }
    }

    private class BigCardHolder extends RecyclerView.ViewHolder {

        RelativeLayout cardLayout;
        ImageView coverImage;
        TextView titleText;
        TextView subtitleText;

        /**
         * The cover spans the screen width at half that height, so 1080 px gives 1080 by 540. The
         * card gets the usual 25-per-1000 side margins and a top four times that.
         */
        public BigCardHolder(View itemView) {
            super(itemView);

            cardLayout = itemView.findViewById(R.id.dgcW);

            coverImage = itemView.findViewById(R.id.dIhE);

            int cardWidth = screenWidth;

            int cardHeight = cardWidth / 2;

            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            coverImage.setLayoutParams(layoutParams);

            titleText = itemView.findViewById(R.id.dgbV);

            subtitleText = itemView.findViewById(R.id.dAVp);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();

            int space = screenWidth / 1000 * 25;

            margin.setMargins(space, space * 4, space, 0);

            cardLayout.setLayoutParams(margin);
        }
    }

    private class ShortVideoBigCardHolder extends RecyclerView.ViewHolder {

        RelativeLayout cardLayout;
        ImageView coverImage;
        ImageView image1;
        ImageView image2;

        /**
         * Card margins are space left, space * 4 top and space * 2 right, with width screenWidth -
         * 2 * space and height screenWidth * 130 / 328. Example at 1080 px: space 25, width 1030
         * and height 140400 / 328 = 428.
         */
        public ShortVideoBigCardHolder(View itemView) {
            super(itemView);

            cardLayout = itemView.findViewById(R.id.dgcW);

            int space = screenWidth / 1000 * 25;

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();

            margin.setMargins(space, space * 4, space * 2, 0);

            margin.width = screenWidth - space - space;

            margin.height = screenWidth * 130 / 328;

            cardLayout.setLayoutParams(margin);

            coverImage = itemView.findViewById(R.id.dIhE);

            image1 = itemView.findViewById(R.id.daDE);
            image2 = itemView.findViewById(R.id.dfXw);


        }
    }

    private class ViewPageCardHolder extends RecyclerView.ViewHolder {

        RelativeLayout cardLayout;
        CardBannerView viewPager;
        TextView titleText;
        TextView descText;
        SimpleOverlayAdapter overlayAdapter;
        /**
         * boundData follows the latest bind so the single page listener reads the current row;
         * pageListenerAdded stops that listener from being added again when the holder is rebound.
         */
        MovieListItem boundData;
        boolean pageListenerAdded;

        public ViewPageCardHolder(View itemView) {
            super(itemView);

            cardLayout = itemView.findViewById(R.id.dkZA);

            int cardWidth = screenWidth;

            // Division comes first, so 1080 gives 108 * 9 = 972, and 1085 also gives 972.
            int cardHeight = cardWidth / 10 * 9;

            viewPager = itemView.findViewById(R.id.dHTb);

            titleText = itemView.findViewById(R.id.dcpA);

            descText = itemView.findViewById(R.id.dgCZ);

            overlayAdapter = new SimpleOverlayAdapter(context, tabName);


            ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            cardLayout.setLayoutParams(layoutParams);
        }
    }

    private class SmallTagHolder extends RecyclerView.ViewHolder {

        LinearLayout tagLayout;
        RecyclerView recyclerView;
        TagAdapter2 tagAdapter;

        public SmallTagHolder(View itemView) {
            super(itemView);

            tagLayout = itemView.findViewById(R.id.dgcW);

            recyclerView = itemView.findViewById(R.id.dioF);

            tagAdapter = new TagAdapter2(context, mAdapterType, tabName);

            recyclerView.setAdapter(tagAdapter);


            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tagLayout.getLayoutParams();

            // Left margin only, at 20 per 1000 px of width: 1080 px gives 20 and 720 px gives 0.
            int space = screenWidth / 1000 * 20;

            margin.setMargins(space, 0 ,0,0);

            tagLayout.setLayoutParams(margin);

        }
    }

    private class NewTopicHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TopicAdapter topicAdapter;

        public NewTopicHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);

            topicAdapter = new TopicAdapter(context, tabName);

            recyclerView.setAdapter(topicAdapter);
        }
    }

    private class RemoveAdHolder extends RecyclerView.ViewHolder {
        TipSwitcherView tipList;
        TextView titleText, tipText, tipText2, tipText3;
        LinearLayout adLayout;
        LinearLayout container;

        /**
         * Sets the fixed texts once; visibility of adLayout and container is decided on each bind.
         */
        public RemoveAdHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.dntT);
            tipList = itemView.findViewById(R.id.detO);
            titleText = itemView.findViewById(R.id.daEa);
            titleText.setText(DeviceUtil.getAppLabel(App.getInstance()));
            adLayout = itemView.findViewById(R.id.dCAR);
            tipText = itemView.findViewById(R.id.dKfI);
            tipText2 = itemView.findViewById(R.id.dned);
            tipText3 = itemView.findViewById(R.id.dNOd);

            tipText.setText(LanguageManager.getInstance().getStringById(1198));
            tipText2.setText(" " + LanguageManager.getInstance().getStringById(1209));
            tipText3.setText(" " + LanguageManager.getInstance().getStringById(1208));

        }
    }

    private class FeatureHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FeatureAdapter featureAdapter;

        /**
         * Horizontal feature list with a LinearSnapHelper, so after a fling the item closest to
         * the center settles there. Its left margin is 10 per 1000 px of width, which gives 10 at
         * 1080 px.
         */
        public FeatureHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);
            featureAdapter = new FeatureAdapter(context, tabName);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

            int space = screenWidth / 1000 * 10;

            margin.setMargins(space, 0, 0, 0);

            recyclerView.setLayoutParams(margin);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(featureAdapter);

            LinearSnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(recyclerView);
        }
    }

    private class ChartHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ChartAdapter chartAdapter;


        /**
         * Side margins follow the 25-per-1000 rule. The layout manager is replaced on each bind,
         * but the snap helper is attached once here.
         */
        public ChartHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);


            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

            int space = screenWidth / 1000 * 25;

            margin.setMargins(space, 0, space, 0);

            recyclerView.setLayoutParams(margin);

            chartAdapter = new ChartAdapter(context, tabName);
            recyclerView.setAdapter(chartAdapter);
            LinearSnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(recyclerView);
        }
    }


    private class CoverFlowBannerHolder extends RecyclerView.ViewHolder {
        CoverFlowView bannerView;

        public CoverFlowBannerHolder(View itemView) {
            super(itemView);

            bannerView = itemView.findViewById(R.id.dGis);

            // Height follows a 250:375 tile built from (screenWidth - 180) / 2. Example at 1080
            // px: tile width 450 and height 675, while the view itself stays match-parent wide.
            int bannerWidth = (screenWidth - 180) / 2;
            int bannerHeight = bannerWidth * 375 / 250;
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = bannerHeight;
            bannerView.setLayoutParams(layoutParams);
        }
    }

    private class GridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        GridAdapter gridAdapter;
        LinearLayout moreLayout;
        RelativeLayout moreButton;
        TextView moreText, refreshText;
        ProgressBar loadingBar;
        ImageView moreIcon;

        /**
         * The grid's layout manager is set on each bind, not here. Labels are preset with strings
         * 347 and 443, and the bind resets the more label again.
         */
        public GridHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);

            moreLayout = itemView.findViewById(R.id.dNCm);

            moreButton = itemView.findViewById(R.id.dmJu);

            moreText = itemView.findViewById(R.id.dgem);
            refreshText = itemView.findViewById(R.id.ddXV);

            loadingBar = itemView.findViewById(R.id.dLIz);

            moreIcon = itemView.findViewById(R.id.dMlt);

            gridAdapter = new GridAdapter(context, tabName);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

            int space = (screenWidth / 1000) * 25;

            margin.setMargins(space, 0, space, 0);

            recyclerView.setLayoutParams(margin);

            recyclerView.setAdapter(gridAdapter);

            moreText.setText(LanguageManager.getInstance().getStringById(347));
            refreshText.setText(LanguageManager.getInstance().getStringById(443));

        }
    }

    private class PersonHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieTvAdapter personAdapter;
        LinearLayout moreLayout;
        RelativeLayout moreButton;
        TextView moreText, refreshText;
        ProgressBar loadingBar;
        ImageView moreIcon;

        /**
         * No margins are set and no layout manager is installed here; the bind adds a two-column
         * grid.
         */
        public PersonHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);

            moreLayout = itemView.findViewById(R.id.dNCm);

            moreButton = itemView.findViewById(R.id.dmJu);

            moreText = itemView.findViewById(R.id.dgem);
            refreshText = itemView.findViewById(R.id.ddXV);

            loadingBar = itemView.findViewById(R.id.dLIz);

            moreIcon = itemView.findViewById(R.id.dMlt);
            personAdapter = new MovieTvAdapter(context, true, tabName);
            recyclerView.setAdapter(personAdapter);

            moreText.setText(LanguageManager.getInstance().getStringById(347));
            refreshText.setText(LanguageManager.getInstance().getStringById(443));
        }
    }

    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout moreLayout;
        TextView moreText;
        RecyclerView historyList;
        HistoryAdapter historyAdapter;

        /**
         * Horizontal strip with its layout manager fixed at creation; the more label is localized
         * string 443.
         */
        public HistoryHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.dgbV);

            moreLayout = itemView.findViewById(R.id.dKOn);

            moreText = itemView.findViewById(R.id.dASQ);
            moreText.setVisibility(View.VISIBLE);

            historyList = itemView.findViewById(R.id.dioF);


            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            historyList.setLayoutManager(layoutManager);
            historyAdapter = new HistoryAdapter(context, mAdapterType);
            historyList.setAdapter(historyAdapter);

            moreText.setText(LanguageManager.getInstance().getStringById(443));
        }
    }

    private class ArtistHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ArtistAdapter artistAdapter;

        /**
         * The horizontal layout manager is installed on each bind, not here.
         */
        public ArtistHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);

            artistAdapter = new ArtistAdapter(context, tabName);

            recyclerView.setAdapter(artistAdapter);
        }
    }

    private class ArtistGridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ArtistGridAdapter artistAdapter;
        LinearLayout moreLayout;
        RelativeLayout moreButton;
        TextView moreText, refreshText;
        ProgressBar loadingBar;
        ImageView moreIcon;

        /**
         * Same lookups as GridHolder, with an artist grid adapter and the 25-per-1000 side
         * margins.
         */
        public ArtistGridHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.dioF);

            moreLayout = itemView.findViewById(R.id.dNCm);

            moreButton = itemView.findViewById(R.id.dmJu);

            moreText = itemView.findViewById(R.id.dgem);
            refreshText = itemView.findViewById(R.id.ddXV);

            loadingBar = itemView.findViewById(R.id.dLIz);

            moreIcon = itemView.findViewById(R.id.dMlt);
            artistAdapter = new ArtistGridAdapter(context, tabName);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

            int space = screenWidth / 1000 * 25;
            margin.setMargins(space, 0, space, 0);

            recyclerView.setLayoutParams(margin);
            recyclerView.setAdapter(artistAdapter);

            moreText.setText(LanguageManager.getInstance().getStringById(347));
            refreshText.setText(LanguageManager.getInstance().getStringById(443));
        }
    }

    private class BannerHolder extends RecyclerView.ViewHolder {
        BannerIndicatorView bannerView;
        TextView pageIndexText, totalText;

        /**
         * The banner fills the screen width at half its height, so 1080 px gives 1080 by 540.
         */
        public BannerHolder(View itemView) {
            super(itemView);

            bannerView = itemView.findViewById(R.id.dBzX);

            pageIndexText = itemView.findViewById(R.id.dfgP);

            totalText = itemView.findViewById(R.id.dKVl);

            bannerView.setPointStatus(8);

            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();

            int width = screenWidth;

            int height = width / 2;

            layoutParams.width = width;

            layoutParams.height = height;

            bannerView.setLayoutParams(layoutParams);
        }
    }

    private class LongFeedAdHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        /**
         * One-column ad slot of (screenWidth - 48) / 2 width, which gives 516 at 1080 px, with its
         * height left to the content.
         */
        public LongFeedAdHolder(View view) {
            super(view);

            adContainer = view.findViewById(R.id.djyC);

            int width = (screenWidth - 48) / 2;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            adContainer.setLayoutParams(layoutParams);

        }
    }

    private class LongDataHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView coverImage;
        TextView rateText;
        TextView subtitleText;
        TextView titleText;
        TextView cameraFlag;
        LinearLayout tagLayout;

        /**
         * Card of (screenWidth - 48) / 2 width at a 182:268 ratio. Example at 1080 px: 516 wide
         * and 516 * 268 / 182 = 759 high.
         */
        public LongDataHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.dlHy);
            coverImage = view.findViewById(R.id.dNpP);
            rateText = view.findViewById(R.id.dcuE);
            subtitleText = view.findViewById(R.id.dMSL);
            titleText = view.findViewById(R.id.dgbV);
            cameraFlag = view.findViewById(R.id.dfIz);
            tagLayout = view.findViewById(R.id.dhrp);


            int width = (screenWidth - 48) / 2;
            int height = width * 268 / 182;

            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    public class SearHolderPlayer extends RecyclerView.ViewHolder {
        private StyledPlayerView video_player;
        private ImageView iv_top_cover;
        private ImageView iv_p_cover;
        private ImageView iv_p_btn;
        private RelativeLayout rl_root;
        private FrameLayout fl_player;
        private ProgressBar control_progress_bar;
        private TextView tv_title;


        private RecyclerView rv;
        private PlayerAdapter adapter;

        /**
         * The top cover is screenWidth by a third of it and the player screenWidth by half, so
         * 1080 px gives 360 and 540. The still cover receives the same LayoutParams object as the
         * player, so changing one later changes both. The sub-list is a two-column grid.
         */
        public SearHolderPlayer(View v) {
            super(v);

            fl_player = v.findViewById(R.id.dDNT);
            video_player = v.findViewById(R.id.dCBn);
            iv_top_cover = v.findViewById(R.id.dBPb);
            iv_p_cover = v.findViewById(R.id.dHuz);
            iv_p_btn = v.findViewById(R.id.dKEv);
            rl_root = v.findViewById(R.id.diYs);
            control_progress_bar = v.findViewById(R.id.dEbS);
            tv_title = v.findViewById(R.id.dgbV);
            rv = v.findViewById(R.id.dbrl);

            ViewGroup.LayoutParams layoutParams1 = iv_top_cover.getLayoutParams();
            layoutParams1.width = screenWidth;
            layoutParams1.height = screenWidth / 3;
            iv_top_cover.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = video_player.getLayoutParams();
            layoutParams2.width = screenWidth;
            layoutParams2.height = screenWidth / 2;
            video_player.setLayoutParams(layoutParams2);

            iv_p_cover.setLayoutParams(layoutParams2);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();

            int space = screenWidth / 1000 * 25;
            margin.setMargins(space, 0, space, space * 3);

            rl_root.setLayoutParams(margin);

            adapter = new PlayerAdapter(context, tabName);

            rv.setLayoutManager(new GridLayoutManager(context, 2));

            rv.setAdapter(adapter);

        }

        /**
         * Runs from Player_lister's error handler. It prepares the second URL, then swaps the
         * first listener for the second, so a further error shows the cover instead of retrying.
         * Without a player it does nothing.
         */
        private void init2Player(String url) {
            if (player != null) {
                MediaSource mediaSource = buildMediaSource(url, null);
                player.prepare(mediaSource, true, false);
                player.setPlayWhenReady(true);
                player.removeListener(Player_lister);
                player.addListener(Player_lister2);
            }
        }
    }
}
