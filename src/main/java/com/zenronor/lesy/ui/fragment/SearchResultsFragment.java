/*
 * Shows search results for one word in two tabs, all results and movies. Each tab is a child
 * fragment built from the word, the search type and the activity's "source" extra, and the first
 * tab also gets the page number. onCreate reads the arguments and onViewCreated reads the source.
 * initViews then builds the tabs and pager and fills the YouTube row with the current text of the
 * activity's search box. setFragment must run before the view is created for the all-results page
 * to receive the SearchFragment.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.ui.widget.ClearableEditText;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.ArrayList;

public class SearchResultsFragment extends BaseFragment {

    public static final String ARG_WORD = "SEARCH_WORD";

    public static final String ARG_WORD_TYPE = "ARG_WORD_TYPE";
    /**
     * Key for the page number; the three-argument newInstance writes the same string literally.
     */
    public static final String gopageNum = "gopageNum";

    @BindView(R.id.dEUm)
    TabLayout mTabLayout;
    @BindView(R.id.djjf)
    public ViewPager mViewPager;

    @BindView(R.id.dffI)
    LinearLayout ly_go_youtube;

    @BindView(R.id.dgUD)
    TextView tv_search_context;

    private ClearableEditText mEtSearch;

    /**
     * Localized tab titles, in the same order as frags.
     */
    private String[] titles;
    public SearchResultPageFragment searchAllDetailFragment;
    public SearchResultFragment2 searchMovieDetailFragment;
    public SearchFragment searchMovieFragment;
    /**
     * Child pages in tab order: index 0 is all results and index 1 is movies.
     */
    ArrayList<Fragment> frags = new ArrayList<>(4);
    public String word;
    /**
     * Defaults to 1, and stays 1 whenever ARG_WORD_TYPE was not supplied.
     */
    private int search_type = 1;
    /**
     * Taken from the hosting activity's "source" intent extra, 0 when absent, and passed to both
     * pages as a string.
     */
    private int mSource;
    /**
     * Set to 0 when the argument is absent; only the all-results page receives it.
     */
    private int mPageNum;

    @Override
    protected int getLayoutId() {
        return R.layout.n14screen_attributes;
    }

    /**
     * With no type argument, search_type stays 1 and the page number stays 0.
     */
    public static SearchResultsFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchResultsFragment newInstance(String word, int search_type) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt(ARG_WORD_TYPE, search_type);
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchResultsFragment newInstance(String word, int search_type, int gopageNum) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt(ARG_WORD_TYPE, search_type);
        args.putInt("gopageNum", gopageNum);
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            search_type = getArguments().getInt(ARG_WORD_TYPE, search_type);
            mPageNum = getArguments().getInt(gopageNum);
        }
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() must be non-null here, because the activity's intent supplies the source.
        mSource =  getActivity().getIntent().getIntExtra("source", 0);
        initViews();
    }

    private void initViews() {

        // Looked up in the activity's layout, not the fragment's, so the hosting activity must
        // contain this view for the next steps to work.
        mEtSearch = getActivity().findViewById(R.id.dIVK);

        String tv_go_youtube = LanguageManager.getInstance().getStringById(145);
        // The search box's text, as it stands when the view is created, is passed as the single
        // argument for localized string 145.
        String youtube_context = TextSpanUtils.formatString(tv_go_youtube, new Object[]{mEtSearch.getText().toString()});
        tv_search_context.setText(youtube_context);

        ly_go_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only reports an analytics event with code 9, the search word and the
                // search type.
                AnalyticsLogger.reportSearchEvent(9, "", "", word, search_type);
            }
        });
        String all = LanguageManager.getInstance().getStringById(358);
        String movies = LanguageManager.getInstance().getStringById(30);
        searchAllDetailFragment = SearchResultPageFragment.newInstance(mSource + "", word, search_type, mPageNum);
        searchMovieDetailFragment = SearchResultFragment2.newInstance(mSource + "", word, search_type);


        titles = new String[]{all, movies};
        frags.clear();
        frags.add(searchAllDetailFragment);
        frags.add(searchMovieDetailFragment);
        // Passes whatever setFragment stored, which is null if setFragment was not called before
        // this point.
        searchAllDetailFragment.setFragment(searchMovieFragment);

        // Uses the child fragment manager so that the pages belong to this fragment.
        TabPagerAdapter mAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setFragment(SearchFragment fragment) {
        searchMovieFragment = fragment;
    }

    /**
     * Subscribes to a messaging topic and stores true under key once the subscription succeeds; an
     * empty topic returns early without subscribing.
     */
    private void subscription_theme(String topic, String key) {
        if (topic != null && topic.isEmpty()) return;
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) return;
                PrefsUtil.put(ResourceUtils.getAppContext(), key, true);
            }
        });
    }

}
