/*
 * Loads one list of videos into a two-column grid and filters it in memory by title as the user
 * types. onActivityCreated reads the stored source, wires the views in initview, starts loadData,
 * then applies any word a hosting SearchActivity passed in. The network callback fills dataList,
 * shuffles it into the adapter and reapplies the last search key. dataList holds the full loaded
 * set and searchData the current matches; filterByTitle decides which one the adapter shows. Views
 * come from a ButterKnife binding made in onCreateView and cleared in onDestroyView, and the
 * callbacks return early once ly_progress has been nulled.
 */
package com.zenronor.lesy.ui.x.zenronor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.VideoListResponse;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.activity.SearchActivity;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索fragment
 */
public class SearchFragment extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.dEOB)
    Button btnRetry;
    /**
     * Created in initview; setDataNotify checks it for null, but filterByTitle uses it directly
     * once data exists.
     */
    private SearchResultAdapter resultAdapter;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.deyz)
    EditText edit_search;
    /**
     * Full result set from the last loads, created in initview, so initview must run before
     * loadData or filterByTitle touch it.
     */
    private List<VideoListResponse.VideoItem> dataList;
    private String source;
    /**
     * Reset to 1 by refresh and retry; only page 1 clears dataList and may show the empty view.
     */
    private int page = 1;
    private int pagesize = 30;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dATp)
    View ly_no_data;
    @BindView(R.id.dIXm)
    ImageView iv_remove_ad;
    @BindView(R.id.dDmH)
    ImageView iv_setting;
    @BindView(R.id.dcqh)
    TextView tv_progress;
    /**
     * Current matches; setDatas copies them into the adapter, so clearing this list later does not
     * empty the grid by itself.
     */
    List<VideoListResponse.VideoItem> searchData = new ArrayList<>();
    /**
     * Taken from the last non-empty response and handed to the adapter, which passes it on to the
     * player when an item is tapped.
     */
    private String vreg;
    /**
     * Last key given to filterByTitle, kept so a load that finishes later can reapply it.
     */
    private String searchKey;

    Unbinder unBind;



    /**
     * Sets an empty argument bundle; nothing here reads arguments back.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the view; the binding
        // is kept for onDestroyView.
        View view = inflater.inflate(R.layout.p1stream_keyboard, container, false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Empty, so loading starts from onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Only pull-to-refresh is active; load-more stays off, so the layout does not trigger
        // onLoadMore and page normally stays at 1.
        smartRefreshLayout.setEnableLoadMore(false);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views bound instead of recycling them, trading memory
        // for smoother scrolling.
        rcyv.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rcyv.setRecycledViewPool(recycledViewPool);
        // Two columns, matching the half-width card size computed in SearchResultAdapter's holder.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        rcyv.setLayoutManager(layoutManager);
        resultAdapter = new SearchResultAdapter(mActivity);
        rcyv.setAdapter(resultAdapter);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On each edit the full text first goes to SubscriptionManager; when it returns
                // true a Refresh_UI broadcast with showtype 2 is sent, and the grid is filtered by
                // the same text either way.
                boolean isRefresh = SubscriptionManager.getInstance().checkDownloadResolution(s.toString(), getActivity());
                if (isRefresh) {
                    // getActivity is null while the fragment is detached, so the broadcast is
                    // skipped then.
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.Refresh_UI);
                        intent.putExtra("showtype",2);
                        getActivity().sendBroadcast(intent);
                    }
                }
                filterByTitle(s.toString());

            }
        });
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside SearchActivity this icon, swapped in setupForSearchActivity, closes the
                // activity; elsewhere it opens settings.
                if (getActivity() instanceof SearchActivity) {
                    mActivity.finish();
                } else {
                    IntentHelper.openSettings(mActivity);

                }

            }
        });

        iv_remove_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseActivity.startActivity(mActivity, -1);
            }
        });



    }


    /**
     * 看看是否要改頁面
     */
    private void setupForSearchActivity() {
        // Only a SearchActivity host changes anything: the remove-ad icon is hidden, the intent's
        // word extra is applied, and the settings icon is replaced.
        final Activity activity = getActivity();
        if (activity instanceof SearchActivity) {
            iv_remove_ad.setVisibility(View.GONE);
            Intent intent = activity.getIntent();
            String word = intent.getStringExtra("word");
            if(!TextUtils.isEmpty(word)){
                // Runs right after loadData starts, so dataList is usually still empty; the word
                // is kept by filterByTitle and applied once data loads.
                filterByTitle(word);
            }
            iv_setting.setImageDrawable(ResourceUtils.getDrawable(R.drawable.w12callback_insets));

        }


    }

    /**
     * Shows progress and requests the list; the callback hides progress, ends any refresh, then
     * either fills dataList or shows retry and, on page 1, the empty view.
     */
    private void loadData() {
        // 正在加载
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);


        ApiService.getInfo194(new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                // unbind nulls ly_progress, so a response arriving after the view is destroyed
                // returns here without touching dead views.
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);//没有分页， 直接返回true
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);

                }
                // On failure dataList is left unchanged; the empty view only appears for the first
                // page.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);//没有分页， 直接返回true
                if (page == 1) {
                    // Cleared only on page 1, so a later page appends instead of replacing.
                    dataList.clear();
                }
                // A null parse result or an empty infolist counts as no data and falls to the else
                // branch.
                VideoListResponse response = GsonUtils.fromJson2(msg, VideoListResponse.class);
                if (response != null &&
                        response.data.infolist != null
                        && response.data.infolist.size() > 0) {
                    vreg = response.data.vreg;

                    // Both infolist and infolist_t are appended, though only infolist is checked
                    // for emptiness.
                    dataList.addAll(response.data.infolist);
                    dataList.addAll(response.data.infolist_t);

                    setDataNotify();
                    // Reapplies a key typed or passed in while the request was in flight; without
                    // one the shuffled full list stays shown.
                    if (!TextUtils.isEmpty(searchKey)) {
                        filterByTitle(searchKey);
                    }


                } else {
                    if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }

                }


            }
        });
    }


    /**
     * Fills the loading label and retry button text from ResourceUtils string resources.
     */
    @Override
    public void setViewText() {


        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        btnRetry.setText(ResourceUtils.getString(R.string.retry));

    }

    /**
     * Shuffles dataList in place before showing it, so every successful load and every clearing of
     * the search reorders the full list.
     */
    private void setDataNotify() {

        if (resultAdapter != null) {
             Collections.shuffle(dataList); // 打乱列表顺序

            resultAdapter.setDatas(dataList,vreg);
            resultAdapter.notifyDataSetChanged();

        }
    }


    @OnClick({R.id.dEOB})
    public void retryClick() {
        // Starts over from the first page so the reload replaces dataList.
        page = 1;
        loadData();
    }

    /**
     * With hasMore false it also marks the layout as having no more data.
     */
    private void finishLoadMore(boolean hasMore) {
        if(smartRefreshLayout!=null)
        {
            smartRefreshLayout.finishLoadMore();
            if (!hasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }

    }

    private void finishRefresh() {
        if(smartRefreshLayout!=null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * Case-insensitive substring match on title; for example key "MAN" matches "Batman". An empty
     * key shows the full list again, and items with empty titles never match.
     */
    public void filterByTitle(String key) {
        searchKey = key;

        if (TextUtils.isEmpty(key)) {
            searchData.clear();
            setDataNotify();
            return;
        }

        searchData.clear();

        // With nothing loaded yet the adapter keeps its current contents; the search is applied
        // once data arrives.
        if (dataList.size() > 0 && !TextUtils.isEmpty(key)) {

            for (VideoListResponse.VideoItem d : dataList) {
                if (!TextUtils.isEmpty(d.title) && d.title.toLowerCase().contains(key.toLowerCase())) {
                    // 该节目名称存在
                    searchData.add(d);
                }
            }


            // If nothing matches the grid becomes empty; ly_no_data is not shown for an empty
            // search.
            resultAdapter.setDatas(searchData, vreg);

            resultAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {


        // Pull-to-refresh reloads from page 1, replacing dataList.
        page = 1;
        loadData();


    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page; the success callback then appends instead of clearing.
        page++;
        loadData();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Only a non-empty stored source replaces the field; otherwise it stays null.
        String storedSource = (String) PrefsUtil.get(getContext(), "source", "");
        if (!TextUtils.isEmpty(storedSource)) {
            source = storedSource;
        }
        // Must precede loadData, since the callback and filterByTitle use dataList and
        // resultAdapter.
        initview();


        loadData();

        setupForSearchActivity();




    }

    @Override
    public void onResume() {
        super.onResume();
        showAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so the reference is nulled after the first call.
        if (unBind != null) {
            unBind.unbind();
            unBind = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void showAd() {

    }
}
