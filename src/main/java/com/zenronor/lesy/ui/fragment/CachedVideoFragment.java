/*
 * Shows the user's recent and history videos in one three-column grid and lets them select items
 * and delete the selection. loadData merges MovieDownloadManager3's recent movies with
 * MovieDownloadManager2's history (converted through ListUtils2), sorts the merged list and hands
 * it to CachedVideoAdapter. dataList is the list given to the adapter; it is cleared and refilled
 * on each load. The select-all label, the adapter's selection callback and setSelect keep the
 * label in step with the items' isSelect flags. initview must run before loadData because it
 * creates dataList and the adapter, and both run from onActivityCreated after onCreateView has
 * bound the views.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.CachedVideoAdapter;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ListUtils2;

import java.util.ArrayList;
import java.util.List;

public class CachedVideoFragment extends BaseFragment {


    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dEOB)
    Button btnRetry;

    @BindView(R.id.dGpf)
    TextView tv_select_all;
    @BindView(R.id.dbYW)
    TextView tv_delete;
    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dDlQ)
    LinearLayout banner_container;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases it.
     */
    Unbinder unBind;




    /**
     * Created in initview; every click handler, setSelect and setDataNotify reach the current
     * items through it.
     */
    private CachedVideoAdapter radioAdapter;
    private int page = 1;
    private int pagesize = 30;

    /**
     * Created in initview and handed to the adapter by setDataNotify, so loadData cannot run
     * before initview.
     */
    private List<RecentMovieItem> dataList;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to viewGroup because the fragment system attaches the
        // returned view itself.
        View view = layoutInflater.inflate(R.layout.t20palettes_article, viewGroup, false);
        // ButterKnife finds the generated CachedVideoFragment_ViewBinding, which fills the
        // @BindView fields and wires the retry button to retryClick.
        unBind = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void setViewText() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initview builds dataList and the adapter that loadData then fills.
        initview();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unBind is nulled after unbinding because a second unbind on the binding throws
        // IllegalStateException; from here on, the view fields stay null until the view is created
        // again.
        if (unBind != null) {
            unBind.unbind();
            unBind = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is requested only while the fragment is attached, passing banner_container
        // and the activity to BannerAdManager.
        if (getActivity() != null)
            BannerAdManager.getInstance().showBanner(banner_container, getActivity());
    }



    private void initview() {
        // Labels come from LanguageManager by numeric id; the select-all logic shows id 540 while
        // some item is unselected and id 246 once all are selected.
        tv_delete.setText(LanguageManager.getInstance().getStringById(661));
        tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
        dataList = new ArrayList<>();
        // The grid cannot take focus itself, in touch mode or otherwise.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        // Fixed size tells RecyclerView that adapter changes never resize it, and with nested
        // scrolling off it does not hand scrolls to a scrolling parent.
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Up to 300 off-screen item views stay cached before falling back to the private pool set
        // next, so scrolling back rarely rebinds.
        rcyv.setItemViewCacheSize(300);
        final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        rcyv.setRecycledViewPool(pool);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rcyv.setLayoutManager(gridLayoutManager);
        radioAdapter = new CachedVideoAdapter(mActivity);
        rcyv.setAdapter(radioAdapter);
        // Called by the adapter when an item's selection changes; only a call with true updates
        // the label.
        radioAdapter.setClickCallBack(new CachedVideoAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(boolean is) {
                if (is) {

                    List<RecentMovieItem> datas = radioAdapter.getDatas();
                    if (datas != null && datas.size() > 0) {
                        // Example: with three items and two selected, noSelect ends true and the
                        // label shows id 540; once the third is selected, noSelect stays false and
                        // the label switches to id 246.
                        boolean noSelect = false;
                        for(RecentMovieItem cachedVideo : datas){
                            if(!cachedVideo.isSelect){
                                noSelect = true;
                            }
                        }

                        if (noSelect) {
                            tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
                        } else {
                            tv_select_all.setText(LanguageManager.getInstance().getStringById(246));
                        }
                    }
                }

            }
        });
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<RecentMovieItem> datas = radioAdapter.getDatas();
                // An empty or null list leaves the selection and label untouched.
                if (datas != null && datas.size() > 0) {
                    /**  有全选和反选两个作用。
                     *    1， 有未选中时，全部选中， 按钮显示 全不选。
                     *    2， 全部选中时， 取消选中 ，按钮显示全选。
                     */
                    boolean noSelect = false;
                    for(RecentMovieItem cachedVideo : datas){
                        if(!cachedVideo.isSelect){
                            noSelect = true;
                        }
                    }

                    if (noSelect) {
                        for (RecentMovieItem video : datas) {
                            video.isSelect = true;
                        }
                        // isSelect is changed on the items in place, so a full rebind is needed
                        // for the grid to redraw their selected state.
                        radioAdapter.notifyDataSetChanged();
                        tv_select_all.setText(LanguageManager.getInstance().getStringById(246));
                    } else {
                        for (RecentMovieItem video : datas) {
                            video.isSelect = false;
                        }
                        radioAdapter.notifyDataSetChanged();
                        tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
                    }

                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RecentMovieItem> datas = radioAdapter.getDatas();
                if (datas != null && datas.size() > 0) {
                    // Selected items are split by videofrom: 0 goes to the recent list as it is,
                    // and any other value is converted to a HistoryBean; both lists go to one
                    // deleteRecentAndHistory call even when one of them is empty.
                    ArrayList<RecentMovieItem> recentList= new ArrayList<>();
                    ArrayList<HistoryBean> listHis= new ArrayList<>();
                    for (RecentMovieItem video : datas) {
                        if(video.isSelect){
                            if(video.videofrom==0){
                                recentList.add(video); //最近的
                            }else {
                                listHis.add(ListUtils2.toHistoryBean(video)); //历史记录的
                            }

                        }
                    }
                    MovieDownloadManager3.getInstance().deleteRecentAndHistory(recentList,listHis);
                }


                // Both sources are read again after the deletion. With the fragment detached, the
                // else branch reloads instead of finishing.
                ArrayList<RecentMovieItem> recentMovies = MovieDownloadManager3.getInstance().getRecentMovies();
                ArrayList<RecentMovieItem> cachedVideos = ListUtils2.toCachedVideoList(MovieDownloadManager2.getInstance().getAllHistory());
                if((recentMovies==null || recentMovies.size()<1 )&&
                        (cachedVideos==null || cachedVideos.size()<1) && getActivity()!=null){
                    // 如果两个全空，就finish掉当前界面

                    getActivity().finish();

                }else {

                    loadData();
                }


            }
        });
    }


    @OnClick(R.id.dEOB)
    public void retryClick() {
        // Resets page and rebuilds the merged list.
        page = 1;
        loadData();
    }

    private void loadData() {

        // Cleared first so a reload after a deletion keeps no stale entries; when both sources are
        // empty, dataList stays empty and the adapter is not touched.
        dataList.clear();
        ArrayList<RecentMovieItem> recentMovies = MovieDownloadManager3.getInstance().getRecentMovies();
        ArrayList<RecentMovieItem> cachedVideos = ListUtils2.toCachedVideoList(MovieDownloadManager2.getInstance().getAllHistory());
        ArrayList<RecentMovieItem> loadHistory=new ArrayList<>();

        // A null source is skipped; recent movies go in before history, and
        // ListUtils2.sortCachedVideos then sets the final order in place.
        if (recentMovies!=null) loadHistory.addAll(recentMovies);
        if (cachedVideos!=null) loadHistory.addAll(cachedVideos);

        if(loadHistory.size()>0){
            ListUtils2.sortCachedVideos(loadHistory);
            dataList.addAll(loadHistory);
            setDataNotify();
        }


    }

    /**
     * Factory that stores param under the key "param" in the fragment's arguments.
     */
    public static CachedVideoFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        CachedVideoFragment fragment = new CachedVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands dataList to the adapter and forces a full rebind.
     */
    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the adapter into or out of selection mode; either way every item is unselected, the
     * label is reset to id 540, and the ly_button row is visible only while selectType is true.
     */
    public void setSelect(boolean selectType) {

        List<RecentMovieItem> datas = radioAdapter.getDatas();
        radioAdapter.setSelectType(selectType);
        if (datas != null && datas.size() > 0) {
            for (RecentMovieItem video : datas) {
                video.isSelect = false;
            }
            radioAdapter.notifyDataSetChanged();
        }
        tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
        if (selectType) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The platform may call this before onCreateView, which is why the hiding branch also
        // checks that banner_container has been bound.
        if (isVisibleToUser) {

            // fragment可见时显示横幅广告

            if (getActivity() != null)
                BannerAdManager.getInstance().showBanner(banner_container, getActivity());

        } else {
            //fragment不可见时停止横幅刷新


            if (getActivity() != null && banner_container != null)
                BannerAdManager.getInstance().stopBannerRefresh();

        }
    }
}
