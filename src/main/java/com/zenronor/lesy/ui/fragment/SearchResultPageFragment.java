/*
 * Shows one page of search results for a word. It requests results page by page from ApiService,
 * turns each response into list rows for SearchResultAdapter3, and logs analytics for result
 * exposure and for taps. Lifecycle order matters: newInstance and onCreate set the word and search
 * settings, onCreateView binds views and finds the parent SearchResultsFragment, and
 * onActivityCreated builds the adapter before the first request. The page counter, dataList and
 * the analytics fields p_if_tags, p_order, if_bestmatch, charts_no and isShowSh are shared between
 * the network callbacks and the click handlers.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.DataHolder;
import com.zenronor.lesy.data.SearchPoint;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.SearchListItem;
import com.zenronor.lesy.data.bean.SearchResult;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.SearchItemAdapter;
import com.zenronor.lesy.ui.adapter.SearchResultAdapter3;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.StoragePaths;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultPageFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, SearchItemAdapter.OnItemClickListener, SearchResultAdapter3.OnRadioClickListener {

    @BindView(R.id.dioF)
    CustomRecyclerView rcyv;

    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;

    Unbinder unBind;
    @BindView(R.id.dEOB)
    Button btnRetry;

    @BindView(R.id.dKpq)
    View ly_progress;

    @BindView(R.id.dATp)
    View ly_no_data;

    @BindView(R.id.dJsB)
    LinearLayout ll_adcontainer;

    @BindView(R.id.dcqh)
    TextView tv_progress;

    /**
     * 1-based page that loadData requests. Refresh and retry reset it to 1, load-more raises it,
     * and a failed later page lowers it again.
     */
    private int page = 1;
    private int pagesize = 30;
    private boolean isShowReport = false;

    private SearchFragment searchMovieFragment;

    private int mSource;
    /**
     * newInstance sets this, then onCreate overwrites it with mSource as text; setIsResume sends
     * it with the exposure event.
     */
    public String source;
    private String word;
    private SearchPoint searchPoint;
    /**
     * Passed to every analytics event as the search type.
     */
    private int search_type;
    private int p_if_tags;
    /**
     * 0 makes getDetailInfo put results in one group ahead of the related words. Any other value
     * puts related words first and splits results into groups of six.
     */
    private int search_from_pageNum;

    private int p_order=0;
    /**
     * Starts at 2 and becomes 3 once any scanned result has best or medit equal to 1. Later pages
     * do not set it back.
     */
    private int if_bestmatch=2;
    /**
     * Set in onCreateView only when the parent is a SearchResultsFragment; otherwise it stays
     * null, and it is handed to the adapter either way.
     */
    private SearchResultsFragment baseFragment;

    private SearchResultAdapter3 resultAdapter;
    /**
     * Rows handed to the adapter: cleared when page 1 succeeds and appended to on later pages.
     */
    private List<SearchListItem> dataList;

    /**
     * Values go both into the arguments bundle and straight into fields; onCreate reads them back
     * from the bundle, which keeps them when the fragment is recreated. source is not in the
     * bundle.
     */
    public static SearchResultPageFragment newInstance(String source, String word, int searchType, int gopageNum) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_WORD", word);
        bundle.putInt("ARG_WORD_TYPE", searchType);
        bundle.putInt("gopageNum", gopageNum);
        SearchResultPageFragment fragment = new SearchResultPageFragment();
        fragment.search_type = searchType;
        fragment.search_from_pageNum = gopageNum;
        fragment.source = source;
        fragment.word = word;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's "source" number (default 0) replaces any source given to newInstance.
        mSource = getActivity().getIntent().getIntExtra("source", 0);
        source = mSource + "";

        if (getArguments() != null) {
            word = getArguments().getString("SEARCH_WORD");
            search_type = getArguments().getInt("ARG_WORD_TYPE");
            search_from_pageNum = getArguments().getInt("gopageNum");
        }

        // Looked up after the arguments are read, so the key is the restored word.
        searchPoint = DataHolder.getInstance().getSearchPoint(word);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v22register_maximum, container, false);
        unBind = ButterKnife.bind(this, view);

        // Only a SearchResultsFragment parent is kept, so initview gets either that fragment or
        // null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof SearchResultsFragment) {
                baseFragment = (SearchResultsFragment) parentFragment;
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview must run before loadData, because the callbacks write into dataList and
        // resultAdapter.
        initview();
        loadData();
    }

    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled, so onLoadMore is not triggered unless it is enabled again;
        // refresh and retry still reload page 1.
        smartRefreshLayout.setEnableLoadMore(false);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);

        rcyv.setNestedScrollingEnabled(false);
        // Up to 300 off-screen rows are kept built, and the list gets a view pool of its own
        // rather than a shared one.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(manager);

        // The adapter takes baseFragment, so onCreateView must have run first; calling initview
        // from onActivityCreated keeps that order.
        resultAdapter = new SearchResultAdapter3(mActivity, baseFragment);
        resultAdapter.setWord(word);
        resultAdapter.setRadioClickLister(this);
        rcyv.setAdapter(resultAdapter);
        resultAdapter.setItemClickLister(this);

        // Maps rows whose downStatus is 8 by youtube id minus its last three characters, and hands
        // the map to the adapter. For example, "abcdefgh123" becomes key "abcdefgh"; ids of three
        // characters or fewer give index <= 0 and are skipped.
        Map<String, DownVideo> map = new HashMap<>();
        List<DownVideo> tasks = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownVideo.class)
                        .whereEquals("downStatus", Integer.valueOf(8))
        );
        if (tasks != null) {
            for (DownVideo task : tasks) {
                String youtubeId = task.getYoutubeId();
                if (task.getDownStatus() == 8 && !TextUtils.isEmpty(youtubeId)) {
                    //去掉末尾3个字符作为key
                    int index = youtubeId.length() - 3;
                    if (index > 0 && youtubeId.length() > index)
                        map.put(youtubeId.substring(0, index), task);
                }
            }
            // When the query returns null, the adapter gets no map at all.
            resultAdapter.setDownMap(map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested on every resume, into ll_adcontainer.
        showAd();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, which is why the request callbacks check them before
        // use.
        super.onDestroyView();
        if (unBind != null) {
            unBind.unbind();
            unBind = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadData() {
        // Requests whatever page currently holds, so callers set page before calling.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiService.searchPaged205(word, page, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                // A failure that arrives after the views are unbound has nothing left to show.
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // A failed first page shows the empty view. A failed later page steps page back so
                // the next load-more asks for the same page again; for example, page 3 fails, page
                // becomes 2, and the next onLoadMore requests 3.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }

            @Override
            public void onSuccess(int status, String json) {
                // A late answer still fills the list and stores its related word; only the
                // unbound views are skipped.
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                    ly_no_data.setVisibility(View.GONE);
                }
                finishRefresh();
                // Passes true, so the no-more-data flag is never set from here.
                finishLoadMore(true);

                // Page 1 replaces the rows, while later pages append to them.
                if (page == 1) {
                    dataList.clear();
                }


                SearchResult searchResult = GsonUtils.fromJson2(json, SearchResult.class);

                // A failed parse or missing data on page 1 shows the empty view; on later pages
                // the existing rows stay as they were.
                if (searchResult != null && searchResult.data != null) {
                    getDetailInfo(searchResult);
                    setDataNotify();
                }else if (page == 1 && ly_no_data != null){
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Turns one response into adapter rows: a type 0 row with the results as grouped lists and a
     * type 3 row with the related words. While scanning results it updates if_bestmatch and counts
     * results that have a board into charts_no.
     */
    private void getDetailInfo(SearchResult searchResult) {
        List<SearchResult.SearceAllSearchMovieDetail> mtt_list = searchResult.data.mtt_list;//搜索结果
        List<String> rltd_word = searchResult.data.rltd_word;//相关搜索

        // 0: the whole result list becomes one group placed before the related words, and the
        // first related word is also saved to the stored history.
        if (search_from_pageNum == 0) {
            if (mtt_list != null && mtt_list.size() > 0) {
                List<List<SearchResult.SearceAllSearchMovieDetail>> tempLists = new ArrayList<>();
                for (int i = 0; i < mtt_list.size(); i++) {
                    SearchResult.SearceAllSearchMovieDetail movieDetail= mtt_list.get(i);
                    if (movieDetail.best ==1 ||movieDetail.medit==1){//精准与最佳匹配
                        if_bestmatch=3;//最佳匹配
                    }
                    if (!TextUtils.isEmpty(movieDetail.board)){
                        charts_no++;
                    }
                }
                // The exposure event goes out once per fragment, after the first non-empty result
                // list is scanned, so the counts it sends come from that response.
                if (!isShowSh) {//曝光
                    setIsResume();
                }

                tempLists.add(mtt_list);
                SearchListItem resultItem = new SearchListItem();
                resultItem.type = 0;
                resultItem.mtt_list = tempLists;
                resultItem.isShowLine = false;
                dataList.add(resultItem);
            }
            if (rltd_word != null && rltd_word.size() > 0) {
                setRelateData(rltd_word.get(0));
                SearchListItem relatedItem = new SearchListItem();
                relatedItem.type = 3;
                relatedItem.rltd_word = rltd_word;
                dataList.add(relatedItem);
            }
        } else {
            // Any other value: related words come first and are not saved to the history.
            if (rltd_word != null && rltd_word.size() > 0) {
                SearchListItem relatedItem = new SearchListItem();
                relatedItem.type = 3;
                relatedItem.rltd_word = rltd_word;
                dataList.add(relatedItem);
            }
            if (mtt_list != null && mtt_list.size() > 0) {
                List<List<SearchResult.SearceAllSearchMovieDetail>> tempLists = new ArrayList<>();
                List<SearchResult.SearceAllSearchMovieDetail> tempList = null;
                for (int i = 0; i < mtt_list.size(); i++) {
                    SearchResult.SearceAllSearchMovieDetail movieDetail = mtt_list.get(i);
                    if (movieDetail.best==1 ||movieDetail.medit==1){//精准与最佳匹配
                        if_bestmatch=3;//最佳匹配
                    }

                    if (!TextUtils.isEmpty(movieDetail.board)){
                        charts_no++;
                    }
                    //每6条分为一组
                    if (i % 6 == 0) {
                        // A new group opens at i = 0, 6, 12 and so on, so 14 results become groups
                        // of 6, 6 and 2. Because i = 0 always opens a group, tempList is never
                        // null at the add below.
                        tempList = new ArrayList<>();
                        tempLists.add(tempList);
                    }
                    tempList.add(movieDetail);
                }
                if (!isShowSh) {//曝光
                    setIsResume();
                }
                SearchListItem resultItem = new SearchListItem();
                resultItem.type = 0;
                resultItem.mtt_list = tempLists;
                resultItem.isShowLine = false;
                dataList.add(resultItem);
            }
        }

    }

    /**
     * Keeps a newest-first list of at most 10 related words under "USER_RELATE_SEARCH_DATA", and
     * skips words found in StoragePaths.tvList. With 10 already stored, the new word goes to the
     * front and the oldest one is dropped.
     */
    private void setRelateData(String rltd_word) {
        if (StoragePaths.tvList.contains(rltd_word)) {
            return;
        }

        List<String> list = com.hdl.m3u8.utils.SpListUtils.getList(mActivity, "USER_RELATE_SEARCH_DATA");

        list.add(0, rltd_word);
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }
        com.hdl.m3u8.utils.SpListUtils.saveList(mActivity, "USER_RELATE_SEARCH_DATA", list);
    }

    /**
     * Hands the whole list to the adapter and redraws every row, whether the rows were replaced or
     * appended.
     */
    private void setDataNotify() {
        resultAdapter.setDatas(dataList);
        resultAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.dEOB})
    public void retryClick() {
        // Retry always restarts at the first page, so a successful retry replaces the rows.
        page = 1;
        loadData();
    }

    /**
     * A related-word tap starts a new search with text type 6 through the SearchFragment given to
     * setFragment. Without one, only the analytics event is sent.
     */
    @Override
    public void hotwordclick(String relateSearch) {
        p_order=0;p_if_tags=0;
        if (searchMovieFragment != null) {
            SearchFragment.search_text_type = 6;
            searchMovieFragment.gotoSearch(relateSearch, 6);
        }
        AnalyticsLogger.sendWordOrderEvent(9, "", search_type, word, 4, p_if_tags, p_order, "1");
    }

    /**
     * Logs a result tap. p_if_tags is 3 for best with a board, 1 for any other best or medit
     * match, 0 with no board, and 2 otherwise; for example, best 0, medit 0 and a board give 2.
     * contentCode maps data_type 1, 3, 4 and 5 to "1", "2", "4" and "3", and stays "1" for other
     * types.
     */
    @Override
    public void itemClick(SearchResult.SearceAllSearchMovieDetail searceMovieDetail, int position) {
        p_order=0;
        if (searceMovieDetail.best == 1 && !TextUtils.isEmpty(searceMovieDetail.board)) {
            p_if_tags = 3;//最佳匹配+热播榜单
        } else if (searceMovieDetail.best == 1 || searceMovieDetail.medit == 1) {
            p_if_tags = 1;//最佳匹配
        } else if (TextUtils.isEmpty(searceMovieDetail.board)) {
            p_if_tags = 0;
        } else {
            p_if_tags = 2;//热播榜单
        }

        String contentCode="1";
        if (searceMovieDetail.data_type ==1){
            contentCode="1";
        }else if (searceMovieDetail.data_type ==3){
            contentCode="2";
        }else if (searceMovieDetail.data_type ==4){
            contentCode="4";
        }else if (searceMovieDetail.data_type ==5){
            contentCode="3";
        }

        // data_type 5 is logged with search type 5, and every other type with 1.
        int searchType=1;
        if (searceMovieDetail.data_type==5){
            searchType=5;
        }
        AnalyticsLogger.sendWordOrderEvent(1, searceMovieDetail.id, search_type, word, searchType, p_if_tags, position, contentCode);
    }

    /**
     * Logs an episode tap and opens it. order 0 to 5 maps to event ids 13 to 18, and any other
     * order keeps 0; the tag and content codes follow the same rules as itemClick.
     */
    @Override
    public void itemClickEPSNum(SearchResult.SearceAllSearchMovieDetail searceMovieDetail,
                                MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 epsBeanNew,
                                int order, int position, boolean isShowMore, List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> list) {
        int eventId = 0;
        switch (order) {
            case 0:
                eventId = 13;
                break;
            case 1:
                eventId = 14;
                break;
            case 2:
                eventId = 15;
                break;
            case 3:
                eventId = 16;
                break;
            case 4:
                eventId = 17;
                break;
            case 5:
                eventId = 18;
                break;
        }
        p_order=0;
        if (searceMovieDetail.best == 1 && !TextUtils.isEmpty(searceMovieDetail.board)) {
            p_if_tags = 3;//最佳匹配+热播榜单
        } else if (searceMovieDetail.best == 1 || searceMovieDetail.medit == 1) {
            p_if_tags = 1;//最佳匹配
        } else if (TextUtils.isEmpty(searceMovieDetail.board)) {
            p_if_tags = 0;
        } else {
            p_if_tags = 2;//热播榜单
        }

        String contentCode="1";
        if (searceMovieDetail.data_type ==1){
            contentCode="1";
        }else if (searceMovieDetail.data_type ==3){
            contentCode="2";
        }else if (searceMovieDetail.data_type ==4){
            contentCode="4";
        }else if (searceMovieDetail.data_type ==5){
            contentCode="3";
        }
        AnalyticsLogger.sendWordOrderEvent(eventId, searceMovieDetail.id, search_type, word, 1, p_if_tags, position, contentCode);

        // With isShowMore, slot 2 opens the full episode list and slots 3 to 5 stand for the last
        // three episodes; with 20 episodes, order 3, 4 and 5 pick indexes 17, 18 and 19. Otherwise
        // order is used as the index, and the incoming epsBeanNew is replaced in every branch.
        if (isShowMore && order == 2) {//跳转到全部剧集
            IntentHelper.openDetailList(getActivity(), searceMovieDetail.id, searceMovieDetail.title, search_type, word);
        } else {
            if (isShowMore && order == 3) {
                epsBeanNew = list.get(list.size() - 3);
            } else if (isShowMore && order == 4) {
                epsBeanNew = list.get(list.size() - 2);
            } else if (isShowMore && order == 5) {
                epsBeanNew = list.get(list.size() - 1);
            } else {
                epsBeanNew = list.get(order);
            }

            //跳转到播放电视剧
            int player_type = 2;
            IntentHelper.openEpisodePlayer(getActivity(), searceMovieDetail.id, searceMovieDetail.ssn_id + "", epsBeanNew.id + "", 4, player_type, searceMovieDetail.title, 3, "", "", false);
        }
    }

    /**
     * A see-all tap clears both tag fields and logs event 4 with zero tags and position 0.
     */
    @Override
    public void itemClickMSeeall() {
        p_order=0;
        p_if_tags=0;

        AnalyticsLogger.sendWordOrderEvent(4, "", search_type, word, 1, 0, 0, "1");
    }

    @Override
    public void checked(int id) {

    }

    /**
     * Has to be called before hotwordclick can start a search.
     */
    public void setFragment(SearchFragment searchMovieFragment) {
        this.searchMovieFragment = searchMovieFragment;
    }

    @Override
    public void setViewText() {
        // Needs the bound views, so it only works while the view is bound.
        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        btnRetry.setText(ResourceUtils.getString(R.string.retry));
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * With false, the layout is also marked as having no more data; loadData passes true.
     */
    private void finishLoadMore(boolean isHasMoreData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isHasMoreData) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }
    public void showAd() {
        if (getActivity() != null) {
            BannerAdManager.getInstance().showSecondaryBanner(ll_adcontainer, getActivity());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Moves to the next page before loading; the failure path in loadData steps it back.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh restarts at page 1, so a successful load clears the old rows.
        page = 1;
        loadData();
    }

    boolean isShowSh = false;//只发送一次
    private int charts_no = 0;//热播榜单出现的次数
    /**
     * Sends the exposure event and sets isShowSh so getDetailInfo does not call it again. The
     * match flag is "1" when if_bestmatch is 3 and "0" otherwise.
     */
    public void setIsResume(){
        isShowSh = true;
        AnalyticsLogger.sendResultEvent(source,9,if_bestmatch==3?"1":"0",1,word,"null",if_bestmatch,search_type,charts_no);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            getUserVisibleHint();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
