/*
 * Shows paged search results for one keyword in a pull-to-refresh list, filtered by a row of radio
 * buttons into categories 0 to 3, with a cache slot for category 4 as well. Each radio change,
 * refresh, load-more or retry sets page and v_type and then calls loadData. loadData either reuses
 * the first page cached for that category in typ0..typ4 or requests it through
 * ApiService.searchVideosPaged. Results are grouped by getDetailInfo into MovieListItem rows in
 * dataList, which setDataNotify hands to the adapter. A report banner appears when page 2 arrives,
 * and result, if_bestmatch and charts_no are gathered for the analytics event sent the first time
 * the fragment becomes visible.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.adapter.SearchRadioAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.TextSpanUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for refresh, load-more and radio check changes, so each of these user
 * actions ends in a call to loadData.
 */
public class SearchResultFragment2 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unBind;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dlzm)
    View empty_view;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dATp)
    View ly_no_data;
    @BindView(R.id.dJsB)
    LinearLayout ll_adcontainer;
    @BindView(R.id.dErz)
    LinearLayout ly_report;
    @BindView(R.id.deOR)
    TextView tv_report_text;
    @BindView(R.id.dKSm)
    TextView tv_send_report;
    @BindView(R.id.dcqh)
    TextView tv_progress;
    @BindView(R.id.dnKe)
    ImageView iv_close;

    private SearchRadioAdapter radioAdapter;
    private List<MovieListItem> dataList;
    /**
     * Page index starting at 1; page 1 means a fresh load that clears dataList, while larger
     * values append to it. A failed load-more rolls it back by one.
     */
    private int page = 1;
    /**
     * Incremented on every loadData call. Each request keeps its own copy and drops its callback
     * when another load has started since, so a slow response for an old category or page cannot
     * overwrite newer results.
     */
    private int loadSeq = 0;
    /**
     * Category sent to the server and index into typ0..typ4: onCheckedChanged sets 0 for all, 1
     * for movies, 2 for TV shows and 3 for trailers.
     */
    private int v_type = 0;
    private String word;
    private int pagesize = 30;
    /**
     * Mirrors the refresh layout's no-more-data state; it is set when a page comes back empty or
     * unparseable and cleared only in onRefresh.
     */
    boolean noMoreData = false;
    /**
     * Set in onCreateView only when the parent fragment is a SearchResultsFragment; otherwise it
     * stays null.
     */
    private SearchResultsFragment baseFragment;

    private String source;
    private Animation animation;//动画
    private Animation animation1;//动画
    private boolean isShowReport = false;//是否显示举报

    private int mSource;
    private int result;//请求结果：1 有返回结果， 2 无返回结果
    private int search_type;
    private int if_bestmatch = 2;//有最佳匹配时为3，默认为2
    /**
     * Summed over every first page fetched from the server, across categories and refreshes; pages
     * served from the typ caches add nothing to it.
     */
    private int charts_no = 0;//board 非空的条目数
    @BindView(R.id.dHgu)
    RadioGroup rg_select;
    @BindView(R.id.dAFK)
    RadioButton rb_all;
    @BindView(R.id.dcqZ)
    RadioButton rb_tv_show;
    @BindView(R.id.daPz)
    RadioButton rb_mov;
    @BindView(R.id.dJiR)
    RadioButton rb_trailers;

    /**
     * First-page results cached per category and indexed by v_type. They are filled only from
     * page-1 network responses and never cleared, so returning to a category, or refreshing it,
     * reuses the list instead of sending a request.
     */
    List<SearchResultBean.SearchMovieDetailBean2> typ0 = new ArrayList<>();
    List<SearchResultBean.SearchMovieDetailBean2> typ1 = new ArrayList<>();
    List<SearchResultBean.SearchMovieDetailBean2> typ2 = new ArrayList<>();
    List<SearchResultBean.SearchMovieDetailBean2> typ3 = new ArrayList<>();
    List<SearchResultBean.SearchMovieDetailBean2> typ4 = new ArrayList<>();


    /**
     * smartRefreshLayout is null before binding and after unbind, so the check keeps a late
     * network callback from throwing.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * Ends the load-more animation; a false argument also blocks further load-more and records
     * this in noMoreData. Every call in this class passes true, so only the direct setNoMoreData
     * calls in onSuccess mark the end of the results.
     */
    private void finishLoadMore(boolean ishasNext) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!ishasNext) {
                smartRefreshLayout.setNoMoreData(true);
                noMoreData = true;
            }
        }
    }


    /**
     * Stores the keyword and search type both in the arguments bundle, which survives recreation,
     * and in the fields. onActivityCreated later re-reads the bundle and replaces source with the
     * launching intent's extra.
     */
    public static SearchResultFragment2 newInstance(String source, String key_word, int search_type) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_WORD", key_word);
        bundle.putInt("ARG_WORD_TYPE", search_type);
        SearchResultFragment2 fragment = new SearchResultFragment2();
        fragment.setArguments(bundle);
        fragment.search_type = search_type;
        fragment.source = source;
        fragment.word = key_word;
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds the parent fragment and binds the views here, so every @BindView field is set
        // before onActivityCreated runs initview.
        View view = inflater.inflate(R.layout.e7navi_header, container, false);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof SearchResultsFragment) {
            baseFragment = (SearchResultsFragment) parentFragment;
        }
        unBind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments override the values newInstance put in the fields, which is what keeps them
        // after the system recreates the fragment.
        if (getArguments() != null) {
            word = getArguments().getString("SEARCH_WORD");
            search_type = getArguments().getInt("ARG_WORD_TYPE");
        }
        // The extra defaults to 0 when it is absent; its string form is what setIsResume reports.
        mSource = getActivity().getIntent().getIntExtra("source", 0);
        source = mSource + "";

        // initview has to run first, because loadData uses the dataList, the adapter and the
        // animations it creates.
        initview();
        loadData();
    }


    private void initview() {
        rg_select.setVisibility(View.VISIBLE);
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rb_all.setOnCheckedChangeListener(this);
        rb_tv_show.setOnCheckedChangeListener(this);
        rb_mov.setOnCheckedChangeListener(this);
        rb_trailers.setOnCheckedChangeListener(this);

        // The list takes no focus and does not nested-scroll, and a cache of 300 item views keeps
        // rows bound instead of rebinding them while scrolling.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(mLayoutManager);

        radioAdapter = new SearchRadioAdapter(mActivity);
        radioAdapter.setWord(word);
        rcyv.setAdapter(radioAdapter);
        // While the report banner is visible, empty_view is shown only when scrolling stops past
        // three quarters of the content (see isSlideToBottom); every other stop hides it.
        rcyv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 当滑动的状态就会调用此方法
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (ly_report.getVisibility() == View.VISIBLE) {
                        if (rcyv.canScrollVertically(-1)) {
                            empty_view.setVisibility(View.GONE);
                        } else {
                            empty_view.setVisibility(View.GONE);
                        }
                        if (rcyv.canScrollVertically(1)) {
                            empty_view.setVisibility(View.GONE);
                        }
                        if (isSlideToBottom(recyclerView)) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Sending a report opens the FAQ feedback page with the banner text and then hides the
        // banner. isShowReport keeps onSuccess from showing it again for the rest of this
        // fragment's life.
        tv_send_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(FeedbackPage.FEEDBACK_FAQ);
                isShowReport = true;
                ly_report.setVisibility(View.GONE);
                ly_report.startAnimation(animation1);
                empty_view.setVisibility(View.GONE);
            }
        });
        // Closing the banner has the same lasting effect as sending a report, but opens no page.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowReport = true;
                ly_report.setVisibility(View.GONE);
                ly_report.startAnimation(animation1);
                empty_view.setVisibility(View.GONE);
            }
        });
        // Tab labels come from LanguageManager by numeric id, not from Android string resources.
        rb_all.setText(LanguageManager.getInstance().getStringById(358));
        rb_tv_show.setText(LanguageManager.getInstance().getStringById(204));
        rb_mov.setText(LanguageManager.getInstance().getStringById(124));
        rb_trailers.setText(LanguageManager.getInstance().getStringById(736));

        initAnimations_One();
    }

    /**
     * animation plays when the banner is shown on page 2; animation1 plays whenever it is
     * dismissed.
     */
    private void initAnimations_One() {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.m5slider_trigger);
        animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.t24tempers_timestamp);
    }

    /**
     * 是否已滑过内容的四分之三 是 true
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // Example: with range 1000, extent 400 and offset 350, the sum 750 is at least 1000/4*3 =
        // 750, so the result is true. The division happens before the multiply, so a range of 1001
        // also gives 750. A null view gives false.
        if (recyclerView == null)
            return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                recyclerView.computeVerticalScrollRange() / 4 * 3)
            return true;
        return false;
    }


    /**
     * Later pages always go to the network. A load of page 1 first resets the refresh state and
     * the list, then either serves a non-empty cache and returns, or logs an analytics event and
     * sends the request.
     */
    private void loadData() {
        // Incremented even on a cache hit, so a request still pending for the previous category is
        // ignored after a switch to a cached one.
        loadSeq++;
        if (page == 1) {
            finishRefresh();
            finishLoadMore(true);
            dataList.clear();
            ly_no_data.setVisibility(View.GONE);
            if (v_type == 0 && typ0.size() > 0) {
                setShowData(typ0);
                return;
            } else if (v_type == 1 && typ1.size() > 0) {
                setShowData(typ1);
                return;
            } else if (v_type == 2 && typ2.size() > 0) {
                setShowData(typ2);
                return;
            } else if (v_type == 3 && typ3.size() > 0) {
                setShowData(typ3);
                return;
            } else if (v_type == 4 && typ4.size() > 0) {
                setShowData(typ4);
                return;
            } else {
                // Event ids 6 to 9 match categories 1 to 4; category 0 sends no event here.
                if (v_type == 1) {
                    AnalyticsLogger.sendWordItemEvent(6, "", word,
                            SearchFragment.search_text_type, 1, "", 0, 0);

                } else if (v_type == 2) {
                    AnalyticsLogger.sendWordItemEvent(7, "", word,
                            SearchFragment.search_text_type, 1, "", 0, 0);

                } else if (v_type == 3) {
                    AnalyticsLogger.sendWordItemEvent(8, "", word,
                            SearchFragment.search_text_type, 1, "", 0, 0);

                } else if (v_type == 4) {
                    AnalyticsLogger.sendWordItemEvent(9, "", word,
                            SearchFragment.search_text_type, 4, "", 0, 0);

                }

            }


        }

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Freezes this call's sequence number so both callbacks can tell whether they are stale.
        final int seq = loadSeq;
        ApiService.searchVideosPaged(word, page, v_type, new ResultCallback() {
            @Override
            public void onFailed(int code, String failedMsg) {
                ly_progress.setVisibility(View.GONE);
                if (seq != loadSeq) {
                    return;
                }
                // A failed load-more undoes the increment made in onLoadMore, so the next attempt
                // asks for the same page; page 1 stays at 1.
                if (page > 1) {
                    page -= 1;
                }
                finishRefresh();
                finishLoadMore(true);
                // The retry button calls retryClick, which reloads from page 1.
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                ly_progress.setVisibility(View.GONE);
                if (seq != loadSeq) {
                    return;
                }
                ly_no_data.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Only a fresh load clears the list; on later pages getDetailInfo appends to it.
                if (page == 1) {
                    dataList.clear();
                }
                SearchResultBean searchResul = GsonUtils.fromJson2(response, SearchResultBean.class);
                if (searchResul != null) {
                    if (searchResul.data.mtt_list != null && searchResul.data.mtt_list.size() > 0) {
                        // Rows are built and the adapter is notified before the first-page
                        // statistics and the cache are updated.
                        getDetailInfo(searchResul.data.mtt_list);
                        setDataNotify();
                        if (page == 1) {
                            // Scans the first page for analytics: any item with best == 1 sets
                            // if_bestmatch to 3, and each item with a non-empty board adds one to
                            // charts_no.
                            for (int i = 0; i < searchResul.data.mtt_list.size(); i++) {
                                SearchResultBean.SearchMovieDetailBean2 searchRadioBean = searchResul.data.mtt_list.get(i);
                                if (searchRadioBean.best == 1) {
                                    if_bestmatch = 3;
                                }
                                if (!TextUtils.isEmpty(searchRadioBean.board)) {
                                    charts_no += 1;
                                }
                            }

                            // Caches the first page under the current category so a later switch
                            // back is served without a request.
                            if (v_type == 0) {
                                typ0.addAll(searchResul.data.mtt_list);
                            }
                            if (v_type == 1) {
                                typ1.addAll(searchResul.data.mtt_list);
                            }
                            if (v_type == 2) {
                                typ2.addAll(searchResul.data.mtt_list);
                            }
                            if (v_type == 3) {
                                typ3.addAll(searchResul.data.mtt_list);
                            }
                            if (v_type == 4) {
                                typ4.addAll(searchResul.data.mtt_list);
                            }
                        }
                        // The banner appears each time a second page arrives, unless the user has
                        // already sent or closed it; string 453 is filled with the keyword.
                        if (page == 2 && !isShowReport) {
                            ly_report.setVisibility(View.VISIBLE);
                            ly_report.startAnimation(animation);
                            empty_view.setVisibility(View.VISIBLE);
                            tv_report_text.setText(TextSpanUtils.formatString(LanguageManager.getInstance().
                                    getStringById(453), word));
                        }
                        result = 1;
                    } else {
                        // An empty list ends paging: the no-data view appears only on page 1, the
                        // adapter is refreshed, further load-more is blocked and a toast is shown.
                        result = 2;
                        if (page == 1) {
                            ly_no_data.setVisibility(View.VISIBLE);
                        }
                        setDataNotify();
                        smartRefreshLayout.setNoMoreData(true);
                        noMoreData = true;
                        ToastUtils.showShort(ResourceUtils.getString(R.string.load_end));
                    }
                } else {
                    // When parsing yields null, the same end-of-results handling applies as for an
                    // empty list.
                    result = 2;
                    if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }
                    setDataNotify();
                    smartRefreshLayout.setNoMoreData(true);
                    noMoreData = true;
                    ToastUtils.showShort(ResourceUtils.getString(R.string.load_end));
                }
            }
        });
    }

    /**
     * 设置展示数据
     *
     * @param list
     */
    private void setShowData(List<SearchResultBean.SearchMovieDetailBean2> list) {
        // Used only on the page-1 cache path, so getDetailInfo builds the first-page row layout.
        getDetailInfo(list);
        setDataNotify();
    }

    /**
     * On page 1 with n results, n >= 9 gives three rows: type 0 holding items 0-8, a type 2 row
     * with no data, and type 0 holding items 9 to n-1. For example, 30 results give rows of 9, the
     * marker row, then 21, and exactly 9 results leave the third row empty. With fewer than 9
     * results there are two rows: type 0 holding all of them, then type 2. A null list adds
     * nothing.
     */
    private void getDetailInfo(List<SearchResultBean.SearchMovieDetailBean2> list) {
        if (list != null) {
            if (page == 1) {
                // 第一页：前 9 条之后插入一个 type = 2 的条目
                if (list.size() >= 9) {
                    MovieListItem movieListItem1 = new MovieListItem();
                    movieListItem1.type = 0;
                    movieListItem1.SearchData = new ArrayList<>();
                    movieListItem1.SearchData.addAll(list.subList(0, 9));
                    dataList.add(movieListItem1);

                    MovieListItem movieListItem2 = new MovieListItem();
                    movieListItem2.type = 2;
                    dataList.add(movieListItem2);

                    MovieListItem movieListItem3 = new MovieListItem();
                    movieListItem3.type = 0;
                    movieListItem3.SearchData = new ArrayList<>();
                    movieListItem3.SearchData.addAll(list.subList(9, list.size()));
                    dataList.add(movieListItem3);
                } else {
                    MovieListItem movieListItem1 = new MovieListItem();
                    movieListItem1.type = 0;
                    movieListItem1.SearchData = new ArrayList<>();
                    movieListItem1.SearchData.addAll(list);
                    dataList.add(movieListItem1);

                    MovieListItem movieListItem2 = new MovieListItem();
                    movieListItem2.type = 2;
                    dataList.add(movieListItem2);
                }
            } else {
                // Three rows means page 1 had at least 9 results, so later pages extend that
                // trailing group. After a shorter first page, each later page becomes a new row of
                // its own.
                if (dataList.size() == 3) {
                    dataList.get(2).SearchData.addAll(list);
                } else {
                    MovieListItem movieListItem = new MovieListItem();
                    movieListItem.type = 0;
                    movieListItem.SearchData = new ArrayList<>();
                    movieListItem.SearchData.addAll(list);
                    dataList.add(movieListItem);
                }
            }

        }
    }

    /**
     * 刷新UI
     */
    private void setDataNotify() {
        // Passes the same dataList instance each time and redraws the whole list.
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public void setViewText(){
        tv_send_report.setText(LanguageManager.getInstance().getStringById(447));
        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        btnRetry.setText(ResourceUtils.getString(R.string.retry));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts paging at page 1; for a category that is already cached this shows the cache
        // again without a request.
        noMoreData = false;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before loading; onFailed rolls it back if the request fails.
        page += 1;
        loadData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.dAFK:
                if (isChecked) {
                    page = 1;
                    v_type = 0;
                    loadData();
                }
                break;
            case R.id.dcqZ:
                if (isChecked) {
                    page = 1;
                    v_type = 2;
                    loadData();
                }
                break;
            case R.id.daPz:
                if (isChecked) {
                    page = 1;
                    v_type = 1;
                    loadData();
                }
                break;
            case R.id.dJiR:
                if (isChecked) {
                    page = 1;
                    v_type = 3;
                    loadData();
                }
                break;
        }
    }

    /**
     * Left empty; the first load starts from onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    @OnClick(R.id.dEOB)
    public void retryClick() {
        page = 1;
        loadData();
    }

    /**
     * Checking a button fires onCheckedChanged, which loads the matching category; 1 selects
     * movies and 2 TV shows, as with v_type. A button that is already checked fires nothing, and
     * other values are ignored.
     */
    public void setClickRadioButton(int type) {
        if (type == 0) {
            rb_all.setChecked(true);
        } else if (type == 1) {
            rb_mov.setChecked(true);
        } else if (type == 2) {
            rb_tv_show.setChecked(true);
        } else if (type == 3) {
            rb_trailers.setChecked(true);
        }
    }

    public void setIsResume() {
        // Sends the values gathered so far; when if_bestmatch is 3 the flag argument is also "1".
        AnalyticsLogger.sendResultEvent(source, 8, if_bestmatch == 3 ? "1" : "0", result, word,
                "null", if_bestmatch, search_type, charts_no);
    }

    private void gotoDetail(FeedbackPage feedbackPage) {
        // Opens the container activity on the given feedback page, passing the banner's current
        // text and feedback type 17.
        Intent intent = new Intent(getActivity(), PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", feedbackPage.getValue());
        intent.putExtra("text", tv_report_text.getText().toString());
        intent.putExtra("fb_type", 17);
        getActivity().startActivity(intent);
    }

    /**
     * Makes the visibility event in setUserVisibleHint fire only once per fragment instance.
     */
    boolean isShowSh = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; showAd has no body here.
        showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint() && !isShowSh) {
                isShowSh = true;
                setIsResume();//上报显示事件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume and left empty.
     */
    public void showAd() {
    }

}
