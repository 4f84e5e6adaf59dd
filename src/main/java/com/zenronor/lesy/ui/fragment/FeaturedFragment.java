/*
 * Shows a tabbed featured screen whose tabs come from a server response, and may show promotional
 * dialogs over it. Loading starts either from lazyLoad, once the view is ready, or at once from
 * onActivityCreated when the forceLoad argument is set. loadData picks a recently watched movie id
 * on a background thread, then requests the page on the main thread with that id, a seconds
 * timestamp and a formatted time-zone offset. On success the default_set payload is stored, the
 * tabs and their child fragments are built once from the flex entries, and either a push gallery
 * or a single guide image may appear, limited by timestamps kept in preferences. Page changes
 * update StoragePaths.currentPath, the tab and toolbar colors and analytics, while initView also
 * checks billing for a resubscribe prompt.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.core.manager.billing.SubscriptionManager;
import com.zenronor.lesy.data.bean.FeaturedPageResponse;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.PushData;
import com.zenronor.lesy.data.bean.PurchaseRecord;
import com.zenronor.lesy.data.event.KeywordsUpdateEvent;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.ui.dialogs.FlexGridDialog;
import com.zenronor.lesy.ui.dialogs.PlayGuideDialog;
import com.zenronor.lesy.ui.dialogs.PushGalleryDialog;
import com.zenronor.lesy.ui.dialogs.ResubscribeDialog;
import com.zenronor.lesy.ui.dialogs.SubscribeDialog;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ListUtils2;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class FeaturedFragment extends BaseFragment {
    @BindView(R.id.djjf)
    ViewPager mViewPager;
    @BindView(R.id.dEUm)
    TabLayout mTabLayout;
    @BindView(R.id.dKpq)
    LinearLayout ly_progress;
    /**
     * Filled from default_set only when the response flag is ALLMOVIEPAGE; other flags leave it as
     * it was.
     */
    MovieListResponse allMovieData;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.dDUR)
    FrameLayout fl_loading;
    @BindView(R.id.dFds)
    ImageView iv_show_all_tab;
    /**
     * Besides feeding the pager adapter, a non-empty list is the guard that makes initTabView
     * build tabs only once.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Sent with every tab-show report. It starts at 3 and is replaced in onPageSelected by the
     * parsed flex id, or by the raw position when there is no flex list, so until onPageSelected
     * first runs the reports carry 3.
     */
    private int tabId = 3;
    private boolean forceLoad;
    public int mCurrentColor;
    /**
     * Set to true on the main thread just before the request is sent, even if that request later
     * fails, so further lazyLoad calls do nothing; only the retry button calls loadData again.
     */
    private boolean load = false;
    /**
     * Becomes true in onActivityCreated; lazyLoad checks it so that the bound views exist before
     * initView touches them.
     */
    private boolean viewCreated = false;
    /**
     * The same list instance that initTabView received, after unknown dp_type entries were removed
     * from it, so index i here matches pager page i and title i.
     */
    private List<FeaturedPageResponse.DataBean.FlexBean> flexBeanList;
    /**
     * Kept in a field so that the dialog's own item listener can dismiss it.
     */
    private FlexGridDialog tabSelectDialog;
    /**
     * These strings are matched against both the response flag in dealWithPageData and each flex
     * entry's dp_type in initTabView.
     */
    private static final String STARTPAGE = "6";//开始页
    private static final String ALLMOVIEPAGE = "1";//所有电影
    private static final String TRAILERPAGE = "7";//预告片页
    private static final String FEATUREFRAGMENTPAGE = "3";//精选页
    private static final String COLLECTIONSPAGE = "5";

    private static final String COMMONPAGE = "8"; //通用页面
    private static final String COMMONPAGE_F = "9";
    private static final String COMMONPAGE_C = "10";
    private static final String COMMONPAGE_TV = "11";

    /**
     * Empty until a history item passes the watch-time check in loadData. It is not cleared when
     * no item passes, so a later load reuses the previous pick.
     */
    String currentMID = "";
    /**
     * Sent with each page-show report. It starts as "2" and dealWithPageData sets it to "1" when
     * default_set contains a ymal_module section.
     */
    private String isHaveLikeList = "2";

    /**
     * onActivityCreated reads forceLoad through getArguments(), which is null unless setArguments
     * ran, so instances should come from this factory.
     */
    public static FeaturedFragment newInstance(boolean forceLoad) {
        Bundle args = new Bundle();
        args.putBoolean("forceLoad", forceLoad);
        FeaturedFragment fragment = new FeaturedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.l12linear_bawled;
    }

    /**
     * Runs initView and loadData only after onActivityCreated has set viewCreated, and only while
     * no load has started.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated) {
            if (!load) { //可见、未加载过数据则加载数据
                initView();
                loadData();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // With forceLoad set, the data loads right away without waiting for lazyLoad; loadData
        // then sets load, so a later lazyLoad does not repeat the work.
        forceLoad = getArguments().getBoolean("forceLoad");
        if (forceLoad) {
            initView();
            loadData();
        }
    }

    /**
     * Reached from both lazyLoad and the forceLoad path. It wires the retry and show-all buttons
     * and starts the resubscribe check.
     */
    private void initView() {
        // Default tab color, which onPageSelected also restores for any tab that is not a colored
        // TV tab.
        mCurrentColor = getResources().getColor(R.color.afq);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failure the loading frame is still visible, so only the retry button and
                // the progress row are swapped before reloading.
                btn_retry.setVisibility(View.GONE);
                ly_progress.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        iv_show_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tab that is current before the dialog opens, using the title looked
                // up by getTabFragmentPageName.
                AnalyticsLogger.reportTabEvent(getTabFragmentPageName(), "12");
                // A new dialog is built on each tap from the current flexBeanList, which is still
                // null before the first successful load.
                tabSelectDialog = new FlexGridDialog(getActivity(), flexBeanList, new FlexGridDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        tabSelectDialog.dismiss();
                        // Works because flexBeanList, titles and pager pages share the same
                        // indices after initTabView.
                        mViewPager.setCurrentItem(position);
                    }
                });
                tabSelectDialog.show();
            }
        });

        showGuideReSubDialog();
    }

    /**
     * Two-stage load: the history scan runs on ThreadUtils' scheduled thread, then the views and
     * the request are handled on the main thread, which the callbacks below also touch.
     */
    private void loadData() {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {

                ArrayList<RecentMovieItem> history = new ArrayList<>();
                // Ongoing downloads come first and finished history items are converted and added
                // after them; either source may be null and is then skipped.
                ArrayList<RecentMovieItem> ongoing = MovieDownloadManager3.getInstance().getRecentMovies();
                ArrayList<RecentMovieItem> completed = ListUtils2.toMovieHistories(MovieDownloadManager2.getInstance().getAllHistory());

                if (ongoing != null) {
                    history.addAll(ongoing);
                }
                if (completed != null) {
                    history.addAll(completed);
                }

                if (history.size() > 0) {
                    // The order that ListUtils2.sortList gives decides which qualifying movie
                    // counts as the first.
                    ListUtils2.sortList(history);
                    // first movie watched for more than ten minutes
                    for (RecentMovieItem info : history) {
                        // The threshold is 1000 * 60 * 10 = 600,000; an item with playProgress
                        // 540,000 is skipped, while one with 720,000 is taken and ends the loop.
                        if (info.playProgress > 1000 * 60 * 10) {
                            currentMID = info.movieId;
                            break;
                        }
                    }
                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {

                        // load and forceLoad are set before the result is known, so a failed
                        // request still blocks lazyLoad from retrying.
                        load = true;
                        forceLoad = false;
                        fl_loading.setVisibility(View.VISIBLE);
                        ly_progress.setVisibility(View.VISIBLE);
                        // Read by both callbacks to report how long the request took.
                        long timeStart = System.currentTimeMillis();

                        // The server gets whole seconds; for example 1,700,000,123 ms becomes
                        // 1,700,000.
                        long timestamp = System.currentTimeMillis() / 1000;
                        // ScreenUtils2 gives the offset in seconds and DateFormatUtil gets
                        // milliseconds, so an offset of 3,600 s becomes 3,600,000.
                        String gmt = DateFormatUtil.format(ScreenUtils2.getOffsetSeconds() * 1000L);

                        ApiService.getStageList250(currentMID, timestamp, gmt,
                                new ResultCallback() {
                                    @Override
                                    public void onFailed(int errorCode, String errorMessage) {

                                        long timeEnd = System.currentTimeMillis();
                                        long useTime = timeEnd - timeStart;

                                        // Error code -2 is reported with an empty message; every
                                        // other code is reported with the server's message.
                                        if (errorCode == -2) {
                                            AnalyticsLogger.reportPageLoad("2", "", "Featured", "" + useTime);
                                        } else {
                                            AnalyticsLogger.reportPageLoad("4", errorMessage, "Featured", "" + useTime);
                                        }
                                        // On failure the loading frame stays up with the retry
                                        // button in place of the progress row.
                                        fl_loading.setVisibility(View.VISIBLE);
                                        ly_progress.setVisibility(View.GONE);
                                        btn_retry.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String result) {

                                        long timeEnd = System.currentTimeMillis();
                                        long useTime = timeEnd - timeStart;

                                        // A null parse result or a missing data object both go to
                                        // the else branch below.
                                        final FeaturedPageResponse response = GsonUtils.fromJson2(result, FeaturedPageResponse.class);
                                        if (response != null && response.getData() != null) {

                                            fl_loading.setVisibility(View.GONE);
                                            // dealWithPageData must run first: it sets
                                            // extraPageData, which initTabView hands to
                                            // MovieListFragment, and isHaveLikeList, which the
                                            // page-show reports below send.
                                            dealWithPageData(result, response.getData().getFlag());
                                            initTabView(response.getData().getFlex());

                                            // IS_TODAY_SHOW_PUSH holds the time ShowPlayGuide2
                                            // last showed the push gallery, or 0 if it never did.
                                            long firstPlayGuidTime = (long) PrefsUtil.get(ResourceUtils.getContext(), "IS_TODAY_SHOW_PUSH", 0L);
                                            long secondTime = System.currentTimeMillis();
                                            // Within 24 * 60 * 60 * 1000 = 86,400,000 ms of the
                                            // last gallery, the gallery is skipped even if the
                                            // response has pushes; a gallery shown 23 hours ago
                                            // leads straight to showPlayGuide.
                                            if (firstPlayGuidTime != 0 && (secondTime - firstPlayGuidTime) <= 24 * 60 * 60 * 1000) {
                                                AnalyticsLogger.reportPageShow(2, "3", "", "Featured", isHaveLikeList);
                                                showPlayGuide(response.getData().getType(), response.getData().getGuide_img(),
                                                        response.getData().getId(), response.getData().getS_id(), response.getData().getE_id(), useTime);
                                            } else if (response.getData().push != null && response.getData().push.size() > 0) {
                                                ShowPlayGuide2(response.getData().push);
                                                AnalyticsLogger.reportPageShow(1, "3", "", "Featured", isHaveLikeList);
                                            } else {
                                                // No push list and no recent gallery: showPlayGuide
                                                // is tried as in the first branch.
                                                AnalyticsLogger.reportPageShow(2, "3", "", "Featured", isHaveLikeList);
                                                showPlayGuide(response.getData().getType(), response.getData().getGuide_img(),
                                                        response.getData().getId(), response.getData().getS_id(), response.getData().getE_id(), useTime);
                                            }
                                        } else {
                                            // A response that parses but has no data is reported
                                            // as "3". The loading frame stays visible with the
                                            // retry button shown.
                                            AnalyticsLogger.reportPageLoad("3", "", "Featured", "" + useTime);
                                            ly_progress.setVisibility(View.GONE);
                                            btn_retry.setVisibility(View.VISIBLE);
                                        }

                                    }
                                });
                    }
                });
            }
        });
    }

    MovieListResponse extraPageData;

    /**
     * Reads data.default_set as raw JSON text with fastjson, then parses that text into a
     * MovieListResponse. Flags FEATUREFRAGMENTPAGE and COLLECTIONSPAGE fill extraPageData,
     * ALLMOVIEPAGE fills allMovieData, and any other flag leaves both unchanged.
     */
    private void dealWithPageData(final String result, String flag) {
        String defaultSet = JSON.parseObject(result).getJSONObject("data").getString("default_set");
        if (TextUtils.equals(flag, FEATUREFRAGMENTPAGE) || TextUtils.equals(flag, COLLECTIONSPAGE)) {
            extraPageData = GsonUtils.fromJson2(defaultSet, MovieListResponse.class);

            if (extraPageData != null && extraPageData.getKws() != null) {
                // The same keywords go to the end of subtitleList and to the front of tvList, and
                // each successful load adds them again. The event is posted after both lists are
                // updated so that subscribers read the new content.
                StoragePaths.subtitleList.addAll(extraPageData.getKws());  //取出标签 添加到subtitleList
                StoragePaths.tvList.addAll(0, extraPageData.getKws());
                RxBus.getInstance().post(new KeywordsUpdateEvent());
            }

            if (extraPageData != null) {
                List<MovieListResponse.DataBeanX> dataBeans = extraPageData.getData();
                if (dataBeans != null) {
                    // Stops at the first section whose secname is ymal_module.
                    for (MovieListResponse.DataBeanX dataBean : dataBeans) {
                        String secname = dataBean.getSecname();
                        if (TextUtils.equals(secname, "ymal_module")) {
                            isHaveLikeList = "1";
                            break;
                        }
                    }
                }
            }


        } else if (TextUtils.equals(flag, ALLMOVIEPAGE)) {
            allMovieData = GsonUtils.fromJson2(defaultSet, MovieListResponse.class);
        }
    }

    /**
     * Shows nothing for a null or empty list, and in that case the timestamp is not written
     * either.
     */
    private void ShowPlayGuide2(List<PushData.PUshBean> contentBean) {
        if (contentBean != null && contentBean.size() > 0) {
            PushGalleryDialog galleryDialog = new PushGalleryDialog(getActivity(), contentBean);
            galleryDialog.show();
            // Recorded after the gallery opens; loadData compares it against the 24-hour window on
            // later loads.
            PrefsUtil.put(ResourceUtils.getContext(), "IS_TODAY_SHOW_PUSH", System.currentTimeMillis());
        }
    }

    /**
     * Builds tabs only once: if frags is already filled (for example after a retry), it returns
     * early and the new flex list is ignored. A dp_type with no matching case is dropped from the
     * flex list together with its title, so titles, frags and flex entries stay aligned.
     */
    private void initTabView(List<FeaturedPageResponse.DataBean.FlexBean> flexBean) {
        if (frags != null && frags.size() > 0) {
            return;
        }
        TabPagerAdapter adapter;
        if (flexBean != null && flexBean.size() > 0) {
            // This is an alias, not a copy, so the removals in the loop below also change
            // flexBeanList.
            flexBeanList = flexBean;
            //进行解析完成 对显示页面的设置
            for (int i = 0; i < flexBean.size(); i++) {
                // The title is added before the switch so that the default case can remove it
                // again.
                titles.add(flexBean.get(i).getTitle());
                switch (flexBean.get(i).getDp_type()) {
                    case ALLMOVIEPAGE:
                        // Each fragment gets i == 0 as its first-page flag; after earlier entries
                        // are dropped, the next entry kept sits at index 0 and receives true.
                        frags.add(ChannelListFragment.newInstance(100, i == 0, flexBean.get(i).getTitle()));
                        break;
                    case FEATUREFRAGMENTPAGE:
                        // extraPageData is still null here unless the response flag was
                        // FEATUREFRAGMENTPAGE or COLLECTIONSPAGE.
                        frags.add(MovieListFragment.newInstance(i == 0, extraPageData, flexBean.get(i).getTitle()));
                        break;
                    case COLLECTIONSPAGE:
                        // COLLECTIONSPAGE and TRAILERPAGE build the same kind of fragment with the
                        // same arguments.
                        frags.add(TrailerFragment.newInstance(i == 0, flexBean.get(i).getTitle()));
                        break;
                    case STARTPAGE:
                        // This page gets neither a title nor the first-page flag, unlike the other
                        // cases.
                        frags.add(MovieHomeFragment.newInstance(0));
                        break;
                    case TRAILERPAGE:
                        frags.add(TrailerFragment.newInstance(i == 0, flexBean.get(i).getTitle()));
                        break;
                    case COMMONPAGE:
                        frags.add(TabListFragment.newInstance(flexBean.get(i).getApi(), i == 0, flexBean.get(i).getTitle(), flexBean.get(i).getParams()));
                        break;
                    case COMMONPAGE_F:
                        // COMMONPAGE_F and COMMONPAGE_TV build the same FilterTabFragment; they
                        // differ only in onPageSelected, where only the TV type applies bgcolor.
                        frags.add(FilterTabFragment.newInstance(flexBean.get(i).getApi(), i == 0, flexBean.get(i).getTitle(), flexBean.get(i).getParams(), flexBean.get(i).getBgcolor()));
                        break;
                    case COMMONPAGE_C:
                        frags.add(SearchMovieFragment.newInstance(flexBean.get(i).getApi(), i == 0, flexBean.get(i).getTitle(), flexBean.get(i).getParams()));
                        break;
                    case COMMONPAGE_TV:
                        frags.add(FilterTabFragment.newInstance(flexBean.get(i).getApi(), i == 0, flexBean.get(i).getTitle(), flexBean.get(i).getParams(), flexBean.get(i).getBgcolor()));
                        break;
                    default:
                        titles.remove(titles.size() - 1);
                        // i-- undoes the loop's i++ so that the entry shifted into this slot is
                        // checked next. With dp_types [3, 99, 8], 99 is removed at i = 1, i drops
                        // to 0 and then rises to 1, which now holds 8.
                        flexBean.remove(i--);
                        break;
                }
            }
            // The first tab left is marked selected and becomes currentPath, to match the
            // ViewPager's initial page 0. Each fragment gets i == 0 for the same reason.
            if (flexBean.size() > 0) {
                flexBean.get(0).setSelect(true);
                StoragePaths.currentPath = flexBean.get(0).getTitle();
            }
            // frags and titles have the same length here because each skipped entry removed its
            // title.
            adapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
            // The limit equals the tab count, so every page fragment stays alive when switching
            // tabs.
            mViewPager.setOffscreenPageLimit(flexBean.size()); // 预加载
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // getActivity() is null once the fragment is detached, and the call is skipped
                    // then.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).changeSearchTags();
                    }
                    // With no flex list, only tabId changes, and it is set to the raw position.
                    if (flexBeanList != null && flexBeanList.size() > 0) {
                        StoragePaths.currentPath = flexBeanList.get(position).getTitle();
                        dealPageSelect(position);
                        // Integer.parseInt throws NumberFormatException if a flex id is not a
                        // plain integer, such as "" or "a1".
                        tabId = Integer.parseInt(flexBeanList.get(position).getId());
                        // Only COMMONPAGE_TV tabs with a non-empty bgcolor recolor the tabs and
                        // toolbar. Color.parseColor accepts forms such as "#1A2B3C" and throws
                        // IllegalArgumentException for text it cannot parse.
                        if (TextUtils.equals(flexBeanList.get(position).getDp_type(), COMMONPAGE_TV) && !TextUtils.isEmpty(flexBeanList.get(position).getBgcolor())) {
                            // mCurrentColor mirrors the color applied, so other code can read the
                            // current tab color.
                            mCurrentColor = Color.parseColor(flexBeanList.get(position).getBgcolor());
                            mTabLayout.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                            ((MainActivity) mActivity).toolbar.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                        } else {
                            mCurrentColor = getResources().getColor(R.color.afq);
                            mTabLayout.setBackgroundColor(getResources().getColor(R.color.afq));
                            ((MainActivity) mActivity).toolbar.setBackgroundColor(getResources().getColor(R.color.afq));
                        }
                    } else {
                        tabId = position;
                    }
                    // Reports after tabId has been updated, so the report names the new tab.
                    pointShowSh();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Clears every flag first, so exactly one entry, the one at position, ends up selected.
     */
    private void dealPageSelect(int position) {
        for (int i = 0; i < flexBeanList.size(); i++) {
            flexBeanList.get(i).setSelect(false);
        }
        flexBeanList.get(position).setSelect(true);
    }

    /**
     * Any exception, such as an index outside the list, and any call made before the tabs exist
     * both give "".
     */
    public String getTabFragmentPageName() {
        try {
            if (mViewPager != null && flexBeanList != null && flexBeanList.size() > 0) {
                return flexBeanList.get(mViewPager.getCurrentItem()).getTitle();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gives 0 before the pager is bound, the same as the first page.
     */
    public int getTabFragmentPage() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view is created; getActivity() is checked before the cast, and tabId
        // may still hold its starting value.
        if (isVisibleToUser) {
            pointShowSh();
            if (getActivity() != null) {
                ((MainActivity) getActivity()).changeSearchTags();
            }
        }
    }

    /**
     * Reports whatever tabId holds at the time of the call.
     */
    private void pointShowSh() {
        AnalyticsLogger.reportTabShow(1, "show", tabId);
    }

    /**
     * Every path that shows no dialog reports with "2" as the last argument, while the path that
     * shows one reports "1".
     */
    private void showPlayGuide(String type, String resouce, String id, String season, String episode, long time) {
        // The first call ever only sets SHOW_MOVIE_GUIDE_TIME to 1 and returns, so no guide
        // appears on that first successful load.
        if (PrefsUtil.getInt(getContext(), "SHOW_MOVIE_GUIDE_TIME", 0) == 0) {
            AnalyticsLogger.reportGuideShow("1", "", "Featured", "" + time, "2");
            PrefsUtil.putInt(getContext(), "SHOW_MOVIE_GUIDE_TIME", 1);
            return;
        }

        // A missing image url ends here with nothing shown.
        if (TextUtils.isEmpty(resouce)) {
            AnalyticsLogger.reportGuideShow("1", "", "Featured", "" + time, "2");
            return;
        }
        // Skips the guide while debugging is enabled or the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing() && !StoragePaths.debugEnabled) {
            // The key is the three parts joined as text, for example "42", "1" and "3" give
            // "4213"; a key equal to the stored one is not shown again.
            String idNew = id + season + episode;

            if (!TextUtils.equals(idNew, PrefsUtil.getString(getContext(), "SHOW_MOVIE_GUIDE", "0"))) {

                ImageLoader.loadBitmap(getActivity(), resouce, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // The key is stored inside onLoaded, so it changes only once the bitmap
                        // has arrived.
                        PrefsUtil.putString(getContext(), "SHOW_MOVIE_GUIDE", id + season + episode);

                        PlayGuideDialog guideDialog = new PlayGuideDialog(getActivity(), bitmap);
                        guideDialog.setOnGuideClickListener(() -> {
                            // The click is reported before navigating, even for types that open
                            // nothing.
                            AnalyticsLogger.reportClick("Featured", "6", id, "", "10", "",
                                    "", "", "", "", "", "", "1");
                            // Each target accepts both a word and a digit: "mid"/"1" opens the
                            // movie player, "tid"/"2" the episode player with season and episode,
                            // and "mlist"/"3" or "tlist"/"4" open CategoryActivity with a
                            // different type string.
                            switch (type) {
                                case "mid":
                                case "1":
                                    IntentHelper.openPlayerAndClose(getActivity(), id, "", 1, 18, "", "", false);
                                    break;
                                case "tid":
                                case "2":
                                    IntentHelper.openEpisodePlayer(getActivity(), id, season, episode, 18, 2, "", 4, "", "", false);
                                    break;
                                case "mlist":
                                case "3":
                                    CategoryActivity.startMyActivity(getActivity(), id, "", "mtype", "1", "1", "Featured");
                                    break;
                                case "tlist":
                                case "4":
                                    CategoryActivity.startMyActivity(getActivity(), id, "", "tttype", "1", "1", "Featured");
                                    break;
                                default:
                                    break;
                            }
                        });
                        AnalyticsLogger.reportGuideShow("1", "", "Featured", "" + time, "1");
                        guideDialog.show();
                    }
                });
            } else {
                AnalyticsLogger.reportGuideShow("1", "", "Featured", "" + time, "2");
            }
        } else {
            AnalyticsLogger.reportGuideShow("1", "", "Featured", "" + time, "2");
        }
    }

    /**
     * Uses only the first purchase returned, and only when purchase.isAutoRenewing() is false.
     * Logged-in users also need resubPromptEnabled. The product id's lowercase text chooses the family or single
     * plan and the week, month or year period.
     */
    public void showGuideReSubDialog() {
        // Family plans open ResubscribeDialog directly with the matching family product id. Single
        // plans first query owned products, then pass either the plain plan id or the resub id.
        SubscriptionManager.getInstance().fetchPurchasedList(new PurchaseListener() {
            @Override
            public void onSuccess(final Object result) {
                if (result != null) {
                    // Unchecked cast: the listener hands over an Object that is taken to be a
                    // List<Purchase>.
                    List<Purchase> purchases = (List<Purchase>) result;

                    if (purchases.size() > 0) {
                        Purchase purchase = purchases.get(0);

                        if (purchase != null) {

                            if (!purchase.isAutoRenewing()) {
                                // Only the first product id of the purchase is looked at.
                                String sub = purchase.getSkus().get(0).toLowerCase();
                                long purchaseTime = purchase.getPurchaseTime();

                                // Guests always pass this check; logged-in users pass only when
                                // resubPromptEnabled is set.
                                if ((SessionManager2.isLoggedIn() && SessionManager2.getPersonalInfo().resubPromptEnabled) || !SessionManager2.isLoggedIn()) {
                                    if (sub.contains("family")) {

                                        // The checks run in the order week, month, year, so an id
                                        // containing none of these words shows nothing.
                                        if (sub.contains("week")) {

                                            // Week plans wait 5 days after purchase, 432,000,000
                                            // ms; 1000L keeps the arithmetic in long.
                                            if (System.currentTimeMillis() > purchaseTime + 1000L * 60 * 60 * 24 * 5) {

                                                //显示续订
                                                long time = PrefsUtil.getLong(App.getContext(), "SHOW_RE_SUB_DIALOG", 0L);
                                                // The gap from the time stored under
                                                // SHOW_RE_SUB_DIALOG must exceed one day; a missing
                                                // value reads as 0, so the check then passes.
                                                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24) {
                                                    final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.family_adfree_week_id));
                                                    reSubscribeDialog.show();
                                                }
                                            }

                                        } else if (sub.contains("month")) {

                                            // Month plans wait 21 days, 1,814,400,000 ms; a
                                            // purchase 22 days old passes.
                                            if (System.currentTimeMillis() > purchaseTime + 1000L * 60 * 60 * 24 * 21) {

                                                //显示续订
                                                long time = PrefsUtil.getLong(App.getContext(), "SHOW_RE_SUB_DIALOG", 0L);
                                                // Two days, 172,800,000 ms, which still fits in an
                                                // int.
                                                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 2) {
                                                    final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.family_adfree_month_id));
                                                    reSubscribeDialog.show();
                                                }
                                            }

                                        } else if (sub.contains("year")) {

                                            // Year plans wait 330 days, 28,512,000,000 ms, a value
                                            // that needs the long arithmetic given by 1000L.
                                            if (System.currentTimeMillis() > purchaseTime + 1000L * 60 * 60 * 24 * 330) {

                                                //显示续订
                                                long time = PrefsUtil.getLong(App.getContext(), "SHOW_RE_SUB_DIALOG", 0L);
                                                // Three days, 259,200,000 ms.
                                                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 3) {
                                                    final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.family_adfree_year_id));
                                                    reSubscribeDialog.show();
                                                }
                                            }

                                        }

                                    } else {

                                        // Single-plan branch, with the same day thresholds and
                                        // gaps as the family branch above.
                                        if (sub.contains("week")) {

                                            if (System.currentTimeMillis() > purchaseTime + 1000L * 60 * 60 * 24 * 5) {

                                                //显示续订
                                                long time = PrefsUtil.getLong(App.getContext(), "SHOW_RE_SUB_DIALOG", 0L);
                                                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24) {

                                                    //查询产品列表
                                                    SubscriptionManager.getInstance().queryOwnedProducts(new SubscriptionManager.ProductListCallback() {
                                                        // Each callback has its own flag, starting as false
                                                        // for every query.
                                                        boolean containReSubProduct = false;

                                                        @Override
                                                        public void onProducts(final List<PurchaseRecord> prods) {

                                                            for (PurchaseRecord productInfo : prods) {
                                                                // Looks for the week resub product among the owned
                                                                // products and stops at the first match.
                                                                if (TextUtils.equals(productInfo.getProductId(), ResourceUtils.getString(R.string.week_resub))) {
                                                                    containReSubProduct = true;
                                                                    break;
                                                                }
                                                            }

                                                            // If week_resub is already owned, the plain week id
                                                            // is offered; otherwise week_resub itself is.
                                                            if (containReSubProduct) {
                                                                final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.week_id));
                                                                reSubscribeDialog.show();
                                                            } else {
                                                                final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.week_resub));
                                                                reSubscribeDialog.show();
                                                            }
                                                        }
                                                    });
                                                }
                                            }

                                        } else if (sub.contains("month")) {

                                            if (System.currentTimeMillis() > purchaseTime + 1000L * 60 * 60 * 24 * 21) {

                                                //显示续订
                                                long time = PrefsUtil.getLong(App.getContext(), "SHOW_RE_SUB_DIALOG", 0L);
                                                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 2) {

                                                    //查询产品列表
                                                    SubscriptionManager.getInstance().queryOwnedProducts(new SubscriptionManager.ProductListCallback() {
                                                        boolean containReSubProduct = false;

                                                        @Override
                                                        public void onProducts(final List<PurchaseRecord> prods) {

                                                            for (PurchaseRecord productInfo : prods) {
                                                                // Same check as the week case, using month_resub.
                                                                if (TextUtils.equals(productInfo.getProductId(), ResourceUtils.getString(R.string.month_resub))) {
                                                                    containReSubProduct = true;
                                                                    break;
                                                                }
                                                            }

                                                            // month_id when month_resub is owned, otherwise
                                                            // month_resub.
                                                            if (containReSubProduct) {
                                                                final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.month_id));
                                                                reSubscribeDialog.show();
                                                            } else {
                                                                final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.month_resub));
                                                                reSubscribeDialog.show();
                                                            }
                                                        }
                                                    });
                                                }
                                            }

                                        } else if (sub.contains("year")) {

                                            if (System.currentTimeMillis() > purchaseTime + 1000L * 60 * 60 * 24 * 330) {

                                                //显示续订
                                                long time = PrefsUtil.getLong(App.getContext(), "SHOW_RE_SUB_DIALOG", 0L);
                                                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 3) {

                                                    //查询产品列表
                                                    SubscriptionManager.getInstance().queryOwnedProducts(new SubscriptionManager.ProductListCallback() {
                                                        boolean containReSubProduct = false;

                                                        @Override
                                                        public void onProducts(final List<PurchaseRecord> prods) {

                                                            for (PurchaseRecord productInfo : prods) {
                                                                // Same check again, using year_resub.
                                                                if (TextUtils.equals(productInfo.getProductId(), ResourceUtils.getString(R.string.year_resub))) {
                                                                    containReSubProduct = true;
                                                                    break;
                                                                }
                                                            }

                                                            // year_id when year_resub is owned, otherwise
                                                            // year_resub.
                                                            if (containReSubProduct) {
                                                                final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.year_id));
                                                                reSubscribeDialog.show();
                                                            } else {
                                                                final ResubscribeDialog reSubscribeDialog = new ResubscribeDialog(getActivity(), ResourceUtils.getString(R.string.year_resub));
                                                                reSubscribeDialog.show();
                                                            }
                                                        }
                                                    });
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A failed purchase query shows no dialog and reports nothing.
            @Override
            public void onFailure(final Object result) {

            }
        });
    }
}
