/*
 * Shows a tab strip over a ViewPager of chart-list pages, one per sub-board, built from arguments
 * that newInstance packs into a Bundle. onActivityCreated unpacks them and then calls initTabView,
 * which builds the pages and tabs and wires page selection and the see-all and close buttons.
 * subTypeId and boardName are shared state: page selection rewrites them, and the show and see-all
 * events read whatever they hold when fired.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.BoardBean;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.ChannelActivity;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one ChartListFragment tab per sub-board, preselects the tab matching the "g2" id, and
 * reports show events.
 */
public class SubjectTabFragment extends BaseFragment {

    @BindView(R.id.dEUm)
    TabLayout mTabLayout;
    @BindView(R.id.djjf)
    ViewPager mViewPager;

    @BindView(R.id.dDUR)
    FrameLayout fl_loading;

    @BindView(R.id.dKpq)
    LinearLayout ly_progress;

    @BindView(R.id.dEOB)
    Button btn_retry;

    @BindView(R.id.dNtQ)
    TextView tv_see_all_top;

    @BindView(R.id.dczc)
    ImageView iv_tr;


    @BindView(R.id.dlXw)
    ImageView iv_close_tab;

    /**
     * Parallel to titles: index i in both lists, and in the pager, refers to mSubData entry i.
     */
    ArrayList<Fragment> frags = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    private String typeId;
    private String subTypeId;
    private String boardName;
    private String movieId;
    private String title;
    private int source;
    private int movieType;
    /**
     * Preloaded movies, handed only to a page whose sub-board id matches the starting subTypeId;
     * every other page gets null.
     */
    private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData;
    private ArrayList<BoardBean.ConfBean.SubBean> mSubData;

    /**
     * typeId and subTypeId are stored under the keys "g1" and "g2". Both lists go in as
     * Serializable, so their element types must be serializable too.
     */
    public static SubjectTabFragment newInstance(String movieId, String title, int source, int movieType, String typeId, String subTypeId, ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> listData, ArrayList<BoardBean.ConfBean.SubBean> mSubData
    ) {
        SubjectTabFragment fragment = new SubjectTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("g1", typeId);
        bundle.putString("g2", subTypeId);
        bundle.putString("movieId", movieId);
        bundle.putString("title", title);
        bundle.putInt("source", source);
        bundle.putInt("movieType", movieType);
        bundle.putSerializable("listData", listData);
        bundle.putSerializable("subData", mSubData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reports a show event (event code 42) for the current sub-board. boardName stays null until a
     * tab matching subTypeId is found or a tab is selected.
     */
    private void pointShowSh() {
        AnalyticsLogger.reportMovieEvent(movieId, title, source, 42, "", "", movieType,
                0, "", "1", boardName, subTypeId);
    }

    private void initTabView() {
        fl_loading.setVisibility(View.GONE);
        // Stays -1 when no sub-board id equals subTypeId. The ViewPager then opens on tab 0 and
        // boardName stays unset until a tab is selected.
        int sIndex = -1;
        if (mSubData != null && mSubData.size() > 0) {

            // Both lists are cleared first, so a repeated call rebuilds them instead of appending
            // to them.
            titles.clear();
            frags.clear();
            for (int i = 0; i < mSubData.size(); i++) {
                titles.add(mSubData.get(i).getTitle());
                // TextUtils.equals treats two nulls as equal, so a null subTypeId matches a
                // sub-board whose id is null.
                if (TextUtils.equals(subTypeId, mSubData.get(i).getSid())) {
                    // The boolean is true for the matching page and for page 0. For example, ids
                    // a, b, c with subTypeId b give page 0 true without data, page 1 true with
                    // mListData, and page 2 false.
                    frags.add(ChartListFragment.newInstance(mSubData.get(i).getTitle(), typeId, mSubData.get(i).getSid(), true, mListData, 0));
                    sIndex = i;
                } else {
                    frags.add(ChartListFragment.newInstance(mSubData.get(i).getTitle(), typeId, mSubData.get(i).getSid(), i == 0, null, 0));
                }

            }
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }

            mTabLayout.setupWithViewPager(mViewPager);

            // The limit equals the page count, so the pager keeps every page's fragment alive;
            // with five sub-boards, all five stay created.
            mViewPager.setOffscreenPageLimit(mSubData.size());
            mViewPager.setAdapter(adapter);

            // This runs after setAdapter, so the index is valid for the pager. The listener is
            // added only after this call, so jumping to the matching tab fires neither
            // onPageSelected nor a show event.
            if (sIndex != -1) {
                boardName = mSubData.get(sIndex).getTitle();
                mViewPager.setCurrentItem(sIndex);
            }


            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int position) {
                    // Reports the event after subTypeId and boardName change, so it carries the
                    // sub-board of the selected tab.
                    if (mSubData != null) {
                        // Guards against a position beyond the sub-board list; in that case the
                        // event is still reported, with the previous values.
                        if (mSubData.size() > position) {
                            subTypeId = mSubData.get(position).getSid();
                            boardName = mSubData.get(position).getTitle();
                        }
                    }
                    pointShowSh();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        // The see-all and close views are shown and wired even when there are no sub-boards.
        tv_see_all_top.setVisibility(View.VISIBLE);
        iv_close_tab.setVisibility(View.VISIBLE);
        tv_see_all_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subTypeId is read at click time, so both the event and the opened channel follow
                // the tab that was last selected.
                AnalyticsLogger.reportMovieEvent(movieId, title, source, 44, "", "", movieType,
                        0, "", "1", boardName, subTypeId);
                ChannelActivity.startActivity(getActivity(), "2", typeId, subTypeId);
            }
        });
        iv_close_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    protected void setViewText() {
        tv_see_all_top.setText(LanguageManager.getInstance().getStringById(238));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l0contained_edge;
    }


    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, every field keeps its default of null or 0; initTabView then finds no
        // sub-boards and only sets up the two buttons.
        if (arguments != null) {
            movieId = arguments.getString("movieId");
            title = arguments.getString("title");
            source = arguments.getInt("source");
            movieType = arguments.getInt("movieType");
            typeId = arguments.getString("g1");
            subTypeId = arguments.getString("g2");
            // The cast to ArrayList is checked here, but the element type is not, so a list of
            // another element type fails only when its items are read.
            mListData = (ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean>)
                    arguments.getSerializable("listData");
            mSubData = (ArrayList<BoardBean.ConfBean.SubBean>)
                    arguments.getSerializable("subData");
        }
        initTabView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isUnReal) {
        super.setUserVisibleHint(isUnReal);
        if (isUnReal) {
            pointShowSh();
        }
    }
}
