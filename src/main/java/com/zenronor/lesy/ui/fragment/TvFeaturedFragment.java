/*
 * Fetches a featured-page layout for the TV section, turns it into one tab per server-supplied
 * entry, and shows a one-time guide image. loadData calls ApiService.getInfo247 and parses the
 * reply into FeaturedPageResponse. dealWithPageData then pulls out an optional default movie set,
 * and initTabView builds parallel title and child-fragment lists for a ViewPager linked to the
 * TabLayout. Loading starts in onActivityCreated when the forceLoad argument is true, otherwise in
 * lazyLoad once the views exist; the load flag keeps it from starting twice. A loading frame
 * covers the tabs until success; on failure it stays up with a retry button, and analytics events
 * record load time and tab views.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.FeaturedPageResponse;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.ui.dialogs.FlexGridDialog;
import com.zenronor.lesy.ui.dialogs.PlayGuideDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class TvFeaturedFragment extends BaseFragment {

    /**
     * Each dp_type constant picks the fragment class used for a tab. Values not handled in
     * initTabView get an empty placeholder fragment, so titles and frags keep the same length.
     */
    public static final String ALLMOVIEPAGE = "2";//ALLMOVIE
    public static final String TRAILERPAGE = "7";
    public static final String FEATUREFRAGMENTPAGE = "4";
    public static final String COMMONPAGE = "8";
    public static final String COMMONPAGE_F = "9";
    public static final String COMMONPAGE_C = "10";

    /**
     * These fields are assigned by TvFeaturedFragment_ViewBinding, so they are null before binding
     * and after unbind; startOpenPage and getTabFragmentPage check mViewPager for that reason.
     */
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
    @BindView(R.id.dFds)
    ImageView iv_show_all_tab;
    /**
     * frags and titles are parallel lists filled together in initTabView, so index i in each
     * belongs to flex entry i and to pager page i.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Stays null until the first successful load, which is why the page-selection and tab-name
     * code check it before use; FlexGridDialog receives this same list object.
     */
    private List<FeaturedPageResponse.DataBean.FlexBean> flexBeanList;
    /**
     * Id of the selected tab, sent by pointShowSh; it keeps this starting value until
     * onPageSelected replaces it.
     */
    private int tabId = 4;
    /**
     * Parsed only when the response flag is "3" or "5"; otherwise it stays null and is passed as
     * null to the MovieListFragment tab.
     */
    MovieListResponse defaultSet;

    /**
     * Set at the start of loadData, so a later lazyLoad call does not start a second request.
     */
    private boolean load = false;

    /**
     * Set in onActivityCreated; lazyLoad waits for it because initView and loadData touch the
     * bound views.
     */
    private boolean viewCreated = false;

    private FlexGridDialog tabSelectDialog;
    private static final String STARTPAGE = "6";
    private static final String COLLECTIONSPAGE = "5";

    /**
     * Clears the select flag on every entry and then sets it on position, so only the current page
     * is marked; position must be a valid index into flexBeanList.
     */
    private void dealPageSelect(int position) {
        for (int i = 0; i < flexBeanList.size(); i++) {
            flexBeanList.get(i).setSelect(false);
        }
        flexBeanList.get(position).setSelect(true);
    }

    /**
     * Parses the raw response a second time with fastjson so that data.default_set can be read as
     * a JSON string, then converts that string with Gson; it must run before initTabView, which
     * passes defaultSet to MovieListFragment.
     */
    private void dealWithPageData(String data, String flag) {
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        com.alibaba.fastjson.JSONObject tempJson = json.getJSONObject("data");
        String defaultSetStr = tempJson.getString("default_set");
        if (TextUtils.equals(flag, "3")
                || TextUtils.equals(flag, "5")) {
            defaultSet = GsonUtils.fromJson2(defaultSetStr, MovieListResponse.class);
        }
    }

    /**
     * Returns without building any tabs for a null or empty list. The first entry is marked
     * selected here because the page-change listener added below only reports later page changes,
     * not the starting page.
     */
    private void initTabView(List<FeaturedPageResponse.DataBean.FlexBean> myFlexBeanList) {
        if (myFlexBeanList == null || myFlexBeanList.size() <= 0) {
            return;
        }
        flexBeanList = myFlexBeanList;
        myFlexBeanList.get(0).setSelect(true);
        for (int i = 0; i < myFlexBeanList.size(); i++) {
            titles.add(myFlexBeanList.get(i).getTitle());
            // Every branch adds exactly one fragment and the title was added just above, so the
            // two lists stay the same length. Only the first tab gets true for its i == 0
            // argument: for entries with dp_type "4" then "7", the result is
            // MovieListFragment(true, ...) and then TrailerFragment(false, ...), with names "TV"
            // plus each title.
            switch (myFlexBeanList.get(i).getDp_type()) {
                case STARTPAGE:
                    frags.add(MovieHomeFragment.newInstance(1));
                    break;
                case ALLMOVIEPAGE:
                    ChannelListFragment channelListFragment = ChannelListFragment.newInstance(2, i == 0, "TV" + myFlexBeanList.get(i).getTitle());
                    frags.add(channelListFragment);
                    break;
                case TRAILERPAGE:
                    TrailerFragment trailerFragment = TrailerFragment.newInstance(i == 0, "TV" + myFlexBeanList.get(i).getTitle());
                    frags.add(trailerFragment);
                    break;
                case FEATUREFRAGMENTPAGE:
                    MovieListFragment featureFragment = MovieListFragment.newInstance(i == 0, defaultSet, "TV" + myFlexBeanList.get(i).getTitle());
                    frags.add(featureFragment);
                    break;
                case COLLECTIONSPAGE:
                    TrailerFragment tabFragmentType5 = TrailerFragment.newInstance(i == 0, "TV" + myFlexBeanList.get(i).getTitle());
                    frags.add(tabFragmentType5);
                    break;
                case COMMONPAGE:
                    SearchMovieFragment searchMovieFragment = SearchMovieFragment.newInstance(myFlexBeanList.get(i).getApi(), i == 0, "TV" + myFlexBeanList.get(i).getTitle(), myFlexBeanList.get(i).getParams());
                    frags.add(searchMovieFragment);
                    break;
                case COMMONPAGE_F:
                    FilterTabFragment filterTabFragment = FilterTabFragment.newInstance(myFlexBeanList.get(i).getApi(), i == 0, "TV" + myFlexBeanList.get(i).getTitle(), myFlexBeanList.get(i).getParams(), myFlexBeanList.get(i).getBgcolor());
                    frags.add(filterTabFragment);
                    break;
                case COMMONPAGE_C:
                    TabListFragment tabFragmentType3 = TabListFragment.newInstance(myFlexBeanList.get(i).getApi(), i == 0, "TV" + myFlexBeanList.get(i).getTitle());
                    frags.add(tabFragmentType3);
                    break;
                default:
                    frags.add(new Fragment());
                    break;
            }
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
        for (int j = 0; j < titles.size(); j++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(j)));
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // The limit equals the tab count, so every child fragment stays in memory once created
        // instead of being rebuilt when the user swipes away and back; with 5 tabs the limit is 5.
        mViewPager.setOffscreenPageLimit(myFlexBeanList.size());
        mViewPager.setAdapter(tabPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab id is parsed as an int, so an id that is not numeric makes
                // Integer.parseInt throw; the position fallback is used only when no flex list is
                // set.
                if (flexBeanList != null && flexBeanList.size() > 0) {
                    dealPageSelect(position);
                    tabId = Integer.parseInt(flexBeanList.get(position).getId());
                } else {
                    tabId = position;
                }
                pointShowSh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j12progress_atlanta;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * forceLoad true makes onActivityCreated load at once; false leaves the load to lazyLoad.
     */
    public static TvFeaturedFragment newInstance(boolean forceLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceLoad", forceLoad);
        TvFeaturedFragment fragment = new TvFeaturedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean forceLoad;

    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initView();
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        Bundle bundle = getArguments();
        // getArguments() is read without a null check, so the fragment is expected to be created
        // through newInstance.
        forceLoad = bundle.getBoolean("forceLoad");
        if (forceLoad) {
            initView();
            loadData();
        }
    }

    /**
     * Only attaches click listeners; the tabs themselves are built later in initTabView after data
     * arrives.
     */
    private void initView() {

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the retry button back to the progress indicator before requesting again,
                // matching the state loadData sets.
                btn_retry.setVisibility(View.GONE);
                ly_progress.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        iv_show_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.sendVersionEvent(getTabFragmentPageName(), "12");
                // The dialog is built from flexBeanList at click time, so it reflects the loaded
                // tabs; choosing an item closes it and moves the pager, which fires onPageSelected
                // and its analytics event.
                tabSelectDialog = new FlexGridDialog(getActivity(), flexBeanList, new FlexGridDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        tabSelectDialog.dismiss();
                        mViewPager.setCurrentItem(position);
                    }
                });
                tabSelectDialog.show();
            }
        });
    }

    private void pointShowSh() {
        AnalyticsLogger.sendIdNameEvent(1, "show", tabId);
    }

    private void loadData() {
        // Both flags are cleared or set before the request so that neither lazyLoad nor a forced
        // start runs loadData a second time while this request is pending.
        load = true;
        forceLoad = false;
        fl_loading.setVisibility(View.VISIBLE);
        ly_progress.setVisibility(View.VISIBLE);
        // Start time is captured here and read in both callbacks to report how long the request
        // took.
        final long startTime = System.currentTimeMillis();
        ApiService.getInfo247(new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                long totalTime = System.currentTimeMillis() - startTime;
                // A -2 code is logged without the message; any other failure code logs msg as
                // well.
                if (code == -2) {
                    AnalyticsLogger.sendLengthEvent("2", "", "TVFeatured", totalTime + "");
                } else {
                    AnalyticsLogger.sendLengthEvent("4", msg, "TVFeatured", totalTime + "");
                }
                // On failure the loading frame stays over the content and the progress indicator
                // is replaced by the retry button.
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String msg) {
                long totalTime = System.currentTimeMillis() - startTime;
                FeaturedPageResponse tvFeaturedResponse = GsonUtils.fromJson2(msg, FeaturedPageResponse.class);
                // Tabs are built only when both the parsed response and its data are present;
                // dealWithPageData must come before initTabView so defaultSet is ready.
                if (tvFeaturedResponse != null && tvFeaturedResponse.getData() != null) {
                    fl_loading.setVisibility(View.GONE);
                    dealWithPageData(msg, tvFeaturedResponse.getData().getFlag());
                    initTabView(tvFeaturedResponse.getData().getFlex());
                    showPlayGuide(tvFeaturedResponse.getData().getType(), tvFeaturedResponse.getData().getGuide_img(),
                            tvFeaturedResponse.getData().getId(), tvFeaturedResponse.getData().getS_id(), tvFeaturedResponse.getData().getE_id(), totalTime);
                } else {
                    // A reply that cannot be parsed, or has no data, is logged under its own code
                    // and shows the same retry state as a network failure.
                    AnalyticsLogger.sendLengthEvent("3", "", "TVFeatured", totalTime + "");
                    fl_loading.setVisibility(View.VISIBLE);
                    ly_progress.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // The guide is shown only once for each id + season + episode combination.
    private void showPlayGuide(final String type, final String guide_img, final String id, final String sId, final String eId, final long totalTime) {
        // With no guide image, nothing is shown and only the timing event is sent.
        if (TextUtils.isEmpty(guide_img)) {
            AnalyticsLogger.sendLengthExtEvent("1", "", "TVFeatured", totalTime + "", "2");
        } else {
            // The stored key is the plain concatenation id + sId + eId, compared with the saved
            // preference that defaults to "0"; for example id "12", sId "1", eId "3" gives "1213",
            // and a later call with the same values is skipped.
            if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.equals(id + sId + eId, PrefsUtil.getPrefString(getContext(),
                    "SHOW_MOVIE_GUIDE_TV", "0"))) {
                ImageLoader.loadBitmap(getActivity(), guide_img, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // The key is saved once the bitmap has loaded, before the dialog is shown,
                        // so the guide is not offered again even if the user ignores it.
                        PrefsUtil.putPrefString(getContext(), "SHOW_MOVIE_GUIDE_TV", id + sId + eId);
                        PlayGuideDialog guideDialog = new PlayGuideDialog(getActivity(), bitmap);
                        guideDialog.setOnGuideClickListener(() -> {
                            AnalyticsLogger.sendPlaylistEvent("TVFeatured", "6", id, "", "10", "", "", "");
                            // Each target accepts either a word or a numeric type code; any other
                            // type only sends the click event and opens nothing.
                            switch (type) {
                                case "mid":
                                case "1":
                                    IntentHelper.openPlayerAndClose(getActivity(), id, "",
                                            1, 9, "", "", false);
                                    return;
                                case "tid":
                                case "2":
                                    IntentHelper.openEpisodePlayer(getActivity(), id, sId, eId, 9, 2, "", 4, "", "", false);
                                    return;
                                case "mlist":
                                case "3":
                                    CategoryActivity.startMyActivity(getActivity(), id, "", "mtype", "1", "1", "TVFeatured");
                                    return;
                                case "tlist":
                                case "4":
                                    CategoryActivity.startMyActivity(getActivity(), id, "", "tttype", "1", "1", "TVFeatured");
                                    return;
                            }
                        });
                        AnalyticsLogger.sendLengthExtEvent("1", "", "TVFeatured", totalTime + "", "1");
                        guideDialog.show();
                    }
                });
            } else {
                AnalyticsLogger.sendLengthExtEvent("1", "", "TVFeatured", totalTime + "", "2");
            }
        }
    }

    /**
     * Does nothing when the pager is not bound; setting the item triggers onPageSelected for a
     * page change.
     */
    public void startOpenPage(int pageNumber) {
        if (mViewPager != null)
            mViewPager.setCurrentItem(pageNumber);
    }

    /**
     * Returns the current tab's title, or an empty string before data has loaded or if reading it
     * throws, for example when the pager index is past the end of the list.
     */
    public String getTabFragmentPageName() {
        try {
            if (mViewPager != null && flexBeanList != null && flexBeanList.size() > 0) {
                return flexBeanList.get(mViewPager.getCurrentItem()).getTitle();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it logs a show event for whatever tabId was last
        // recorded.
        if (isVisibleToUser) {

            pointShowSh();
        }
    }

    /**
     * Returns 0 when the pager is not bound, which is the same value as the first tab.
     */
    public int getTabFragmentPage() {
        if (mViewPager != null)
            return mViewPager.getCurrentItem();
        return 0;
    }

}
