/*
 * Runs the search start screen: up to ten recent search words as tags above a five-tab pager of
 * hot-word lists. onViewCreated reads the launching activity's "source" extra, loads history and
 * builds the pager, and mSource then goes into every analytics event sent here. History tags and
 * tabs report choices through the same TagClickListener, but each tab receives it once, when
 * built, so setListener must come before the view is created; history tags read the field at tap
 * time.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.DataHolder;
import com.zenronor.lesy.data.bean.SearchHistory;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.view.TagFlowLayout;
import com.zenronor.lesy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewSearchFragment extends BaseFragment {


    @BindView(R.id.deSe)
    TagFlowLayout flowLayout;

    @BindView(R.id.dbfC)
    LinearLayout llHistory;
    @BindView(R.id.ddxQ)
    LinearLayout ly_tab_bg;
    @BindView(R.id.dikW)
    TextView tv_h_title;
    @BindView(R.id.dCWO)
    TextView tv_history;
    @BindView(R.id.dalv)
    ImageView tv_jiantou;
    @BindView(R.id.dclU)
    ScrollView scroll_view;

    @BindView(R.id.dEUm)
    TabLayout mTabLayout;

    @BindView(R.id.djjf)
    CustomViewPager mViewPager;

    TagAdapter<SearchHistory> historyAdapter;
    /**
     * Fields are named by pager position. The fourth tab (position 3) is built with list type 4
     * and the fifth (position 4) with list type 3, so for these two the position does not match
     * the type passed to the constructor.
     */
    private HotwordListFragment firstTab;
    private HotwordListFragment secondTab;
    private HotwordListFragment thirdTab;
    private HotwordListFragment fourthTab;
    private HotwordListFragment fifthTab;
    ArrayList<Fragment> frags = new ArrayList<>();
    private String[] titles;
    /**
     * The launching intent's "source" extra, 0 when absent; each analytics call here passes it on.
     */
    private int mSource;
    private TagClickListener listener;
    /**
     * Newest-first words behind the tags, at most ten; created by initHistory, so getHistory must
     * not run before it.
     */
    List<SearchHistory> historyLists;

    @Override
    protected int getLayoutId() {
        return R.layout.k18final_blur;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
        tv_h_title.setText(LanguageManager.getInstance().getStringById(330));
        tv_history.setText(LanguageManager.getInstance().getStringById(284));
    }

    public static NewSearchFragment newInstance() {
        return new NewSearchFragment();
    }

    /**
     * The clear button hides the expand arrow and wipes the whole stored history; clearHistory
     * then redraws from the emptied store.
     */
    @OnClick({R.id.dNNl})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.dNNl:
                tv_jiantou.setVisibility(View.GONE);
                clearHistory();
                break;
        }
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    private void initHistory() {
        historyLists = new ArrayList<>();
        getHistory();
    }

    private void initView() {
        // Tabs and titles are built only the first time; on a later view creation the fragments
        // already in frags are reused rather than added again.
        if (null == firstTab) {
            String s1 = LanguageManager.getInstance().getStringById(738);
            String s2 = LanguageManager.getInstance().getStringById(124);
            String s3 = LanguageManager.getInstance().getStringById(204);
            String s4 = LanguageManager.getInstance().getStringById(731);
            String s5 = LanguageManager.getInstance().getStringById(739);
            firstTab = new HotwordListFragment(listener, 0, true);
            secondTab = new HotwordListFragment(listener, 1, false);
            thirdTab = new HotwordListFragment(listener, 2, false);
            fourthTab = new HotwordListFragment(listener, 4, false);
            fifthTab = new HotwordListFragment(listener, 3, false);
            titles = new String[]{s1, s2, s3, s4, s5};
            frags.add(firstTab);

            frags.add(secondTab);

            frags.add(thirdTab);
            frags.add(fourthTab);
            frags.add(fifthTab);
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
        firstTab.setshowData();
        // Linked before the adapter is set; TabLayout watches the pager for an adapter change and
        // builds its tabs from getPageTitle once setAdapter runs below.
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 5 with five pages keeps every tab's fragment alive, so switching tabs never
        // recreates a list.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position p sends event id p + 9, so the five tabs report 9 through 13.
                if (position == 0) {
                    AnalyticsLogger.sendSearchWordEvent(9, mSource, "", -1, 0);
                } else if (position == 1) {
                    AnalyticsLogger.sendSearchWordEvent(10, mSource, "", -1, 0);
                } else if (position == 2) {
                    AnalyticsLogger.sendSearchWordEvent(11, mSource, "", -1, 0);
                } else if (position == 3) {
                    AnalyticsLogger.sendSearchWordEvent(12, mSource, "", -1, 0);
                } else if (position == 4) {
                    AnalyticsLogger.sendSearchWordEvent(13, mSource, "", -1, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reloads history from MovieDownloadManager3, shows or hides the history block, sets the tags,
     * and after layout collapses them to two lines if they need more.
     */
    private void getHistory() {
        // Starts with no cap (0 is the value the arrow tap uses to expand), so the delayed check
        // below counts every line the tags need.
        flowLayout.setMaxLines(0);
        List<SearchHistory> list = MovieDownloadManager3.getInstance().getSearchHistory();
        if (null != list && list.size() > 0) {
            toShowHistory(true);
            historyLists.clear();
            // Reversed in place before taking the first ten so the newest are kept; with twelve
            // stored words w1..w12 the tags show w12 down to w3.
            Collections.reverse(list);
            if (list.size() >= 10) {
                for (int i = 0; i < 10; i++) {
                    historyLists.add(list.get(i));
                }
            } else {
                historyLists.addAll(list);
            }
        } else {
            toShowHistory(false);
        }
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < historyLists.size(); i++) {
            strings.add(historyLists.get(i).getText());
        }
        flowLayout.setLabels(strings);
        flowLayout.setOnLabelClickListener(new TagFlowLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView tv, Object data, int position) {
                // The word comes from the tapped tag's text, not from the data argument.
                String word = tv.getText().toString();
                AnalyticsLogger.sendSearchWordEvent(6, mSource, "" + word, -1, 5);
                // Without a listener only the analytics event goes out. The static
                // search_text_type and the word's search point are set before the listener runs,
                // so the search it starts sees history (type 5) as the source.
                if (listener != null) {
                    SearchFragment.search_text_type = 5;
                    DataHolder.getInstance().getSearchPoint(word).setType(2);
                    listener.onTagClickListener(word, 5);
                }
            }
        });
        // Delayed half a second so the flow layout has laid out its tags; getLines and the first
        // child's measured height are only meaningful after that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flowLayout.getLines() > 2) {
                    flowLayout.setMaxLines(2);
                    tv_jiantou.setVisibility(View.VISIBLE);
                    tv_jiantou.getLayoutParams();
                    // Sizes the arrow to one tag's height and pushes it down by that height, so it
                    // sits on the second line; a 40 px tag with an 8 px top margin gives a 40 px
                    // arrow with a 48 px top margin.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_jiantou.getLayoutParams();
                    int measuredHeight = flowLayout.getChildAt(0).getMeasuredHeight();
                    layoutParams.height = measuredHeight;
                    int topMargin = measuredHeight + layoutParams.topMargin;
                    layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);

                    tv_jiantou.setLayoutParams(layoutParams);
                }
            }
        }, 500);
        tv_jiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lifts the two-line cap; the arrow becomes INVISIBLE, not GONE, so it keeps its
                // layout space, and event 14 records the expansion.
                flowLayout.setMaxLines(0);
                tv_jiantou.setVisibility(View.INVISIBLE);
                AnalyticsLogger.sendSearchWordEvent(14, mSource, "", -1, 0);
            }
        });
    }

    /**
     * 清空所有搜索历史
     */
    private void clearHistory() {
        // The toast text depends on whether the store reports success; history is reloaded either
        // way.
        boolean cleared = MovieDownloadManager3.getInstance().clearSearchHistory();
        if (cleared) {
            ToastUtils.show(getActivity(), LanguageManager.getInstance().getStringById(398));
        } else {
            ToastUtils.show(getActivity(), LanguageManager.getInstance().getStringById(343));
        }
        getHistory();
    }

    //清空一条历史记录
    private void deleteHistory(SearchHistory searchHistory) {
        // After a successful delete, re-reads the store and keeps its first ten entries in store
        // order, without the reversal getHistory applies; a failed delete changes nothing.
        boolean deleted = MovieDownloadManager3.getInstance().deleteSearchText(searchHistory);
        if (deleted) {
            List<SearchHistory> list = MovieDownloadManager3.getInstance().getSearchHistory();
            if (null != historyLists && null != list && list.size() > 0) {
                toShowHistory(true);
                historyLists.clear();
                if (list.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        historyLists.add(list.get(i));
                    }
                } else {
                    historyLists.addAll(list);
                }
                historyAdapter.notifyDataChanged();
            } else {
                toShowHistory(false);
            }
            // The toast needs an activity, which getActivity no longer returns once the fragment
            // is detached.
            if (isAdded()) {
                ToastUtils.show(getActivity(), LanguageManager.getInstance().getStringById(282));
            }
        }
    }

    /**
     * 控制各字段的显示与隐藏
     *
     * @param isShow true显示  false隐藏
     */
    private void toShowHistory(boolean isShow) {
        // On show the arrow starts INVISIBLE; getHistory's delayed check makes it visible only
        // when the tags exceed two lines.
        if (isShow) {
            llHistory.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            tv_jiantou.setVisibility(View.INVISIBLE);
            ly_tab_bg.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            tv_jiantou.setVisibility(View.GONE);
            ly_tab_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSource = getActivity().getIntent().getIntExtra("source", 0);
        initHistory();
        initView();
        // A missing source (0) is reported as 1 here, while mSource itself stays 0 for later
        // events.
        if (mSource != 0) {
            AnalyticsLogger.sendSourceValueEvent(mSource, "");
        } else {
            AnalyticsLogger.sendSourceValueEvent(1, "");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives the chosen word and the kind of choice; history tags pass 5.
     */
    public interface TagClickListener {
        void onTagClickListener(String text, int type);
    }


    @Override
    public void onPause() {
        super.onPause();


    }

}
