/*
 * Builds the tabbed view for one parent section from arguments set by newInstance: the parent id,
 * the requested sub id, the sub entries and an optional preloaded movie list. Each sub entry
 * becomes a tab title plus a ChartListFragment page, both kept in order in titles and frags. The
 * tabs are built in initTabView, called from onActivityCreated or lazyLoad, and torn down by
 * onDestroyView. The fields selectedSubId and chartName follow the current page and feed the
 * analytics events.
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
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host for one parent section. Its child tabs are built once per view, either immediately when
 * forceLoad is set or on the first lazyLoad after the view exists; a recreated view builds them
 * again at once.
 */
public class ParentTabFragment extends BaseFragment {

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
     * Pages and titles share one order, one entry per sub item. Both are cleared in onDestroyView
     * so a rebuild does not add the tabs twice.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String parentId, selectedSubId, chartName;
    private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData;
    private ArrayList<BoardBean.ConfBean.SubBean> mSubData;
    private String source;
    private String tabName;
    private boolean forceLoad;
    /**
     * load turns true on the first build and stays true when the view is destroyed, so
     * onActivityCreated rebuilds at once for a new view. viewCreated lets lazyLoad build only
     * while bound views exist.
     */
    private boolean load = false;
    private boolean viewCreated = false;

    private void initTabView() {
        // Clears forceLoad once the tabs are being built and hides the loading overlay.
        load = true;
        forceLoad = false;
        fl_loading.setVisibility(View.GONE);

        // The first tab is selected when no sid matches selectedSubId.
        int selectedIndex = 0;
        if (mSubData != null && mSubData.size() > 0) {
            for (int i = 0; i < mSubData.size(); i++) {
                titles.add(mSubData.get(i).getTitle());
                String subId = mSubData.get(i).getSid();
                // Only the matching page gets the preloaded list and a true fourth argument; the
                // others get null data, and true only at index 0. For example, with sids A, B, C
                // and selectedSubId B: A gets (null, true), B gets (mListData, true) and C gets
                // (null, false).
                if (TextUtils.equals(selectedSubId, subId)) {
                    selectedIndex = i;
                    frags.add(ChartListFragment.newInstance(mSubData.get(i).getTitle(), parentId, mSubData.get(i).getSid(), true, mListData, 1));
                } else {
                    frags.add(ChartListFragment.newInstance(mSubData.get(i).getTitle(), parentId, mSubData.get(i).getSid(), i == 0, null, 1));
                }
            }
            TabPagerAdapter mAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
            // The limit equals the page count, so no page is destroyed while the user swipes
            // between tabs.
            mViewPager.setOffscreenPageLimit(mSubData.size());
            mViewPager.setAdapter(mAdapter);
            // Sets both fields to the chosen entry, so when no sid matched they take the first
            // entry's values.
            chartName = mSubData.get(selectedIndex).getTitle();
            selectedSubId = mSubData.get(selectedIndex).getSid();
            // Set before the listener below is added, so the initial selection does not log a
            // page-change event.
            mViewPager.setCurrentItem(selectedIndex);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tracks the new page's sid and title and logs them with ChannelActivity's
                    // static tab id and name.
                    if (mSubData != null && mSubData.size() >= position) {
                        selectedSubId = mSubData.get(position).getSid();
                        chartName = mSubData.get(position).getTitle();
                        AnalyticsLogger.sendPairEvent3("2", ChannelActivity.tabId, ChannelActivity.tabName, selectedSubId, chartName, "");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

        tv_see_all_top.setVisibility(View.GONE);
        // The close icon hands off to the activity's back handling.
        iv_close_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Logs the show event only when the host ChannelActivity's current tab id equals parentId.
        // If anything throws, for example because the host is not a ChannelActivity, the event is
        // logged anyway.
        try {
            ChannelActivity activity = (ChannelActivity) getActivity();
            String id1 = activity.getTabId();
            if (TextUtils.equals(id1, parentId)) {
                pointShowSh();
            }
        } catch (Exception e) {
            pointShowSh();
        }

    }

    /**
     * chartName is stored under "tabName", parentId under "g1" and selectedSubId under "g2", the
     * keys onActivityCreated reads back. The two lists are stored as Serializable.
     */
    public static ParentTabFragment newInstance(String source, String chartName, String parentId, String selectedSubId, boolean forceLoad, ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData, ArrayList<BoardBean.ConfBean.SubBean> mSubData) {
        ParentTabFragment fragment = new ParentTabFragment();
        Bundle args = new Bundle();
        args.putString("g1", parentId);
        args.putString("g2", selectedSubId);
        args.putString("source", source);
        args.putString("tabName", chartName);
        args.putBoolean("forceLoad", forceLoad);
        args.putSerializable("listData", mListData);
        args.putSerializable("subData", mSubData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the source, the parentId, the tabName from the arguments, and the sub id and title
     * currently tracked.
     */
    private void pointShowSh() {
        AnalyticsLogger.sendSourcePairEvent(source, parentId, tabName, selectedSubId, chartName);
    }

    @Override
    protected void setViewText() {
        tv_see_all_top.setText(LanguageManager.getInstance().getStringById(238));
    }

    /**
     * Builds only when a view exists and no build has happened yet. After the first build,
     * rebuilding for a new view happens in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated) {
            if (!load) {
                initTabView();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l0contained_edge;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initTabView so later lazyLoad calls see a live view. The arguments are read
        // again each time this runs.
        viewCreated = true;
        if (getArguments() != null) {
            parentId = getArguments().getString("g1");
            selectedSubId = getArguments().getString("g2");
            source = getArguments().getString("source");
            tabName = getArguments().getString("tabName");
            forceLoad = getArguments().getBoolean("forceLoad");
            mListData = (ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable("listData");
            mSubData = (ArrayList<BoardBean.ConfBean.SubBean>) getArguments().getSerializable("subData");
        }
        if (forceLoad || load) {
            initTabView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lazyLoad does not touch views between one view and the next; load is left
        // true on purpose.
        viewCreated = false;
        titles.clear();
        frags.clear();
    }
}
