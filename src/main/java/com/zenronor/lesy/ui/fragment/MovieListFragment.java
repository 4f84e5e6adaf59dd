/*
 * Shows a paged, two-column feed of movie sections inside a pull-to-refresh layout, as one flat
 * list of MovieListItem rows drawn by HomeFeedAdapter. Data comes either from a response passed in
 * the arguments or from ApiService calls. loadData picks the request. dealWithData turns a section
 * response into banner, header, content and marker rows. dealWithData2 turns a flat movie result
 * into rows with data_type "101" entries placed among them. page, rPage, mPagecnt and mTotal are
 * shared by refresh, load more, retry and the response handlers, and they decide which request
 * runs next. onActivityCreated must run before any load, because initview creates dataList and the
 * adapter.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.ConfigResponse;
import com.zenronor.lesy.data.bean.MovieScreenResponse;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.MoreDataResponse;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.data.event.AdRemoveEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.HomeFeedAdapter;
import com.zenronor.lesy.ui.dialogs.WidgetPromoDialog;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ListUtils2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description : 电影列表界面
 */
public class MovieListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, HomeFeedAdapter.OnMoreClickListener
{
    public static final String TAG = "wtf";
    /**
     * Bundle keys written by newInstance and read back in onActivityCreated; each key must match
     * in both places.
     */
    private static final String ARG_TAB = "tabName";
    private static final String ARG_REFRESH = "forceLoad";
    private static final String MOVIE_HOME_BEAN = "netData";

    /**
     * Page index for the section request. Page 1 means a fresh list: on success it clears dataList
     * and adds the leading shortcut and channel rows. onLoadMore increments it, and a failed later
     * page steps it back.
     */
    private int page = 1;
    private int pagesize = 30;

    /**
     * Page index for the flat request made once the section pages run out. dealWithData2
     * increments it after each page it adds; refresh and retry reset it to 1.
     */
    private int rPage = 1;
    private int rPageSize = 30;

    /**
     * The one row list handed to the adapter. Every builder appends to it, and bus events remove
     * from it by position. initview creates it, so it is null until onActivityCreated has run.
     */
    private List<MovieListItem> dataList;
    /**
     * Set by loadData so that lazyLoad starts at most one initial load; nothing in this class sets
     * it back to false.
     */
    private boolean load = false;
    /**
     * Set in onActivityCreated; lazyLoad does nothing until it is true.
     */
    private boolean viewCreated = false;
    /**
     * When the argument is true, onActivityCreated loads at once instead of waiting for lazyLoad;
     * loadData clears it.
     */
    private boolean forceLoad;
    private String tabName;
    private HomeFeedAdapter feedAdapter;
    /**
     * Response passed through the arguments. While it is non-null, loadData builds rows from it
     * without a request. onRefresh, onLoadMore and the double-click event null it so later loads
     * use the network.
     */
    private MovieListResponse mMovieHomeBean;
    /**
     * Kept so that showWidgetGuideDialog does not open a second dialog while one is still showing.
     */
    private WidgetPromoDialog dialog;
    /**
     * RxBus subscription made in toSubscribeEvents and ended in onDestroyView.
     */
    private Subscription eventSubscription;

    /**
     * Movie id sent with the section request. It is chosen from play history on page 1 only and
     * kept for later pages. It is never reset, so a first page with no match sends the earlier
     * value, or an empty string the first time.
     */
    String currentMID = "";


    /**
     * Starts the first load once the view exists. The load flag keeps this from starting another
     * load after loadData has run by any path.
     */
    @Override
    protected void lazyLoad()
    {
        if (viewCreated && !load)
        {
            loadData();
        }
    }

    @Override
    public void setViewText()
    {

    }

