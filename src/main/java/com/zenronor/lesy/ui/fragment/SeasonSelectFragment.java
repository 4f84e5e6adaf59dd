/*
 * Shows a list of seasons for one movie and reports taps by position. newInstance stores the movie
 * id in the arguments, onActivityCreated reads it back and only then builds the adapter with it,
 * and each row tap is passed on to the listener set through setOnItemClickListener, if one is set.
 * getmAdapter returns null until onActivityCreated has run.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter2;
import com.zenronor.lesy.view.SeasonListView;

/**
 * 选择季视图
 */
public class SeasonSelectFragment extends BaseFragment {

    @BindView(R.id.daQd)
    SeasonListView rv_data;
    @BindView(R.id.dDyh)
    public LinearLayout ly_season_select;
    @BindView(R.id.dAIj)
    public TextView tv_Season_now;

    /**
     * Built in initView with the movie id; exposed through getmAdapter.
     */
    private EpisodeListAdapter2 mAdapter;

    /**
     * Filled from the arguments; stays null if none were set.
     */
    String mMovieId;
    private ItemClickListener mOnItemClickListener;

    private void initView(){
        mAdapter = new EpisodeListAdapter2(getActivity(),mMovieId);
        rv_data.setAdapter(mAdapter);
        rv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps made before a listener is set are dropped.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick2(position);
                }
            }
        });

    }

    public SeasonSelectFragment() {

    }

    /**
     * Keeps the id in the arguments so it survives the system recreating the fragment.
     */
    public static SeasonSelectFragment newInstance(String mMovieId) {
        Bundle args = new Bundle();
        SeasonSelectFragment fragment = new SeasonSelectFragment();
        args.putString("mMovieId",mMovieId);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h6skip_expected;
    }

    @Override
    protected void setViewText() {
    }


    public EpisodeListAdapter2 getmAdapter() {
        return mAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initView, which passes the id to the adapter.
        if (getArguments() != null) {
            mMovieId = getArguments().getString("mMovieId");
        }
        initView();
    }




    public void setOnItemClickListener(ItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped row's position.
     */
    public interface ItemClickListener{
        void onItemClick2(int position);
    }

}
