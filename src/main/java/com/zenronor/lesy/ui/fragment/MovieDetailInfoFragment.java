/*
 * Shows a read-only info panel for one movie, built from a MovieDetailResponse passed in the
 * fragment arguments. newInstance stores the response under "mMovieHomeBean". onActivityCreated
 * reads it back and then calls initView, which fills the views. The cast section, if there is one,
 * becomes the only row of a RecyclerView driven by PlayDetailAdapter. Title, country, rate,
 * description and tags each show only when their string is non-empty, and the close icon hands
 * control to the host activity's back handling.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.CastSection;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.ui.adapter.PlayDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailInfoFragment extends BaseFragment {

    @BindView(R.id.dITX)
    RecyclerView rv_data;
    @BindView(R.id.dfEf)
    TextView tv_movie_tags;
    @BindView(R.id.dclU)
    ScrollView scroll_view;
    @BindView(R.id.dKyL)
    TextView tv_movie_info_des;
    @BindView(R.id.dcuE)
    TextView tv_stars_num;
    @BindView(R.id.dCik)
    TextView tv_movie_country;
    @BindView(R.id.dKRM)
    TextView tv_m_name;
    @BindView(R.id.dCZJ)
    LinearLayout ll_s_n;
    @BindView(R.id.dENm)
    ImageView iv_detail_close;
    /**
     * Filled from the arguments in onActivityCreated. It stays null when the fragment was created
     * without arguments.
     */
    MovieDetailResponse movieDetail;
    private PlayDetailAdapter playDetailAdapter;

    public MovieDetailInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Serializes the whole response into the arguments Bundle so it survives fragment re-creation.
     * The key must match the one read in onActivityCreated.
     */
    public static MovieDetailInfoFragment newInstance(MovieDetailResponse movieDetail) {
        Bundle args = new Bundle();
        MovieDetailInfoFragment fragment = new MovieDetailInfoFragment();
        args.putSerializable("mMovieHomeBean", movieDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.q9topics_inactive;
    }

    /**
     * Requires movieDetail and its data to be set. Without arguments they stay null and this
     * throws.
     */
    private void initView() {
        ArrayList<MovieListItem> section_list = new ArrayList<>();
        // data_2 holds the per-module sections. Only the cast module is turned into a list row
        // here.
        List<CastSection> castSectionList = movieDetail.data_2;
        if (castSectionList != null && castSectionList.size() > 0) {
            // 遍历所有模块的数据
            for (CastSection castSection : castSectionList) {
                // Sections with null data, or with any module_key other than "cast_info", are
                // skipped. A response without such a section therefore leaves the list empty.
                if (castSection.getData() == null || !TextUtils.equals(castSection.getModule_key(), "cast_info")) {
                    continue;
                }

                //演员表
                MovieListItem listItem = new MovieListItem();
                listItem.type = 5;
                listItem.data_type = castSection.getData_type();
                listItem.secname = castSection.getSecname();
                listItem.featureData = castSection.getData();
                section_list.add(listItem);
                // Stops at the first matching section, so the list holds at most one row even if
                // the response repeats the cast module.
                break;
            }
        }

        // View.setNestedScrollingEnabled exists only from API 21 (Lollipop), so older devices skip
        // this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scroll_view.setNestedScrollingEnabled(true);
        }

        playDetailAdapter = new PlayDetailAdapter(getActivity());
        playDetailAdapter.setDatas(section_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(linearLayoutManager);
        rv_data.setAdapter(playDetailAdapter);
        // movieDetail.data must be non-null. Each of the five fields below is only ever switched
        // to VISIBLE, never hidden, so an empty value keeps whatever visibility the layout gives
        // it.
        if (!TextUtils.isEmpty(movieDetail.data.country)) {
            tv_movie_country.setVisibility(View.VISIBLE);
            tv_movie_country.setText(movieDetail.data.country);
        }
        if (!TextUtils.isEmpty(movieDetail.data.rate)) {
            ll_s_n.setVisibility(View.VISIBLE);
            tv_stars_num.setText(movieDetail.data.rate);
        }
        if (!TextUtils.isEmpty(movieDetail.data.description)) {
            tv_movie_info_des.setVisibility(View.VISIBLE);
            tv_movie_info_des.setText(movieDetail.data.description);
        }
        if (!TextUtils.isEmpty(movieDetail.data.title)) {
            tv_m_name.setVisibility(View.VISIBLE);
            tv_m_name.setText(movieDetail.data.title);
        }
        if (!TextUtils.isEmpty(movieDetail.data.tags)) {
            tv_movie_tags.setVisibility(View.VISIBLE);
            tv_movie_tags.setText(movieDetail.data.tags);
        }

        iv_detail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, so a late click then
                // does nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initView, which reads movieDetail without a check.
        if (getArguments() != null) {
            movieDetail = (MovieDetailResponse) getArguments().getSerializable("mMovieHomeBean");
        }
        initView();
    }


}
