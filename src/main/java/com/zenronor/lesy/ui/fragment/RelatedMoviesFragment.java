/*
 * Shows a list of movie sections in a vertical list, taken from a serialized list in the fragment
 * arguments. newInstance stores the list under "listData", and onActivityCreated reads it back and
 * then calls initView. Before the adapter is built, initView finds the first section whose
 * moreflag is "relatedm_info2" and has feature data, and drops from it each recently played movie
 * watched past 90% of its length. Any exception during that pruning is caught and ignored, and the
 * list is then shown as it stands.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.PlayDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放详情/相关推荐
 */
public class RelatedMoviesFragment extends BaseFragment {
    @BindView(R.id.dITX)
    RecyclerView rv_data;

    @BindView(R.id.dbiK)
    View view_div;

    /**
     * Starts empty and is replaced in onActivityCreated when arguments exist; initView and the
     * adapter both read this field.
     */
    private List<MovieListItem> listMovieTabBean = new ArrayList<>();

    private PlayDetailAdapter playDetailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.v12cobwebs_from;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Prunes watched movies from the related section in place, then gives the same list to a new
     * adapter on a vertical LinearLayoutManager.
     */
    private void initView() {
        try {
            List<RecentMovieItem> recentMovies = MovieDownloadManager3.getInstance().getRecentMovies();
            if (listMovieTabBean.size() > 0) {
                for (int i = 0 ; i < listMovieTabBean.size();i++) {
                    // Only the first matching section is pruned, because the break after this
                    // block ends the outer loop.
                    if (TextUtils.equals(listMovieTabBean.get(i).moreflag, "relatedm_info2") && listMovieTabBean.get(i).featureData.size() > 0) {
                        //处理相关推荐数据
                        if (recentMovies.size() > 0) {
                            // The loop scans this copy while removing from the section's own list,
                            // so index j stays fixed while items are removed.
                            List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> listFeatureData_tmp = new ArrayList<>();
                            listFeatureData_tmp.addAll(listMovieTabBean.get(i).featureData);
                            for (RecentMovieItem playRecord : recentMovies) {
                                // A movie counts as played only if more than 90% was watched: 95
                                // of 100 gives 0.95 and is removed, while 90 of 100 gives exactly
                                // 0.9 and is kept; records whose total is zero or less are
                                // skipped.
                                if (playRecord.totalPlayProgress > 0 && ((float) playRecord.playProgress / playRecord.totalPlayProgress) > 0.9) {
                                    //播放过
                                    if (listFeatureData_tmp.size() > 0) {
                                        for (int j = 0 ; j < listFeatureData_tmp.size(); j++) {
                                            if (TextUtils.equals(listFeatureData_tmp.get(j).getId(), playRecord.movieId)) {
                                                // Only the first entry with this id is removed,
                                                // because the loop breaks right after.
                                                listMovieTabBean.get(i).featureData.remove(listFeatureData_tmp.get(j));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

        playDetailAdapter = new PlayDetailAdapter(getActivity());
        // The adapter receives the pruned list, including any sections that were not touched.
        playDetailAdapter.setDatas(listMovieTabBean);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(layoutManager);
        rv_data.setAdapter(playDetailAdapter);
    }

    public static RelatedMoviesFragment newInstance(ArrayList<MovieListItem> mListItems) {
        Bundle bundle = new Bundle();
        RelatedMoviesFragment fragment = new RelatedMoviesFragment();
        bundle.putSerializable("listData", mListItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The cast relies on newInstance having stored an ArrayList of MovieListItem under
            // this key.
            listMovieTabBean = (ArrayList<MovieListItem>) getArguments().getSerializable("listData");
        }
        initView();
    }
}
