/*
 * Shows one of four saved-item lists in a RecyclerView, chosen by the integer page type that
 * newInstance stores under "pageType". onActivityCreated reads that type and calls initView, which
 * installs the layout manager and the adapter for that type. onResume then calls loadData, which
 * fetches the matching list from the MovieDownloadManager3 singleton and hands it to that same
 * adapter. Each show method uses only the adapter that initView made for the same type, so the two
 * type switches must stay in step.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.DownloadInfo;
import com.zenronor.lesy.data.bean.SubscribeItem;
import com.zenronor.lesy.data.bean.FavRecord;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.TrailerAdapter;
import com.zenronor.lesy.ui.adapter.ShortAdapter;
import com.zenronor.lesy.ui.adapter.FavoriteAdapter;
import com.zenronor.lesy.ui.adapter.CollectedAdapter;

import java.util.ArrayList;
import java.util.List;

public class MovieListFragment extends BaseFragment {
    /**
     * These are the page type values. Any other value matches no branch in initView or loadData,
     * so the list gets no adapter and no data.
     */
    public static final int COLLECTION = 0;
    public static final int REMINDME = 1;
    public static final int TOPIC = 2;
    public static final int SHORT = 3;
    private int mPageType;

    @BindView(R.id.dAcd)
    RecyclerView recyclerView;
    FavoriteAdapter favoriteAdapter;
    TrailerAdapter trailerAdapter;
    private CollectedAdapter collectedAdapter;
    ShortAdapter shortAdapter;
    public List<FavoriteMovie> favoriteData;
    public List<DownloadInfo> trailerData;
    private ArrayList<SubscribeItem> topicData;
    private ArrayList<FavRecord> shortData;

    /**
     * Use this factory rather than the constructor, because onActivityCreated reads the page type
     * from the arguments it sets.
     */
    public static MovieListFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        MovieListFragment fragment = new MovieListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setViewText() {

    }

    private void initView() {
        if (mPageType == COLLECTION) {
            // This is a three-column grid, also used for the REMINDME and SHORT types, while TOPIC
            // uses a vertical single-column list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            favoriteAdapter = new FavoriteAdapter(getActivity());
            recyclerView.setAdapter(favoriteAdapter);
        } else if (mPageType == REMINDME) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            trailerAdapter = new TrailerAdapter(getActivity());
            recyclerView.setAdapter(trailerAdapter);
        } else if (mPageType == TOPIC) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            collectedAdapter = new CollectedAdapter(getActivity(), "Collections");
            recyclerView.setAdapter(collectedAdapter);
        } else if (mPageType == SHORT) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            shortAdapter = new ShortAdapter(getActivity());
            recyclerView.setAdapter(shortAdapter);
        }
    }

    /**
     * This runs on every resume, so each return to the fragment fetches the list again instead of
     * reusing the last one.
     */
    private void loadData() {
        if (mPageType == COLLECTION) {
            showCData();
        } else if (mPageType == REMINDME) {
            showRData();
        } else if (mPageType == TOPIC) {
            showCollectedData();
        } else if (mPageType == SHORT) {
            showShortData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f7progress_array;
    }

    private void showCData() {
        favoriteData = MovieDownloadManager3.getInstance().getFavorites();
        // The cast holds only when getFavorites returns an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        ArrayList<FavoriteMovie> arrayList = (ArrayList<FavoriteMovie>) favoriteData;
        favoriteAdapter.setData(arrayList);
        favoriteAdapter.notifyDataSetChanged();
    }

    private void showCollectedData() {
        topicData = MovieDownloadManager3.getInstance().getSubscribes();
        ArrayList<SubscribeItem> arrayList = topicData;
        collectedAdapter.setDatas(arrayList);
        collectedAdapter.notifyDataSetChanged();

    }

    private void showRData() {
        trailerData = MovieDownloadManager3.getInstance().getRemindList();
        ArrayList<DownloadInfo> arrayList = (ArrayList<DownloadInfo>) trailerData;
        trailerAdapter.setData(arrayList);
        trailerAdapter.notifyDataSetChanged();
    }

    private void showShortData() {
        shortData = MovieDownloadManager3.getInstance().getFavoriteTvs();
        ArrayList<FavRecord> arrayList = shortData;
        shortAdapter.setData(arrayList);
        shortAdapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The type must be read before initView uses it. A Bundle without the key yields 0, which
        // is COLLECTION, and a fragment with no arguments at all fails on this line.
        mPageType = arguments.getInt("pageType");
        // onActivityCreated comes before onResume in the fragment lifecycle, so the adapters exist
        // by the time loadData fills them.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