    /**
     * Views bound by ButterKnife in onCreateView. Network callbacks reach these fields later,
     * which is why several call sites check them for null first.
     */
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dioF)
    CustomRecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dEOB)
    Button btnRetry;
    Unbinder unBind;

    /**
     * Only inflates the layout and binds the views here; the list, adapter and listeners are set
     * up later in initview.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.u22costume_update, container, false);
        unBind = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Puts the three values into a Bundle so they survive re-creation. The response goes in as a
     * Serializable and is cast back in onActivityCreated.
     */
    public static MovieListFragment newInstance(boolean forceLoad,
                                                MovieListResponse movieHomeBean, String tabName)
    {
        Bundle args = new Bundle();

        args.putBoolean(ARG_REFRESH, forceLoad);
        args.putSerializable(MOVIE_HOME_BEAN, movieHomeBean);
        args.putString(ARG_TAB, tabName);
        MovieListFragment fragment = new MovieListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True until the first header row of a fresh list is built. That header gets type -3 and later
     * headers get type 3. Each page-1 build resets it.
     */
    private boolean firstTitle = true;

    /**
     * Appends rows built from one section response to dataList, then redraws. On page 1 it first
     * adds an optional type 11 shortcut row and a type 9 row. It then adds a header and content
     * row per accepted section, puts banner rows at index 0, and adds a type 2 row after the
     * second section.
     */
    private void dealWithData(MovieListResponse response)
    {

        // Copied before anything else, so the next loadData can compare them and switch to the
        // flat request once the section pages are done.
        mPagecnt = response.getPagecnt();
        mTotal = response.getTotal();
        //处理短标签部分，插入各个模块控制的nav部分
        if (page == 1)
        {
            firstTitle = true;
            // The type 11 row is added only when the shortcut list is non-empty. The type 9 row
            // below is added on every first page, even without shortcuts.
            if (response.getShortcut() != null && response.getShortcut().size() > 0)
            {
                MovieListItem shortcutItem = new MovieListItem();
                shortcutItem.type = 11;
                shortcutItem.smallTagsData = response.getShortcut();
                dataList.add(shortcutItem);
            }
            //处理channel  type: 9
            MovieListItem channel = new MovieListItem();
            channel.type = 9;
            dataList.add(channel);

        }
        // The scan reads this copy while the matching section may be removed from
        // response.getData(). Because the loop breaks right after the removal, index i still
        // points at the same section in both lists.
        List<MovieListResponse.DataBeanX> sectionList = new ArrayList<>();
        sectionList.addAll(response.getData());
        for (int i = 0; i < sectionList.size(); i++)
        {
            MovieListResponse.DataBeanX dataBeanX = sectionList.get(i);
            if (TextUtils.equals(dataBeanX.getSecname(), "ymal_module"))
            {
                // Recent items come from MovieDownloadManager3. Only entries with a positive total
                // that are more than 90 percent played remove a movie from this section.
                List<RecentMovieItem> watchedList = MovieDownloadManager3.getInstance().getRecentMovies();

                List<MovieListResponse.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                // Only the movie list of the first data entry is filtered. A section with no data
                // entries, or with an empty movie list, is left as it is.
                List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies20Beans = (dataBeans != null && dataBeans.size() > 0) ? dataBeans.get(0).getMovies_20() : null;

                if (movies20Beans != null && movies20Beans.size() > 0)
                {
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> del_beans = new ArrayList<>();

                    //本地判断视频是否播放完毕
                    for (RecentMovieItem movieHistory : watchedList)
                    {
                        // Example: a playProgress of 950 with a total of 1000 gives 0.95, which is
                        // above 0.90, so the matching movie is removed. 900 of 1000 gives exactly
                        // 0.90 and is kept. Entries whose total is zero or less are skipped.
                        if (movieHistory.totalPlayProgress > 0 && (float) movieHistory.playProgress / movieHistory.totalPlayProgress > 0.90)
                        {
                            for (int j = 0; j < movies20Beans.size(); j++)
                            {
                                // The inner loop stops at the first movie with the same id, so
                                // each history entry removes at most one movie.
                                if (TextUtils.equals(movies20Beans.get(j).getId(), movieHistory.movieId))
                                {
                                    del_beans.add(movies20Beans.get(j));
                                    break;
                                }
                            }
                        }
                    }
                    // Matches are collected first and removed afterwards, so the inner loop never
                    // changes the list it is indexing.
                    movies20Beans.removeAll(del_beans);
                    // When four or fewer movies remain after filtering, the whole section is
                    // dropped from the response, and the loop below builds no header or content
                    // row for it. For example, 6 movies with 2 finished leave 4, so the section
                    // goes.
                    if (dataBeans.get(0).getMovies_20().size() <= 4)
                    {
                        response.getData().remove(i);
                    }
                }

                // Only the first "ymal_module" section is looked at; any later one with that name
                // is not filtered.
                break;
            }
        }
        // Builds rows from the response after the filter above. Each section becomes banner rows,
        // is skipped, or is checked against the accepted data types.
        for (int i = 0; i < response.getData().size(); i++)
        {
            MovieListResponse.DataBeanX dataBeanX = response.getData().get(i);
            if (TextUtils.equals(dataBeanX.getSecname(), "banner"))
            {
                MovieListItem bannerItem = new MovieListItem();
                // Fewer than 3 entries give a type 4 row with the data unchanged. 3 or 4 entries
                // give type -4 built with ListUtils.regroup(..., 1); 5 or more give type -4 with
                // regroup(..., 2). For example, 4 entries take the regroup(..., 1) path.
                if (dataBeanX.getData().size() < 3)
                {
                    bannerItem.type = 4;
                    bannerItem.bannerData = dataBeanX.getData();
                }
                else
                {
                    bannerItem.type = -4;
                    if (dataBeanX.getData().size() < 5)
                    {
                        bannerItem.bannerData = ListUtils.regroup(dataBeanX.getData(), 1);
                    }
                    else
                    {
                        bannerItem.bannerData = ListUtils.regroup(dataBeanX.getData(), 2);
                    }
                }

                bannerItem.data_type = dataBeanX.getData_type();
                bannerItem.videoType = dataBeanX.getInfo_type();
                bannerItem.secname = dataBeanX.getSecname();
                bannerItem.secdisplayname = dataBeanX.getName();

                // Banner rows go to index 0, ahead of the shortcut and channel rows already added.
                // With two banner sections, the later one ends up first. A banner on a later page
                // also goes to the top of the whole list.
                dataList.add(0, bannerItem);
            }
            else
            {
                // When the CLOSE_18_MOVIE preference is true, sections with data type "4" are
                // skipped. The continue also skips the type 2 row step below, so skipping the
                // section at index 1 adds no type 2 row.
                if ((PrefsUtil.getBoolean(mActivity, "CLOSE_18_MOVIE", false) && TextUtils.equals(dataBeanX.getData_type(), "4")))
                {
                    continue;
                }
                // Only data types "1" to "10" and "14" get rows. Any other value, null included,
                // adds nothing here, but the type 2 row step below still runs for that index.
                if (TextUtils.equals("1", dataBeanX.getData_type()) ||
                        TextUtils.equals("2", dataBeanX.getData_type()) ||
                        TextUtils.equals("3", dataBeanX.getData_type()) ||
                        TextUtils.equals("4", dataBeanX.getData_type()) ||
                        TextUtils.equals("5", dataBeanX.getData_type()) ||
                        TextUtils.equals("6", dataBeanX.getData_type()) ||
                        TextUtils.equals("7", dataBeanX.getData_type()) ||
                        TextUtils.equals("8", dataBeanX.getData_type()) ||
                        TextUtils.equals("9", dataBeanX.getData_type()) ||
                        TextUtils.equals("10", dataBeanX.getData_type()) ||
                        TextUtils.equals("14", dataBeanX.getData_type()))
                {
                    // Types "7", "9", "10" and "14" get only a content row. The other accepted
                    // types get a header row first, which carries the same playlist key, names and
                    // open mode.
                    if (!TextUtils.equals("7", dataBeanX.getData_type()) && !TextUtils.equals("9", dataBeanX.getData_type()) && !TextUtils.equals("10", dataBeanX.getData_type()) && !TextUtils.equals("14", dataBeanX.getData_type()))
                    {
                        MovieListItem headItem = new MovieListItem();
                        headItem.mlist_id = dataBeanX.getPlaylist_key();
                        if (firstTitle)
                        {
                            firstTitle = false;
                            headItem.type = -3;
                        }
                        else
                        {
                            headItem.type = 3;
                        }
                        headItem.videoType = dataBeanX.getInfo_type();
                        headItem.data_type = dataBeanX.getData_type();
                        headItem.secdisplayname = dataBeanX.getName();
                        headItem.secname = dataBeanX.getSecname();
                        headItem.open_mode = dataBeanX.getOpen_mode();
                        // The "see all" title is set only when seeall is "1"; otherwise moreTitle
                        // stays unset on both the header and the content row.
                        if (TextUtils.equals("1", dataBeanX.getSeeall()))
                        {
                            headItem.moreTitle = dataBeanX.getSeeall_value();
                        }
                        dataList.add(headItem);
                    }

                    // The type 0 content row copies the section's fields. Its own page, moreflag
                    // and lists are later changed in place by onClick when more items are loaded.
                    MovieListItem contentItem = new MovieListItem();
                    contentItem.type = 0;
                    contentItem.total = dataBeanX.getTotal();
                    contentItem.cover = dataBeanX.getCover();
                    contentItem.open_mode = dataBeanX.getOpen_mode();
                    contentItem.mlist_id = dataBeanX.getPlaylist_key();
                    contentItem.secdisplayname = dataBeanX.getName();
                    contentItem.secname = dataBeanX.getSecname();
                    contentItem.videoType = dataBeanX.getInfo_type();
                    if (TextUtils.equals("1", dataBeanX.getSeeall()))
                    {
                        contentItem.moreTitle = dataBeanX.getSeeall_value();
                    }
                    contentItem.display_type = dataBeanX.getDisplay_type();
                    contentItem.data_type = dataBeanX.getData_type();
                    // featureData takes the first data entry's tvshow_info when it is non-empty,
                    // or else its movies_20, and filter_no records that list's size. With no data
                    // entries, a non-empty data_charts list goes to featureChartsData instead.
                    if (dataBeanX.getData() != null && dataBeanX.getData().size() > 0)
                    {
                        if (dataBeanX.getData().get(0).getTvshow_info() != null && dataBeanX.getData().get(0).getTvshow_info().size() > 0)
                        {
                            contentItem.featureData = dataBeanX.getData().get(0).getTvshow_info();
                            contentItem.filter_no = contentItem.featureData.size();
                        }
                        else if (dataBeanX.getData().get(0).getMovies_20() != null && dataBeanX.getData().get(0).getMovies_20().size() > 0)
                        {
                            contentItem.featureData = dataBeanX.getData().get(0).getMovies_20();
                            contentItem.filter_no = contentItem.featureData.size();
                        }
                    }
                    else if (dataBeanX.getData_charts() != null && dataBeanX.getData_charts().size() > 0)
                    {
                        contentItem.featureChartsData = dataBeanX.getData_charts();
                    }

                    // Data types "5" and "9" also carry the whole data list as bannerData. In that
                    // case filter_no is overwritten with the size of that list.
                    if (TextUtils.equals(dataBeanX.getData_type(), "5") || TextUtils.equals(dataBeanX.getData_type(), "9"))
                    {
                        contentItem.bannerData = dataBeanX.getData();
                        if (contentItem.bannerData != null)
                        {
                            contentItem.filter_no = contentItem.bannerData.size();
                        }
                    }
                    contentItem.moreflag = dataBeanX.getMoreflag();
                    dataList.add(contentItem);
                }
                // On page 1 a type 2 row follows the section at index 1 when there are two or more
                // sections, or the only section when there is one. None is added when the section
                // list is empty or when the section at that index is a banner.
                if (page == 1)
                {
                    if (response.getData().size() >= 2 && i == 1)
                    {
                        MovieListItem featureItem = new MovieListItem();
                        featureItem.type = 2;
                        dataList.add(featureItem);
                    }
                    else if (response.getData().size() < 2 && response.getData().size() - 1 == i)
                    {
                        MovieListItem featureItem = new MovieListItem();
                        featureItem.type = 2;
                        dataList.add(featureItem);
                    }
                }
            }
        }


        // The rating prompt is armed on each fresh list, after the first page has been built.
        if (page == 1)
        {
            DataResetHelper.armRatingPrompt(getContext());
        }

        setDataNotify();
    }

    /**
     * Turns one page of flat results into rows and appends them. The first flat page starts with a
     * type 3 header row with open_mode "100", whose title comes from LanguageManager. rPage
     * advances only here, so a failed request, or one without minfo, asks for the same page next
     * time.
     */
    private void dealWithData2(List<SearchResultBean.SearchMovieDetailBean2> beans)
    {
        ArrayList<MovieListItem> items = ListUtils2.toMovieListItems(beans);

        if (rPage == 1)
        {
            MovieListItem movieListItem = new MovieListItem();
            movieListItem.open_mode = "100";
            movieListItem.type = 3;
            movieListItem.secdisplayname = LanguageManager.getInstance().getStringById(734);
            dataList.add(movieListItem);
        }
        // Taken before any insertion, so the loop below counts over the original number of movies
        // even though items grows.
        int cursize = items.size();
        // With more than 5 movies on the first flat page, a "101" entry goes in at index 4, right
        // after the fourth movie.
        if (rPage == 1 && cursize > 5)
        {
            MovieListItem ad = new MovieListItem();
            ad.data_type = "101";
            items.add(4, ad);
        }
        // Inserts a "101" entry at every nonzero multiple of 10 up to cursize. For example, 12
        // movies on the first flat page get entries at 4 and 10, making 14 items. 25 movies on a
        // later page get entries at 10 and 20. Exactly 10 movies on a later page get one entry
        // added at the end.
        for (int i = 0; i <= cursize; i++)
        {
            if (i % 10 == 0)
            {
                if (i == 0)
                {
                    continue;
                }
                MovieListItem ad = new MovieListItem();
                ad.data_type = "101";
                items.add(i, ad);
            }
        }
        dataList.addAll(items);
        setDataNotify();
        rPage++;
    }

    /**
    * Description 刷新下拉刷新视图隐藏
    */
    private void finishRefresh()
    {
        if (smartRefreshLayout != null)
        {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Ends the load-more animation. When hasMoreData is false it also marks the layout as having
     * no more data; every caller in this class passes true.
     */
    private void finishLoadMore(boolean hasMoreData)
    {
        if (smartRefreshLayout != null)
        {
            smartRefreshLayout.finishLoadMore();
            if (!hasMoreData)
            {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Starts the adapter's ad refresh when the tab becomes visible and adView exists, and calls
     * destroyAd when the tab is hidden. Both do nothing until initview has created feedAdapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser)
        {
            if (feedAdapter != null)
            {
                if (feedAdapter.adView != null)
                {
                    feedAdapter.startADRefresh();
                }
            }
        }
        else
        {
            if (feedAdapter != null)
            {
                feedAdapter.destroyAd();
            }
        }
    }

    /**
    * Description : 数据视图刷新
    */

    private void setDataNotify()
    {

        // Hands the whole dataList to the adapter and redraws every row. It needs initview to have
        // run, because feedAdapter and rcyv are used without a null check. The one-pixel scrollBy
        // runs before the redraw.
        feedAdapter.setDatas(dataList);
        rcyv.scrollBy(0, 1);
        feedAdapter.notifyDataSetChanged();

    }

    /**
    * Description : 加载数据
    */

    private void loadData()
    {

        // load blocks later lazyLoad calls, and forceLoad is spent once any load has begun.
        load = true;
        forceLoad = false;
        // A passed-in response is built straight into rows with no spinner. It stays set, so each
        // later loadData builds from it again. retryClick does not clear it, while onRefresh,
        // onLoadMore and the double-click event do.
        if (mMovieHomeBean != null)
        {
            dealWithData(mMovieHomeBean);
            return;
        }
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        // Once mPagecnt equals mTotal, both copied from the last section response, the section
        // pages count as done and the flat request runs instead. -1 means no section response
        // since the last reset. For example, pagecnt 3 with total 3 switches over, while pagecnt 2
        // with total 3 keeps paging sections.
        if (mPagecnt == mTotal && mPagecnt != -1)
        {
            // The widget guide check runs on every flat load, not only the first.
            showWidgetGuideDialog();
            // The flat request pages with rPage and rPageSize; every other argument is fixed.
            ApiService.getOrderedPage156("1", "100", "100", "100", rPage, rPageSize, "100", 2, new ResultCallback()
            {
                @Override
                public void onFailed(int code, java.lang.String body)
                {
                    //失败 刷新隐藏，显示重试按钮
                    ly_progress.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoadMore(true);
                    if (btnRetry != null)
                        btnRetry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int code, java.lang.String body)
                {

                    ly_progress.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoadMore(true);
                    // Rows are added only when the body parses and data.minfo is non-null;
                    // otherwise the list is left as it was.
                    MovieScreenResponse moviepagesBean = GsonUtils.fromJson2(body, MovieScreenResponse.class);
                    if (moviepagesBean != null && moviepagesBean.data != null && moviepagesBean.data.minfo != null)
                    {
                        dealWithData2(moviepagesBean.data.minfo);
                    }
                }
            });
        }
        else
        {
            RxBus.getInstance().toObservable();
            // On page 1, play history is read on an io thread. The section request then starts
            // from the main thread with the id that was chosen.
            Observable.create(new Observable.OnSubscribe<String>()
            {
                @Override
                public void call(Subscriber<? super String> subscriber)
                {
                    if (page == 1)
                    {

                        // Recent items from MovieDownloadManager3 and converted history from
                        // MovieDownloadManager2 are merged, and either may be null. After
                        // ListUtils2.sortHistories, the first entry whose playProgress is above
                        // 600 * 1000, that is 600000, gives currentMID.
                        ArrayList<RecentMovieItem> histories = new ArrayList<>();
                        ArrayList<RecentMovieItem> arrWatching = MovieDownloadManager3.getInstance().getRecentMovies();
                        ArrayList<RecentMovieItem> arrWatched = ListUtils2.toMovieHistories(MovieDownloadManager2.getInstance().getAllHistory());
                        if (arrWatching != null)
                        {
                            histories.addAll(arrWatching);
                        }
                        if (arrWatched != null)
                        {
                            histories.addAll(arrWatched);

                        }
                        if(histories.size() > 0)
                        {
                            ListUtils2.sortHistories(histories);
                            for (RecentMovieItem history : histories)
                            {
                                if (history.playProgress > 600 * 1000)
                                {
                                    currentMID = history.movieId;
                                    break;
                                }
                            }
                        }

                    }
                    // On later pages, or when no entry passes the check, the earlier currentMID is
                    // emitted again.
                    subscriber.onNext(currentMID);
                    subscriber.onCompleted();

                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new Action1<String>()
                    {
                        @Override
                        public void call(String mID)
                        {

                            // Sections are requested with the chosen id, the current page and
                            // pagesize.
                            ApiService.getIdPage252(mID, page, pagesize, new ResultCallback()
                            {

                                @Override
                                public void onFailed(int code, java.lang.String body)
                                {
                                    //失败 刷新隐藏，显示重试按钮
                                    ly_progress.setVisibility(View.GONE);
                                    finishRefresh();
                                    finishLoadMore(true);
                                    // A failed later page steps page back by one, so the next load
                                    // more asks for the same page again; page 1 stays 1.
                                    if (page > 1)
                                    {
                                        page--;
                                    }
                                    if (btnRetry != null)
                                        btnRetry.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess(int code, java.lang.String body)
                                {
                                    ly_progress.setVisibility(View.GONE);
                                    finishRefresh();
                                    finishLoadMore(true);
                                    // Old rows are dropped only after a first page succeeds, so a
                                    // failed refresh leaves the current list on screen.
                                    if (page == 1)
                                    {
                                        dataList.clear();
                                    }
                                    MovieListResponse movieListResponse = GsonUtils.fromJson2(body, MovieListResponse.class);
                                    // A body that does not parse, or an empty section list, adds
                                    // nothing. A cleared first page is then shown empty.
                                    if (movieListResponse != null && movieListResponse.getData() != null && movieListResponse.getData().size() > 0)
                                    {
                                        dealWithData(movieListResponse);
                                    }
                                    else if (page == 1)
                                    {
                                        // This path redraws without setDataNotify, so the
                                        // one-pixel scrollBy is skipped.
                                        feedAdapter.setDatas(dataList);
                                        feedAdapter.notifyDataSetChanged();
                                    }


                                }
                            });

                        }
                    });
        }

    }

    /**
     * Shows the widget dialog only when the Show_Widget_Guide preference is true (its default) and
     * DateFormatUtil.canShowGuide allows it. A dialog that is already showing is left open and no
     * new one is made.
     */
    private void showWidgetGuideDialog()
    {
        if (PrefsUtil.getBoolean(getContext(), "Show_Widget_Guide", true) && DateFormatUtil.canShowGuide())
        {
            if (dialog != null && dialog.isShowing())
            {
                return;
            }
            dialog = new WidgetPromoDialog(getContext());
            dialog.show();
        }
    }

    /**
     * Requests the config only while the JS_FunctionName preference is empty, and passes
     * data.getCf to MediaFileUtils.setJsFunctionName. A failed request stores nothing, so each
     * later retry click asks again while the value is still empty.
     */
    private void getFunctionName()
    {
        String fn = PrefsUtil.get(ResourceUtils.getAppContext(), "JS_FunctionName", "");
        if (TextUtils.isEmpty(fn))
        {
            ApiService.getShareInfo78(new ResultCallback()
            {

                @Override
                public void onFailed(int code, java.lang.String body)
                {
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, java.lang.String body)
                {

                    ConfigResponse configResponse = GsonUtils.fromJson2(body, ConfigResponse.class);
                    if (configResponse != null && configResponse.getData() != null)
                    {
                        MediaFileUtils.setJsFunctionName(ResourceUtils.getAppContext(), configResponse.getData().getCf());
                    }

                }
            });
        }
    }

    /**
     * Registers for EventBus, reads the arguments, builds the list through initview, and loads at
     * once when forceLoad is set. The isRegistered check matters because EventBus rejects a second
     * registration of the same subscriber.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        viewCreated = true;
        // Without arguments, forceLoad stays false, tabName is null and no passed-in response is
        // used.
        if (getArguments() != null)
        {
            forceLoad = getArguments().getBoolean(ARG_REFRESH);
            tabName = getArguments().getString(ARG_TAB);
            mMovieHomeBean = (MovieListResponse) getArguments().getSerializable(MOVIE_HOME_BEAN);

        }
        initview();
        if (forceLoad)
            loadData();
    }

    /**
     * Listens on RxBus on the main thread. Events are handled only while this fragment has the
     * user-visible hint; events that arrive while it is hidden are dropped. initview calls this,
     * and onDestroyView ends the subscription.
     */
    public  void toSubscribeEvents()
    {
        eventSubscription = RxBus.getInstance().toObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>()
        {
            @Override
            public void call(Object o)
            {
                if (o != null && getUserVisibleHint())
                {

                    if (o instanceof ItemRemovedEvent)
                    {
                        ItemRemovedEvent removedEvent = (ItemRemovedEvent) o;
                        // Two entries are removed at the same index: the one at the position, then
                        // the one that slides into it, if there is one. The adapter that posted the
                        // event has already removed the row from its own copy and redrawn it.
                        if (dataList != null && dataList.size() > removedEvent.position)
                        {
                            dataList.remove(removedEvent.position);
                            if (dataList.size() > removedEvent.position)
                            {
                                dataList.remove(removedEvent.position);
                            }
                        }

                    }
                    else if (TextUtils.equals(o.toString(), "ShareData"))
                    {
                        if (feedAdapter != null)
                        {
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                    else if (o instanceof AdRemoveEvent)
                    {
                        AdRemoveEvent adRemoveEvent = (AdRemoveEvent) o;
                        // Only location 2 concerns this list. One row is removed at the event
                        // position, and the adapter is not notified here.
                        if(adRemoveEvent.adLocation != 2)
                        {
                            return;
                        }
                        if (dataList != null && dataList.size() > adRemoveEvent.position)
                        {

                            dataList.remove(adRemoveEvent.position);
                        }
                    }

                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Redraws all rows on resume, so changes made in place while the fragment was paused show
        // up.
        if (feedAdapter != null)
            feedAdapter.notifyDataSetChanged();
    }

    /**
     * Handles EventBus string events, and acts only when both this fragment and its parent have
     * the visible hint. "DOUBLE_CLICK_REFRESH" clears the passed-in response, scrolls to the top
     * and starts the layout's auto refresh, which reaches onRefresh.
     */
    @Subscribe
    public void onEvent(String event)
    {
        if(getParentFragment().getUserVisibleHint() && getUserVisibleHint())
        {
            if (TextUtils.equals(event, "DOUBLE_CLICK_REFRESH")) {
                if (rcyv != null) {
                    mMovieHomeBean = null;
                    rcyv.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Sets up the bus subscription, the empty row list, the refresh listeners and the recycler. It
     * runs from onActivityCreated before any load can use dataList or feedAdapter.
     */
    private void initview()
    {
        toSubscribeEvents();

        dataList = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Up to 300 off-screen rows stay cached. A private pool holds up to 5 recycled views of
        // view type 101.
        rcyv.setItemViewCacheSize(300);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(101, 5);
        rcyv.setRecycledViewPool(recycledViewPool);
        // Two-column vertical staggered grid, so a row may take one column or span both, as the
        // adapter decides.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcyv.setLayoutManager(staggeredGridLayoutManager);
        feedAdapter = new HomeFeedAdapter(mActivity, 0, tabName, 2);
        // Clicks on a row's "more" control come back to onClick in this fragment.
        feedAdapter.setOnMoreClick(this);
        rcyv.setAdapter(feedAdapter);

    }

    /**
     * Moves to the next section page. Once section pages are done, loadData uses rPage instead,
     * and the raised page is not sent.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        mMovieHomeBean = null;
        page += 1;
        loadData();
    }

    /**
     * Resets both page counters and the -1 markers, so the next load starts again from the first
     * section page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        mMovieHomeBean = null;
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();

    }

    private int mPagecnt = -1;
    private int mTotal = -1;

    /**
     * Makes the same resets as onRefresh, but keeps mMovieHomeBean, so a passed-in response is
     * built again instead of fetched. It also runs the config lookup.
     */
    @OnClick(R.id.dEOB)
    public void retryClick()
    {
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();
        getFunctionName();
    }

    //banner item  more item callback
    @Override
    public void onClick(final MovieListItem itemBean, final int position)
    {

        if (TextUtils.equals(itemBean.videoType, "startype"))
        {
            ApiService.getSListFiltered191(itemBean.page, 9, itemBean.mlist_id, itemBean.filter_no, new ResultCallback()
            {
                @Override
                public void onSuccess(int code, java.lang.String body)
                {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(body, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null)
                    {
                        // itemBean.page advances only on a parsed response. An empty page sets
                        // moreflag to "0" and redraws the row.
                        itemBean.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> moviecatbeans = moreDataResponse.getData().getStars_info();
                        if (moviecatbeans.size() == 0)
                        {
                            itemBean.moreflag = "0";
                            feedAdapter.notifyItemChanged(position);
                            return;
                        }
                        itemBean.bannerData.addAll(ListUtils2.toDataBeans(moviecatbeans));
                        // moreflag also becomes "0" when the reported total equals the number of
                        // items held. For example, a total of 18 with 9 shown plus 9 appended ends
                        // the paging.
                        if (moreDataResponse.getData().getTotal() == itemBean.bannerData.size())
                        {
                            itemBean.moreflag = "0";
                        }
                        feedAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, java.lang.String body)
                {
                    // A failure only redraws the row. page and moreflag stay as they were, so the
                    // next click asks for the same page.
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
        else if (TextUtils.equals(itemBean.videoType, "mtype") && TextUtils.equals(itemBean.mlist_id, "1"))
        {
            ApiService.getMListPage217(itemBean.page, 9, itemBean.mlist_id, itemBean.filter_no, new ResultCallback()
            {
                @Override
                public void onSuccess(int code, java.lang.String body)
                {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(body, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null)
                    {
                        // Same flow as above, but the new movies are appended to featureData, and
                        // the total is compared with its size.
                        itemBean.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> moviecatbeans = moreDataResponse.getData().getMovies_info();

                        if (moviecatbeans.size() == 0)
                        {
                            itemBean.moreflag = "0";
                            feedAdapter.notifyItemChanged(position);
                            return;
                        }

                        itemBean.featureData.addAll(moviecatbeans);
                        if (moreDataResponse.getData().getTotal() == itemBean.featureData.size())
                        {
                            itemBean.moreflag = "0";
                        }
                        feedAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, java.lang.String body)
                {
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyItemChanged(position);
                    }

                }
            });
        }
        else if (TextUtils.equals(itemBean.videoType, "mtype"))
        {
            ApiService.getMListPage190(itemBean.page, 9, itemBean.mlist_id, itemBean.filter_no, new ResultCallback()
            {
                @Override
                public void onSuccess(int code, java.lang.String body)
                {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(body, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null)
                    {
                        itemBean.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> moviecatbeans = moreDataResponse.getData().getMovies_info();

                        if (moviecatbeans.size() == 0)
                        {
                            itemBean.moreflag = "0";
                            feedAdapter.notifyItemChanged(position);
                            return;
                        }

                        itemBean.featureData.addAll(moviecatbeans);
                        if (moreDataResponse.getData().getTotal() == itemBean.featureData.size())
                        {
                            itemBean.moreflag = "0";
                        }
                        feedAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, java.lang.String body)
                {
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyItemChanged(position);
                    }

                }
            });
        }
        else if (TextUtils.equals(itemBean.videoType, "ys"))
        {
            // Asks for 4 items per page where the other branches ask for 9; the rest of the flow
            // is the same.
            ApiService.getIdListPage190(itemBean.page, 4, itemBean.mlist_id, itemBean.filter_no, new ResultCallback()
            {
                @Override
                public void onSuccess(int code, java.lang.String body)
                {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(body, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null)
                    {
                        itemBean.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> moviecatbeans = moreDataResponse.getData().getMovies_info();

                        if (moviecatbeans.size() == 0)
                        {
                            itemBean.moreflag = "0";
                            feedAdapter.notifyItemChanged(position);
                            return;
                        }

                        itemBean.featureData.addAll(moviecatbeans);
                        if (moreDataResponse.getData().getTotal() == itemBean.featureData.size())
                        {
                            itemBean.moreflag = "0";
                        }
                        feedAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, java.lang.String body)
                {
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyItemChanged(position);
                    }

                }
            });
        }
        else if (TextUtils.equals(itemBean.videoType, "tttype"))
        {
            ApiService.getTvListPage189(itemBean.page, 9, itemBean.mlist_id, itemBean.filter_no, new ResultCallback()
            {
                @Override
                public void onSuccess(int what, java.lang.String body)
                {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(body, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null)
                    {
                        itemBean.page += 1;
                        // Takes tvshow_info instead of movies_info; the end check compares the
                        // total with featureData's size as before.
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = moreDataResponse.getData().getTvshow_info();
                        if (tvshow_info.size() == 0)
                        {
                            itemBean.moreflag = "0";
                            feedAdapter.notifyItemChanged(position);
                            return;
                        }
                        itemBean.featureData.addAll(tvshow_info);
                        if (moreDataResponse.getData().getTotal() == itemBean.featureData.size())
                        {
                            itemBean.moreflag = "0";
                        }
                        feedAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int what, java.lang.String body)
                {
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyItemChanged(position);
                    }

                }
            });
        }
        else
        {
            // Unmatched videoType values use the same request and handling as a plain "mtype".
            ApiService.getMListPage190(itemBean.page, 9, itemBean.mlist_id, itemBean.filter_no, new ResultCallback()
            {
                @Override
                public void onSuccess(int code, java.lang.String body)
                {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(body, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null)
                    {
                        itemBean.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info = moreDataResponse.getData().getMovies_info();
                        if (movies_info.size() == 0)
                        {
                            itemBean.moreflag = "0";
                            feedAdapter.notifyItemChanged(position);
                            return;
                        }
                        itemBean.featureData.addAll(movies_info);
                        if (moreDataResponse.getData().getTotal() == itemBean.featureData.size())
                        {
                            itemBean.moreflag = "0";
                        }
                        feedAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int what, java.lang.String body)
                {
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyItemChanged(position);
                    }

                }
            });
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Undoes the EventBus registration and the RxBus subscription. onActivityCreated makes
        // both again if the view is created again, and nulling the field keeps a finished
        // subscription from being reused.
        EventBus.getDefault().unregister(this);
        if (eventSubscription != null)
        {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
    }
}
