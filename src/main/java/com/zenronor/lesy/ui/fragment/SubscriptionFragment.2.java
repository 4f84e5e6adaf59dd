/*
 * Shows a subscription-plan screen with plan rows, a restore link and a banner ad, reporting show
 * and click events through EventReporter tagged with the source number from the arguments.
 * onViewCreated reads that source, strikes through two old-price texts, and reports a plan show
 * unless the source is 7. setUserVisibleHint reports another show and starts the banner when the
 * fragment becomes visible, stops banner refresh when it is hidden, and may swap in the subscribed
 * title. onViewClicked maps each bound row to a click code, and the purchase rows pass their view
 * tag to buyTopicProduct.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.widget.ProgressLineView;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.view.RestoreClickSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscriptionFragment extends BaseFragment {
    //广告条布局
    @BindView(R.id.dDlQ)
    LinearLayout banner_container;

    @BindView(R.id.ddYK)
    ProgressLineView progressLine;

    @BindView(R.id.dnGu)
    LinearLayout ly_introductory;


    @BindView(R.id.dAlm)
    TextView tv_introductory_m;

    @BindView(R.id.dBXw)
    TextView tv_intr_price;

    @BindView(R.id.dbjm)
    TextView tv_intr_price1;


    @BindView(R.id.dnER)
    LinearLayout ly_introductory2;
    @BindView(R.id.dHAR)
    TextView tv_introductory_m2;
    @BindView(R.id.diGy)
    TextView tv_month_price;
    @BindView(R.id.dHaS)
    TextView tv_month_price2;


    @BindView(R.id.dgFe)
    LinearLayout ly_month;

    @BindView(R.id.dIkK)
    LinearLayout ly_month2;

    @BindView(R.id.dmGg)
    TextView tv_month_m;

    @BindView(R.id.dCHn)
    TextView tv_month_m2;

    @BindView(R.id.dmhp)
    TextView tv_month_s;

    @BindView(R.id.dKCT)
    TextView tv_month_s2;

    @BindView(R.id.deWY)
    LinearLayout ly_year;

    @BindView(R.id.djJp)
    TextView tv_year_m;
    @BindView(R.id.dLzN)
    TextView tv_year_price2;
    @BindView(R.id.dLZa)
    TextView tv_year_price3;
    @BindView(R.id.djiJ)
    TextView tv_year_s;


    @BindView(R.id.dKXL)
    LinearLayout ly_cast;

    @BindView(R.id.dIFZ)
    TextView tv_plan_num;

    @BindView(R.id.dBft)
    TextView tv_s_title;


    @BindView(R.id.dHAE)
    TextView tv_month_price3;

    @BindView(R.id.dmtF)
    LinearLayout ly_go_d;

    @BindView(R.id.daEa)
    TextView tv_item_remove_ad_dev;

    @BindView(R.id.dALZ)
    TextView tvInvite;

    @BindView(R.id.dEjn)
    TextView tv_invite_text;

    @BindView(R.id.dhbK)
    View rl_invite;

    @BindView(R.id.dNiz)
    TextView tv_title2;

    @BindView(R.id.dNIU)
    TextView tv_title3;

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dEYB)
    LinearLayout ly_restore;

    @BindView(R.id.dIcs)
    TextView tv_title_5;

    @BindView(R.id.dnPC)
    TextView tv_title_7;

    @BindView(R.id.dLfR)
    LinearLayout ly_w_d;

    @BindView(R.id.dLDb)
    LinearLayout ly_w_s;

    @BindView(R.id.dnzc)
    TextView tvWatchVideo;

    @BindView(R.id.dksC)
    TextView tv_family_plan_txt;

    @BindView(R.id.dkTA)
    LinearLayout rl_go_to_family;

    @BindView(R.id.dhmI)
    TextView tv_restore_text;

    @BindView(R.id.dMNx)
    TextView tv_title6;

    @BindView(R.id.dcaV)
    TextView tvITitle;

    @BindView(R.id.dGrj)
    TextView tvAllFull;

    @BindView(R.id.dKOQ)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.dKZO)
    LinearLayout ly_remove_m;

    /**
     * Defaults to 1 when no arguments are set. This default is also used when setUserVisibleHint
     * runs before onViewCreated has read the arguments.
     */
    private int mSource = 1;

    public SubscriptionFragment() {
    }

    /**
     * The source is stored under "mSource" and read back in onViewCreated.
     */
    public static SubscriptionFragment newInstance(int mSource, String mtID) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mSource", mSource);
        bundle.putString("mtID", mtID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h22public_bawled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is shown on each resume while the fragment is attached, in addition to the
        // show when it becomes visible.
        if (getActivity() != null) {
            BannerAdManager.getInstance().showBanner(banner_container, getActivity());
        }
    }

    private void initView() {
        // setFlags replaces the paint's whole flag set, so these two texts are drawn with only the
        // strike-through flag.
        tv_month_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_year_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSource = arguments.getInt("mSource");
        }
        initView();

        // Source 7 skips the show event only on creation; a later visible hint still reports it.
        if (mSource != 7) {
            EventReporter.reportPlanShow(mSource, 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUnReal) {
        super.setUserVisibleHint(isUnReal);
        if (isUnReal) {
            EventReporter.reportPlanShow(mSource, 1);
            if (getActivity() != null) {
                BannerAdManager.getInstance().showBanner(banner_container, getActivity());
            }
        } else {
            // The hint can arrive before the views are bound, hence the null check on
            // banner_container here and on tvITitle below.
            if (getActivity() != null && banner_container != null) {
                BannerAdManager.getInstance().stopBannerRefresh();
            }
        }
        //判断当前是否订阅或终身有账号的情况


        try {


            // && binds tighter than ||, so this reads as (visible and pageNumber 1) or subscribed;
            // for example, a false hint with isSubscribed true still sets the title and hides the
            // watch-video text. Any exception thrown by these checks or view updates is caught and
            // ignored by the surrounding try.
            if (isUnReal && SubscriptionManager.getInstance().pageNumber == 1 || SubscriptionManager.getInstance().isSubscribed()) {
                if (tvITitle != null) {
                    tvITitle.setText(LanguageManager.getInstance().getStringById(459));
                    tvWatchVideo.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setViewText() {
        tvAllFull.setText(LanguageManager.getInstance().getStringById(517));
        tvWatchVideo.setText(LanguageManager.getInstance().getStringById(314));
        tvITitle.setText(LanguageManager.getInstance().getStringById(459));
        tv_invite_text.setText(LanguageManager.getInstance().getStringById(787));
        tv_title.setText(ResourceUtils.getString(R.string.all_ads_removed_on));
        // Each status label is the same localized string, wrapped in parentheses with a leading
        // space.
        tv_month_s.setText(" (" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");
        tv_month_s2.setText(" (" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");
        tv_year_s.setText(" (" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");
        tv_item_remove_ad_dev.setText(DeviceUtil.getDeviceInfo(App.getInstance()));
        tv_title6.setText(LanguageManager.getInstance().getStringById(799));
        tv_title_5.setText(LanguageManager.getInstance().getStringById(798));
        tv_title_7.setText(LanguageManager.getInstance().getStringById(795));

        tv_s_title.setText(LanguageManager.getInstance().getStringById(847));


        String s = ResourceUtils.getString(R.string.tap_Restore_text);
        String s1 = ResourceUtils.getString(R.string.tap_Restore_text2);
        SpannableString ss = new SpannableString(s);
        // Tapping the span reports click code 5, the same code the restore row reports, and shows
        // a toast.
        RestoreClickSpan clock = new RestoreClickSpan(getContext(), "#6B5E47", new RestoreClickSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                EventReporter.reportPlanClick(5, mSource, 1);
                ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
            }
        });
        // The span covers the last occurrence of s1 inside s, so s must contain s1. A missing
        // match gives -1, and setSpan then throws IndexOutOfBoundsException.
        int i = s.lastIndexOf(s1);
        ss.setSpan(clock, i, i + s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to the clickable spans in it; the
        // highlight color set next tints the span while it is pressed.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aIl));
        tv_restore_text.setText(ss);


    }

    /**
     * Nine row ids share one handler. Each case reports a click with its own code, and a bound id
     * without a case would do nothing.
     */
    @OnClick({
            R.id.dnGu,

            R.id.dIkK,

            R.id.dnER,

            R.id.deWY,

            R.id.dgFe,

            R.id.dkTA,

            R.id.dEYB,

            R.id.dhbK,
            R.id.dnzc

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dgFe:
                EventReporter.reportPlanClick(7,  mSource, 1);
                // Only the month, year, second-month and first introductory rows go on to
                // buyTopicProduct, each with the tag set on its row.
                buyTopicProduct(ly_month.getTag());
                break;

            case R.id.deWY:
                EventReporter.reportPlanClick(3,  mSource, 1);
                buyTopicProduct(ly_year.getTag());
                break;

            case R.id.dIkK:
                EventReporter.reportPlanClick(2,  mSource, 1);

                buyTopicProduct(ly_month2.getTag());
                break;

            case R.id.dEYB:
                // The restore row only reports the click; the tappable text in tv_restore_text
                // reports the same code.
                EventReporter.reportPlanClick(5,  mSource, 1);

                break;

            case R.id.dkTA:
                EventReporter.reportPlanClick(10,  mSource, 1);
                break;

            case R.id.dhbK:
                EventReporter.reportPlanClick(6,  mSource, 1);
                break;
            case R.id.dnGu:
                EventReporter.reportPlanClick(9, mSource, 1);
                buyTopicProduct(ly_introductory.getTag());
                break;
            case R.id.dnER:
                EventReporter.reportPlanClick(12,  mSource, 1);
                break;
            case R.id.dnzc:
                EventReporter.reportPlanClick(4,  mSource, 1);
                break;
        }
    }

    private void buyTopicProduct(Object tag) {
        ToastUtils.showLong("Unknown Error!");
    }
}
