/*
 * Lists the episodes of one season of a series, lets the user switch seasons and start episode
 * downloads, and keeps each row's download state in step with the download manager. The host
 * MoviePlayerActivity supplies the shared EpisodeListAdapter, and arguments supply the detail
 * data, the starting season, the title, the movie id and the source. loadMflxEps fetches a
 * season's episodes, tags each one with a DownloadItem key and hands the list to the adapter. A
 * row's more-click runs goDownload, which checks free space and subscription state before
 * addDLTask queues the job. Download messages from EventBus then find the matching row by that key
 * and update it on the main thread.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.event.EpisodeLoadEvent;
import com.zenronor.lesy.data.event.SeasonSelectEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadInfo;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.adapter.SeasonAdapter;
import com.zenronor.lesy.ui.dialogs.StorageSettingsDialog;
import com.zenronor.lesy.ui.popwindow.DropDownPopup;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ListViewUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeasonEpisodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onActivityCreated. SOURCE is read with a default of
     * 0 when absent.
     */
    public static String SEASON_Data = "season_data";
    public static String TTDETAILBEAN = "ttDetailBean";
    public static String TTSHAREBEAN = "ttsharebean";
    public static String SEASON_TITLE = "season_title";
    public static String MOVID = "movid";
    public static String SOURCE = "Source";
    @BindView(R.id.dDyh)
    public LinearLayout ly_season_select;
    @BindView(R.id.dAIj)
    public TextView tv_Season_now;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dIiB)
    TextView tv_download_all;
    @BindView(R.id.dGqc)
    TextView tv_manage_task;
    @BindView(R.id.dEbS)
    LinearLayout control_progress_bar;
    @BindView(R.id.dEOB)
    Button btn_retry;
    public MovieDetailResponse ttDetailBean;
    /**
     * Set to the episode passed to goDownload, as long as the host activity is present, before any
     * of the download, purchase, login or lock paths runs.
     */
    public MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 currentDownBean;
    private int mSource;
    private String movid;
    private EpisodeListAdapter madapter;
    /**
     * The season now on screen. It is replaced when the user picks another season, and loadMflxEps
     * compares replies against it to drop replies for an older request.
     */
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 season_data;
    private String season_title;
    /**
     * Set through setShareBean. Without it goDownload performs no free-space check.
     */
    private MovieShareBean ttShareBean;
    private String seasonname;
    /**
     * Episodes of the current season from the last accepted reply. Each one carries a DownloadItem
     * whose yid the download callbacks match against.
     */
    private List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> mPageDataList;
    @BindView(R.id.dIrZ)
    TextView toolbar_title;
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dkfj)
    View ly_all;

    public static SeasonEpisodeFragment newInstance(String movid, MovieDetailResponse detailBean,
                                                    MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 season, String seasonTitle, int source) {
        SeasonEpisodeFragment fragment = new SeasonEpisodeFragment();
        Bundle args = new Bundle();
        args.putSerializable(TTDETAILBEAN, detailBean);
        args.putSerializable(SEASON_Data, season);
        args.putString(SEASON_TITLE, seasonTitle);
        args.putString(MOVID, movid);
        args.putInt(SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Checks storage for the episode's expected size. It then decides by subscription state
     * whether to queue the download, open the purchase screen, ask for a login or show the lock
     * dialog.
     */
    private void goDownload(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeItem) {
        String fileSize = "";
        if (ttShareBean != null && ttShareBean.data != null) {
            MovieDetailResponse.MovieDetailBean3 hd = ttShareBean.data.hd;
            MovieDetailResponse.MovieDetailBean3 sd = ttShareBean.data.sd;
            // The HD size is used when the HD entry has both a link and a size. Otherwise the SD
            // entry is tried under the same rule. Failing both, fileSize stays empty and the space
            // check below is skipped.
            if (hd != null && !TextUtils.isEmpty(hd.link) && !TextUtils.isEmpty(hd.size)) {
                fileSize = hd.size;
            } else if (sd != null && !TextUtils.isEmpty(sd.link) && !TextUtils.isEmpty(sd.size)) {
                fileSize = sd.size;
            }
        }

        if (!TextUtils.isEmpty(fileSize)) {
            // The size string must be numeric, because Double.parseDouble throws otherwise. The
            // value is divided by 1024 before it is compared with ScreenUtils2.acquireFreeSpace().
            // For example, a size of "3072" gives 3.0, and with 1 free the dialog receives the
            // formatted shortfall "2.00".
            double size = Double.parseDouble(fileSize);
            size /= 1024;
            long acquireFreeSpace = ScreenUtils2.acquireFreeSpace();
            DecimalFormat df = new DecimalFormat("##0.00");
            String string = df.format(size - acquireFreeSpace);
            // When space is short, the dialog opens in mode 2 in landscape and mode 1 otherwise,
            // the refusal is logged, and the method returns without queuing anything.
            if (acquireFreeSpace < size) {
                new StorageSettingsDialog(getActivity(), new StorageSettingsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1, string).show();
                AnalyticsLogger.logDownload(movid, ttDetailBean.data.title,
                    "m3u8", "1",
                    "Not enough space",
                    5,
                    12, "" + episodeItem.id, episodeItem.title, "" + season_data.id, season_data.title);
                return;
            }
        }
        if (getActivity() != null) {
            currentDownBean = episodeItem;
            int remaining = SubscriptionManager.getInstance().getRemainingDow();
            // The order of checks decides the path. A subscription on any channel always
            // downloads. The daily, full and monthly types need only a remaining count below 3,
            // and everyone else below 3 downloads too. At 3 or more, the last group downloads only
            // if the host's unLockDown flag is set. For example, remaining 2 queues the task,
            // while remaining 3 on a monthly type opens PurchaseActivity with 10.
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                 // 走下载逻辑
                addDLTask(episodeItem);
            } else if (SubscriptionManager.getInstance().isTypeYearly()) {
                // Yearly users must be logged in and also have a count below 3. When not logged in
                // they get the host's login dialog, and the cast needs the host to be a
                // MoviePlayerActivity.
                if (SessionManager2.isLoggedIn()) {
                    if (remaining < 3) {
                        // 走下载逻辑
                        addDLTask(episodeItem);
                    } else {
                        // to  Subscribe
                        PurchaseActivity.startActivity(getActivity(), 10);
                    }
                } else {
                    ((MoviePlayerActivity) getActivity()).showLoginDialog("7", mSource);
                }
            } else if (SubscriptionManager.getInstance().isTypeDaily() || SubscriptionManager.getInstance().isTypeFull() || SubscriptionManager.getInstance().isTypeMonthly()) {
                if (remaining < 3) {
                    // 走下载逻辑
                    addDLTask(episodeItem);
                } else {
                    // to  Subscribe
                    PurchaseActivity.startActivity(getActivity(), 10);
                }
            } else {
                // 非VIP
                if (remaining < 3) {
                    // 走下载逻辑
                    addDLTask(episodeItem);
                } else {
                    if (((MoviePlayerActivity) getActivity()).unLockDown) {//解锁之后
                        // 走下载逻辑
                        addDLTask(episodeItem);
                    } else {
                        // lock 弹窗
                        ((MoviePlayerActivity) getActivity()).showLockDialog("2");
                    }
                }
            }
        }
    }

    @Override
    protected void setViewText() {
        // Labels come from LanguageManager by numeric id. The task label joins two such strings
        // with a space.
        tv_download_all.setText(LanguageManager.getInstance().getStringById(146));
        tv_manage_task.setText(LanguageManager.getInstance().getStringById(530) + " " + LanguageManager.getInstance().getStringById(670));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.r19meta_atlanta;
    }

    private void initView() {
        // Every Exception thrown during setup is caught here, and the steps after the one that
        // threw are skipped.
        try {
            // The episode adapter is owned by the host MoviePlayerActivity and shared with this
            // fragment. Without it, none of the setup below runs.
            madapter = ((MoviePlayerActivity) getActivity()).mAdapter;
            if (null == madapter) {
                    return;
            }
            toolbar_title.setText(ttDetailBean.data.title);
            if (ttDetailBean != null) {
                ly_season_select.setVisibility(View.VISIBLE);
            }
            ly_all.setVisibility(View.GONE);
            ly_season_select.setOnClickListener(this);
            tv_Season_now.setText(season_title);
            rcyv.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A row's more-click starts the download decision for that episode. It then logs the
            // event with the row position and list size, and redraws the whole list.
            madapter.setOnMoreClick(new EpisodeListAdapter.OnMoreClickListener() {
                @Override
                public void onMoreClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode, int position) {
                    goDownload(episode);
                    String seasonId = movid;
                    AnalyticsLogger.logEpisodeEvent(seasonId, ttDetailBean.data.title,
                            mSource, 50,
                            episode.id + "",
                            episode.title,
                            3, 2, seasonname,
                            position, mPageDataList.size());
                    madapter.notifyDataSetChanged();
                }
            });
            rcyv.setAdapter(madapter);
            // Loads the episodes of the season given in the arguments, so season_data must be
            // non-null here.
            loadMflxEps(season_data.id + "", season_title);
        } catch (Exception ex) {

        }
    }

    /**
     * Messages from the download manager arrive through EventBus, and what selects the update.
     * Values 5, 6, 7 and 17 refresh one row's status, 16 updates progress, and 18 refreshes status
     * and redraws every row. message.obj must be a MovieDownloadInfo.
     */
    @Subscribe
    public void onEvent(Message message) {
        // only download messages for episodes (arg1 == 1002) are handled here
        if (!ResourceUtils.isActivityAlive(getActivity()) || message == null || message.arg1 != 1002)
            return;
        switch (message.what) {
            case 5:
            case 6:
            case 7:
            case 17:
                upDataUi((MovieDownloadInfo) message.obj);
                break;
            case 16:
                upDateProgress((MovieDownloadInfo) message.obj);
                break;
            case 18:
                upDataUi2((MovieDownloadInfo) message.obj);
                break;
            default:
                break;

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // greenrobot EventBus throws when an object registers twice, so the check keeps a repeated
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() is read without a null check, so the fragment must be built through
        // newInstance.
        ttDetailBean = (MovieDetailResponse) getArguments().getSerializable(TTDETAILBEAN);
        season_data = (MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4) getArguments().getSerializable(SEASON_Data);
        season_title = getArguments().getString(SEASON_TITLE);
        movid = getArguments().getString(MOVID);
        mSource = getArguments().getInt(SOURCE, 0);
        // initView only runs while the fragment is attached to its activity.
        if (isAdded()) {
            initView();
        }
    }

    /**
     * Resets the season label and loading state, then fetches the season's episodes. Results
     * arrive on the ResultCallback.
     */
    private void loadMflxEps(String ssnId, String ssnTitle) {
        seasonname = ssnTitle;
        tv_Season_now.setText(ssnTitle);
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        // Clears the current list object in place before the request. The adapter gets the new
        // list only on success.
        if (mPageDataList != null) {
            mPageDataList.clear();
        }
        ApiService.getSsnInfo170(ssnId, new ResultCallback() {
            @Override
            public void onFailed(int errCode, String errorData) {
                // On failure, other listeners get an EpisodeLoadEvent marked false with no
                // response, and the retry button replaces the progress bar.
                RxBus.getInstance().post(new EpisodeLoadEvent(null, ssnId, ssnTitle, false));
                //错误的时候
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess(int errCode, String responseData) {
                // Replies for a season that is no longer selected are dropped. For example, if the
                // user switches from season 1 to season 2 before season 1's reply arrives, that
                // reply is ignored and the progress bar stays up for the newer request.
                if (season_data == null || !TextUtils.equals(ssnId, season_data.id + "")) {
                    return;
                }
                control_progress_bar.setVisibility(View.GONE);
                // The reply must parse into a response whose data.eps_list is non-null, since both
                // are read directly.
                MovieEpisodeResponse episodeListResponse = GsonUtils.fromJson2(responseData, MovieEpisodeResponse.class);
                mPageDataList = episodeListResponse.data.eps_list;
                RxBus.getInstance().post(new EpisodeLoadEvent(episodeListResponse, ssnId, ssnTitle, true));
                for (int i = 0; i < mPageDataList.size(); i++) {
                    MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeItem = mPageDataList.get(i);
                    DownloadItem downloadItem = new DownloadItem();
                    // Builds the key that download messages are matched on. Episode id 42 and
                    // movid "m7" give "42@@m7@@TV@@mp4".
                    downloadItem.yid = episodeItem.id + "@@" + movid + "@@TV@@mp4";
                    episodeItem.itemBean = downloadItem;
                }
                boolean isLastSeason = false;
                List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> ssn_list = ttDetailBean.data.ssn_list;
                // A season counts as last when its id equals the id of the final entry in
                // ssn_list. The adapter gets 0 for the last season and 1 for any other.
                if (ssn_list.get(ssn_list.size() - 1).id == season_data.id) {
                    isLastSeason = true;
                } else {
                    isLastSeason = false;
                }
                madapter.setDatas(mPageDataList, season_data, isLastSeason ? 0 : 1);
                madapter.notifyDataSetChanged();
                System.out.println();
            }
        });
    }





    /**
     * Logs a season-level event with point p and empty episode fields. Any Exception is caught and
     * dropped.
     */
    private void sendPoint(int p) {
        try {
            AnalyticsLogger.logEpisodeEvent(movid, ttDetailBean.data.title,
                    mSource, p,
                    "",
                    "",
                    3, 2, seasonname,
                    0, mPageDataList.size());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the season selector reacts. It opens the season drop-down anchored to itself.
        if (v.getId() == R.id.dDyh) { //选择季数
            showPop(0, ly_season_select);
        }
    }

    /**
     * Builds the season drop-down, listing every entry of ttDetailBean.data.ssn_list. The ListView
     * is sized from its children so the whole list is measured at full height.
     */
    private void showPop(int type, View v) {
        final View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.h2directed_setting, null);
        DropDownPopup dropDownPopup = new DropDownPopup(type, contentView, v);
        final PopupWindow popupWindow = dropDownPopup.getPopupWindow();
        ListView listview = contentView.findViewById(R.id.dJdz);
        SeasonAdapter seasonAdapter = new SeasonAdapter(getContext());
        listview.setAdapter(seasonAdapter);
        seasonAdapter.setDatas(ttDetailBean.data.ssn_list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 season;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a season updates season_data first, so the check in loadMflxEps accepts
                // only this season's reply. It then announces the choice with SeasonSelectEvent
                // and loads the episodes.
                season = ttDetailBean.data.ssn_list.get(position);
                season_data = season;
                RxBus.getInstance().post(new SeasonSelectEvent(season_data));
                loadMflxEps(season.id + "", season.title);
                popupWindow.dismiss();
            }
        });
        ListViewUtils.setListViewHeightBasedOnChildren(listview);

    }

    public void setShareBean(MovieShareBean ttShareBean) {
        this.ttShareBean = ttShareBean;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the destroyed fragment receives no
        // more download messages.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加下载任务
     *
     * @param fileModel
     */
    public void addDLTask(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 fileModel) {
        // Hands the movie id, season and episode ids, cover and titles to MovieDownloadManager2.
        // Its boolean result decides which toast the host shows.
        boolean queued = MovieDownloadManager2.getInstance().queueSingleDownload(
                getContext(),
                movid,
                season_data.id + "",
                fileModel.id + "",
                ttDetailBean.data.cover, ttDetailBean.data.title,
                season_data.title, fileModel.title
        );
        if (getActivity() != null && getActivity() instanceof MoviePlayerActivity)
            ((MoviePlayerActivity) getActivity()).showDToast(queued);
    }

    /**
     * Runs on the main thread via ThreadUtils.runOnMain. It finds the first episode whose yid
     * equals info.movieId, copies the status, and rebinds only that row with the "tag" payload. No
     * match means no change.
     */
    private void upDataUi(final MovieDownloadInfo info) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (info == null || mPageDataList == null || mPageDataList.size() <= 0)
                    return;
                for (int i = 0; i < mPageDataList.size(); i++) {
                    MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 eItem = mPageDataList.get(i);
                    DownloadItem sItem = eItem.itemBean;
                    if (TextUtils.equals(sItem.yid, info.movieId)) {
                        sItem.setDownType(3);
                        sItem.setDownStatus(info.status);
                        madapter.notifyItemChanged(i, "tag");
                        return;
                    }
                }
            }
        });
    }


    /**
     * Matches the same way as upDataUi, but redraws every row with notifyDataSetChanged instead of
     * one row.
     */
    private void upDataUi2(final MovieDownloadInfo info) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (info == null || mPageDataList == null || mPageDataList.size() <= 0)
                    return;
                for (int i = 0; i < mPageDataList.size(); i++) {
                    MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 eItem = mPageDataList.get(i);
                    DownloadItem sItem = eItem.itemBean;
                    if (TextUtils.equals(sItem.yid, info.movieId)) {
                        sItem.setDownType(3);
                        sItem.setDownStatus(info.status);
                        madapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        });
    }


    /***
     *  下载进度的更新
     * @param info
     */
    private void upDateProgress(final MovieDownloadInfo info) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (info == null || mPageDataList == null || mPageDataList.size() <= 0)
                    return;
                for (int i = 0; i < mPageDataList.size(); i++) {
                    MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 eItem = mPageDataList.get(i);
                    DownloadItem sItem = eItem.itemBean;
                    // Rows whose status is already 300 are left untouched by progress messages. A
                    // matching row gets the total size and progress, status 2, and a partial
                    // rebind.
                    if (TextUtils.equals(sItem.yid, info.movieId) && sItem.getDownStatus() != 300) {
                        sItem.setDownType(3);
                        sItem.setTotalSize(info.totalSize);
                        sItem.setProgress(info.progress);
                        sItem.setDownStatus(2);
                        madapter.notifyItemChanged(i, "tag");
                        return;
                    }
                }
            }
        });
    }

}
