/*
 * Shows the details tab for one movie, taking a MovieDetailResponse from the fragment arguments.
 * onActivityCreated stores it and calls initPopView, which builds a horizontal CastAdapter, loads
 * the casts through notifyDataSetChanged and then fills the rating and info texts in initData.
 * Cast taps are forwarded to an optional OnHeaderClickListener.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.ui.adapter.CastAdapter;

public class MovieInfoFragment extends BaseFragment {

    @BindView(R.id.dclU)
    ScrollView scroll_view;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dEXr)
    ProgressBar controlProgress;
    @BindView(R.id.dlEN)
    ImageView iv_stars;
    @BindView(R.id.dcuE)
    TextView tv_stars_num;
    @BindView(R.id.dEqn)
    TextView tv_movie_info1;
    @BindView(R.id.dBRJ)
    TextView tv_movie_info2;
    @BindView(R.id.dEQd)
    TextView tv_movie_info3;
    @BindView(R.id.dEpU)
    TextView tv_movie_info4;
    @BindView(R.id.dEPA)
    TextView tv_movie_info5;
    private OnDismissClickListener onDisMissClickListener;
    private OnHeaderClickListener onHeaderClicKListener;
    /**
     * Created in initPopView; until then notifyDataSetChanged does nothing.
     */
    CastAdapter mAdapter;
    private MovieDetailResponse movieDetail;

    public static MovieInfoFragment newInstance(MovieDetailResponse movieDetail) {
        Bundle args = new Bundle();
        MovieInfoFragment fragment = new MovieInfoFragment();
        args.putSerializable("listMovieTabBean", movieDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the host reload casts from the held movieDetail; it does nothing unless both the
     * adapter and the detail exist.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null && movieDetail != null) {
            mAdapter.setDatas(movieDetail.data.casts);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.i9added_container;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Arguments are read before initPopView, because initData dereferences movieDetail.
     * Without arguments it stays null and initData throws.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            movieDetail = (MovieDetailResponse) getArguments().getSerializable("listMovieTabBean");
        }
        initPopView();
    }


    private void initData() {
        // The star icon hides when rate is null or empty, while tv_stars_num still receives rate
        // and so shows nothing.
        if (TextUtils.isEmpty(movieDetail.data.rate)) {
            iv_stars.setVisibility(View.GONE);
        } else {
            iv_stars.setVisibility(View.VISIBLE);
        }
        tv_stars_num.setText(movieDetail.data.rate);
        // Parts are joined with two spaces, and a null part appears as the text "null": "x", null
        // and "y" give "x  null  y".
        String info1 = movieDetail.data.pub_date + "  " + movieDetail.data.country + "  " + movieDetail.data.tags;
        String info4 = movieDetail.data.stars;
        String info5 = movieDetail.data.description;
        if (TextUtils.isEmpty(info1)) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        // The second and third info views are always hidden and get no text here.
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);
        if (TextUtils.isEmpty(info4)) {
            tv_movie_info4.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(info5)) {
            tv_movie_info5.setVisibility(View.GONE);
        }

        // The fourth info view is hidden here whatever the check above decided; its text is still
        // set below.
        tv_movie_info4.setVisibility(View.GONE);

        tv_movie_info1.setText(info1);
        tv_movie_info4.setText(info4);
        tv_movie_info5.setText(info5);
    }

    private void initPopView() {

        // View.setNestedScrollingEnabled exists only from API 21, which is why the version is
        // checked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            scroll_view.setNestedScrollingEnabled(true);
        }

        mAdapter = new CastAdapter(getContext());
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyv.setLayoutManager(mManager);
        // Cast taps are dropped when no header listener is set.
        mAdapter.setOnCastClickListener(new CastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 bean) {
                if (onHeaderClicKListener != null) {
                    onHeaderClicKListener.onHeaderClick(bean);
                }
            }
        });
        rcyv.setAdapter(mAdapter);
        // Casts are loaded after setAdapter, so the first data set goes to an adapter that is
        // already attached.
        notifyDataSetChanged();
        initData();
    }

    public void setOnDisMissClickListener(OnDismissClickListener listener) {
        onDisMissClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClicKListener = listener;
    }

    public interface OnDismissClickListener {
        void onClick();
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 header);
    }
}
