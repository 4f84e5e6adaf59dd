/*
 * Builds the user's profile screen: a logged-out or logged-in header, a one-page pager holding a
 * MovieHomeFragment, a storage usage bar, a banner ad area and a timed guide popup. It also has
 * buttons that open messages, settings, feedback, subscriptions and an external link. onResume and
 * setUserVisibleHint both show the banner and run checkLoginStatus, and becoming visible also
 * reads storage, may show the guide popup and updates the message badge. checkLoginStatus switches
 * the header for the current session and ends in showStripFunction, which can hide both login
 * panels again for a yearly subscription. RxBus events update the shown user name and reload the
 * banner.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.data.event.AdRefreshEvent;
import com.zenronor.lesy.data.event.UserInfoEvent;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.SubscriptionActivity;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.ui.popwindow.DropDownPopup;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.TextSpanUtils;
import com.zenronor.lesy.view.AvatarImageView;
import com.zenronor.lesy.view.MarqueeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.dGXK)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.dIlE)
    AvatarImageView iv_user_head;
    @BindView(R.id.dhgC)
    ImageView iv_message;
    @BindView(R.id.dJbt)
    ImageView iv_feedback;
    @BindView(R.id.dDmH)
    ImageView iv_setting;
    @BindView(R.id.dFiB)
    TextView tv_login;
    @BindView(R.id.dMyZ)
    TextView tv_message_size;
    @BindView(R.id.dhku)
    LinearLayout ll_login;
    @BindView(R.id.djNh)
    LinearLayout ly_login_success_view;
    @BindView(R.id.djsv)
    LinearLayout ll_continue;
    @BindView(R.id.dbiK)
    View view_div;
    @BindView(R.id.dJvp)
    TextView tv_1;
    @BindView(R.id.dJUa)
    TextView tv_2;
    @BindView(R.id.dJuY)
    TextView tv_3;
    @BindView(R.id.dkBY)
    AvatarImageView iv_login_header;
    @BindView(R.id.dfqb)
    ProgressBar down_progress;
    @BindView(R.id.dHwK)
    TextView tv_used;
    @BindView(R.id.dkff)
    TextView tv_available;
    @BindView(R.id.dhfg)
    TextView tv_unLock;
    @BindView(R.id.ddjT)
    TextView tv_used_title;
    @BindView(R.id.dEIQ)
    TextView tv_available_title;
    @BindView(R.id.dkpd)
    TextView tv_login_name;
    @BindView(R.id.dNKl)
    TextView tv_g_title;
    @BindView(R.id.dEUm)
    TabLayout mTabLayout;
    @BindView(R.id.djjf)
    CustomViewPager mViewPager;
    @BindView(R.id.dBSe)
    ImageView iv_send_music;
    @BindView(R.id.dkWF)
    TextView tv_family_plan;
    @BindView(R.id.dnAd)
    FrameLayout fl_guide;
    @BindView(R.id.dDlQ)
    LinearLayout banner_container;
    ArrayList<Fragment> frags = new ArrayList<>();
    /**
     * The guide popup created by goGuideMusi. It is kept in a field so it can be dismissed on its
     * timer or when the page becomes hidden.
     */
    private PopupWindow showSelectCastPop;
    private List<String> titles = new ArrayList<>();
    /**
     * The only pager page. It is kept so share results from onActivityResult can be forwarded to
     * it.
     */
    MovieHomeFragment tabFragment;
    /**
     * Set once the guide-shown event is sent, so showStripFunction reports it at most once per
     * fragment instance.
     */
    private boolean isReport;

    @Override
    protected int getLayoutId() {
        return R.layout.e14news_increased;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
        // Labels come from LanguageManager by numeric string ID, not from Android string
        // resources.
        tv_login.setText(LanguageManager.getInstance().getStringById(231));
        tv_used_title.setText(LanguageManager.getInstance().getStringById(502));
        tv_available_title.setText(LanguageManager.getInstance().getStringById(414));
        tv_unLock.setText(LanguageManager.getInstance().getStringById(906));
        tv_3.setText(LanguageManager.getInstance().getStringById(909));
        tv_2.setText(LanguageManager.getInstance().getStringById(913));
        tv_1.setText(LanguageManager.getInstance().getStringById(910));
        tv_g_title.setText(LanguageManager.getInstance().getStringById(911));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    private void initview() {
        tv_login.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        iv_login_header.setOnClickListener(this);
        tv_family_plan.setOnClickListener(this);
        ll_continue.setOnClickListener(this);
        iv_feedback.setOnClickListener(this);
        iv_send_music.setOnClickListener(this);
        tabFragment = new MovieHomeFragment();
        frags.add(tabFragment);
        titles.add(LanguageManager.getInstance().getStringById(9));
        // titles and frags line up by index; the adapter uses them as page titles and pages.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        // The tab strip is shown only with more than one page; with the single MovieHomeFragment it
        // stays hidden.
        if (frags.size() > 1) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // The offscreen limit equals the page count, so every page stays alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 logs event 43 and any other page logs 44; with a single page only 43 can
                // be sent.
                if (position == 0) {
                    AnalyticsLogger.sendLogTypeEvent(43);
                } else {
                    AnalyticsLogger.sendLogTypeEvent(44);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first value is 2 for a logged-in user and 1 otherwise. Opening help also
                // hides the unread badge that setMessageVis shows.
                AnalyticsLogger.sendPairIntEvent(SessionManager2.isLoggedIn() ? 2 : 1, 21);
                IntentHelper.openHelp(getActivity());
                tv_message_size.setVisibility(View.GONE);
                AnalyticsLogger.sendLogTypeEvent(41);
            }
        });
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.sendLogTypeEvent(42);
                IntentHelper.openSettings(getActivity());
            }
        });
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Cross-fades the two avatars only while logged in: the large header avatar fades
                // out as the bar collapses, and the small one fades in. Example: with a scroll
                // range of 300 and an offset of -150, both get alpha 0.5. At -300 the large avatar
                // is transparent and the small one opaque.
                if (SessionManager2.isLoggedIn()) {
                    float collapsedFraction = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                    iv_login_header.setAlpha(1 - collapsedFraction);
                    iv_user_head.setAlpha(collapsedFraction);
                }

            }
        });
    }

    /**
     * Applies subscription-based visibility and returns early when the views are not bound. A
     * stored SEVER_SUBSCRIBED_TYPE_STRIP flag hides the family plan entry. A yearly subscription
     * hides both login panels and shows the guide frame only to logged-out users.
     */
    private void showStripFunction() {
        if (null == ll_login) {
            return;
        }
        if ((boolean) PrefsUtil.get(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE_STRIP", false)) {
            tv_family_plan.setVisibility(View.GONE);
        }
        if (SubscriptionManager.getInstance().isTypeYearly()) {
            ly_login_success_view.setVisibility(View.GONE);
            ll_login.setVisibility(View.GONE);
            if (fl_guide != null) {
                if (SessionManager2.isLoggedIn()) {
                    fl_guide.setVisibility(View.GONE);
                } else {
                    if (!isReport) {
                        isReport = true;
                        AnalyticsLogger.sendSourceOnlyEvent2("6");
                    }
                    fl_guide.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Switches between the logged-out panel and the logged-in panel, filling the name and avatars
     * from SessionManager2. The outer null check skips all view work once the bindings are
     * cleared. showStripFunction still runs afterwards and has its own check.
     */
    public void checkLoginStatus() {
        if (null != ll_login) {
            if (SessionManager2.isLoggedIn()) {
                UserInfo userInfo = SessionManager2.getPersonalInfo();
                ll_login.setVisibility(View.GONE);
                if (ly_login_success_view != null) {
                    ly_login_success_view.setVisibility(View.VISIBLE);
                }
                if (iv_user_head != null) {
                    iv_user_head.setVisibility(View.VISIBLE);
                }
                if (null != tv_login_name) {
                    tv_login_name.setText(userInfo.user_name);
                }
                // Both avatars load the same face URL with the same default drawable.
                ImageLoader.load(getActivity(), iv_login_header, userInfo.user_face, R.drawable.y23betrayed_back);
                ImageLoader.load(getActivity(), iv_user_head, userInfo.user_face, R.drawable.y23betrayed_back);
            } else {
                ll_login.setVisibility(View.VISIBLE);
                if (ly_login_success_view != null) {
                    ly_login_success_view.setVisibility(View.GONE);
                }
                if (iv_user_head != null) {
                    iv_user_head.setVisibility(View.GONE);
                }
                if (null != tv_login_name) {
                    // The logged-out branch blanks the name, so a previous user's name does not
                    // stay on screen.
                    tv_login_name.setText("");
                }
            }
        }
        showStripFunction();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 0x100 (a share) is forwarded to the inner tab, and only once the share
        // was started.
        if (requestCode == 0x100 && ShareState.shared) {
            if (tabFragment != null) {
                tabFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both avatar views share one case. Logged in, they open the profile page; logged out,
        // they log event 11 and call openMessage with "2", just like the login text.
        switch (view.getId()) {
            case R.id.dIlE:
            case R.id.dkBY:
                if (SessionManager2.isLoggedIn()) {
                    AnalyticsLogger.sendLogTypeEvent(12);
                    Intent intent = new Intent(getActivity(), PageContainerActivity.class);
                    intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.PROFILE.getValue());
                    mActivity.startActivity(intent);
                } else {
                    AnalyticsLogger.sendLogTypeEvent(11);
                    IntentHelper.openMessage(getActivity(), "2");
                }
                break;

            case R.id.dFiB:
                IntentHelper.openMessage(getActivity(), "2");
                AnalyticsLogger.sendLogTypeEvent(11);
                break;

            case R.id.djsv:
                // The continue row logs source 6 with id 1 and calls openMessage with "14" instead
                // of "2".
                AnalyticsLogger.sendSourceIdEvent3("6", "1");
                IntentHelper.openMessage(getActivity(), "14");
                break;
            case R.id.dkWF:
                AnalyticsLogger.sendLogTypeEvent(13);
                SubscriptionActivity.startActivity(getActivity(), 2);
                break;
            case R.id.dBSe:
                // The link comes from preference key l1. With no stored link nothing opens, but
                // event 14 is still logged; App.isPendingCheck is set only when a link was opened.
                String url = (String) PrefsUtil.get(getActivity(), "l1", "");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    App.isPendingCheck = true;
                }
                AnalyticsLogger.sendLogTypeEvent(14);
                break;
            case R.id.dJbt:
                IntentHelper.openFeedbackFaq(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the banner and login refresh on every resume, so a login or logout made in
        // another screen shows up on return.
        if (getActivity() != null) {
            BannerAdManager.getInstance().showBanner(banner_container, getActivity());
        }
        checkLoginStatus();
    }

    /**
     * Fills the storage bar and labels from the external storage's block counts, and only when
     * that storage is mounted. Bytes become gigabytes by dividing by 1024 three times. Example:
     * 4096-byte blocks, 15,000,000 total and 5,000,000 available give about 57.22 GB total and
     * 19.07 GB free, so 38.15 GB used and progress 66.
     */
    public void readSDCard() {
        String state = Environment.getExternalStorageState();  // 外存是否可用
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();

//容量
            float total = blockSize * blockCount;
            float free = blockSize * availCount;


            float f = 1024;
            total /= f;
            total /= f;
            total /= f;
            free /= f;
            free /= f;
            free /= f;
            float occupy = total - free;

            try {

                // Free space of 0.1 GB or less switches the bar to a different progress drawable.
                if (free <= 0.1D) {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.o3rating_been));
                } else {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.b9consent_evenings));
                }
                // The used share as a whole percentage, truncated toward zero.
                int occu = (int) ((occupy / total) * 100);
                down_progress.setProgress(occu);

                TextSpanUtils.formatString("%.2f", total);
                String occupyS = TextSpanUtils.formatString("%.2f", occupy);
                String freeS = TextSpanUtils.formatString("%.2f", free);
                tv_used.setText("  " + occupyS + "GB");
                tv_available.setText("  " + freeS + "GB");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the unread badge with the given text; an empty string shows the badge with no text.
     */
    public void setMessageVis(String msg) {
        tv_message_size.setVisibility(View.VISIBLE);
        tv_message_size.setText(msg);

    }

    /**
     * Show and hide hook for this page. Becoming visible refreshes the banner, storage, login
     * state and guide popup, clears MASSAGE_COMMENT_TAB, and shows an empty badge when
     * MASSAGE_COMMENT_DING is set. Becoming hidden stops banner refresh and dismisses the guide
     * popup.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hook can be called before the fragment is attached, when getActivity is null,
            // so banner work is skipped then.
            if (getActivity() != null) {
                BannerAdManager.getInstance().showBanner(banner_container, getActivity());
            }
            AnalyticsLogger.sendLogTypeOnlyEvent();
            readSDCard();
            checkLoginStatus();
            goGuideMusi();
            PrefsUtil.put(App.getContext(), "MASSAGE_COMMENT_TAB", false);
            if (PrefsUtil.get(App.getContext(), "MASSAGE_COMMENT_DING", false)) {
                setMessageVis("");
            }
        } else {
            if (getActivity() != null && null != banner_container) {
                BannerAdManager.getInstance().stopBannerRefresh();
            }
            if (showSelectCastPop != null && showSelectCastPop.isShowing()) {
                showSelectCastPop.dismiss();
            }
        }
    }

    /**
     * Shows the tip stored under c1 in a DropDownPopup given the send-music button, at most three
     * times and at least 24 hours apart. On first run the stored time defaults to 0, so the
     * elapsed time is the whole current epoch time and the time condition holds. Example: with
     * showNum 2 and 25 hours since the last showing, the tip is shown and 3 is stored, after which
     * it never shows again.
     */
    private void goGuideMusi() {
        Object lastShownTime = PrefsUtil.get(getActivity(), "SHOW_GUIDE_POP_TIME", 0L);
        long stayTime = System.currentTimeMillis() - (long) lastShownTime;
        int showNum = (int) PrefsUtil.get(getActivity(), "SHOW_GUIDE_POP_TIME_num", 0);
        String tip = (String) PrefsUtil.get(getActivity(), "c1", "");
        if (stayTime > 24 * 60 * 60 * 1000L && !TextUtils.isEmpty(tip) && showNum < 3) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.g3fetched_ring, null);
            PopupWindow unreadPopupWindow = new DropDownPopup(0, view, iv_send_music).getPopupWindow();
            showSelectCastPop = unreadPopupWindow;
            unreadPopupWindow.setOutsideTouchable(false);
            showSelectCastPop.setFocusable(false);
            showSelectCastPop.setTouchable(true);
            MarqueeTextView marqueeText = view.findViewById(R.id.dhfl);
            marqueeText.setRepetType(2);
            marqueeText.setContent(tip);

            // The popup is dismissed after 8 seconds, and its time and count are stored as soon as
            // it is built.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSelectCastPop.dismiss();
                }
            }, 8 * 1000);
            PrefsUtil.put(getActivity(), "SHOW_GUIDE_POP_TIME", System.currentTimeMillis());
            PrefsUtil.put(getActivity(), "SHOW_GUIDE_POP_TIME_num", showNum + 1);
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Listens on the RxBus on the main thread. A UserInfoEvent updates only the shown name, an
        // AdRefreshEvent reloads the banner when attached, and other event types are ignored.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object value) {
                        if (value instanceof UserInfoEvent) {
                            UserInfoEvent userInfoEvent = (UserInfoEvent) value;
                            String user_name = userInfoEvent.getUserInfo().user_name;
                            tv_login_name.setText(user_name);
                        } else if (value instanceof AdRefreshEvent) {
                            if (getActivity() != null) {
                                BannerAdManager.getInstance().showBanner(banner_container, getActivity());
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    public void updateUserFace() {
        // checkLoginStatus reloads both avatars from the current session, so it also serves as the
        // avatar refresh.
        checkLoginStatus();
    }
}
