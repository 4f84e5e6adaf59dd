/*
 * Routes a tapped notice or push message to a screen, browser, player or reward-ad dialog by
 * comparing its flag against fixed strings, and reports the action to AnalyticsLogger. Unknown
 * flags in either entry point open nothing; routeDataBean reports after routing, while
 * routeActionBean reports before it. showRewardAd is shared by both and is preceded by switching
 * ActionInterstitialManager off.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.PushBean;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.NoticeListActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.WebFragmentActivity;
import com.zenronor.lesy.ui.dialogs.RemoveAdsDialog;

/**
 * Maps server-supplied flag strings to in-app destinations. Two entry points exist because
 * Notice and PushBean use different flag vocabularies for similar targets.
 */
public class LinkRouter {

    /**
     * A null flag returns before any event is sent; every non-null flag, including unknown ones,
     * ends in one analytics event carrying the job id and source.
     */
    public static void routeDataBean(Context context, Notice.DataBean dataBean) {
        String flag = dataBean.getFlag();
        if (flag == null)
            return;

        // source is 1 only for flag "17" and 2 only for flag "20"; every other branch leaves 0.
        // Example: flag "20" opens the player with the notice's id and records source 2.
        int source = 0;
        if (flag.equals("1")) {
            source = 0;
            IntentHelper.openPlayerMain(context);
        } else if (flag.equals("15")) {
            source = 0;
            // Without an Activity the reward dialog cannot be shown, so this branch does nothing
            // but still reports the event at the end.
            if (context instanceof Activity) {
                // [广告] 积分广告按钮点击时关闭插屏广告显示
                ActionInterstitialManager.enabled = false;
                showRewardAd((Activity) context);
            }
        } else if (flag.equals("6")) {
            source = 0;
            WebFragmentActivity.startActivity(context, dataBean.getUrl(), "", 1, "8");
        } else if (flag.equals("5")) {
            source = 0;
            // The URL is handed to whichever app handles ACTION_VIEW, outside this app.
            Uri uri = Uri.parse(dataBean.getUrl());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (flag.equals("17")) {
            source = 1;
            IntentHelper.openPlayer(context, dataBean.getMid(), dataBean.getMname(), 1, 8, "", "", false, false);
        } else if (flag.equals("19")) {
            source = 0;
            IntentHelper.openPlayerWithIds(context, dataBean.getTTid(), "1", 8, 1, dataBean.getTTname(), 2, "", "", false);
        } else if (flag.equals("playTT_Coment")) {
            source = 0;
            String ttid = dataBean.getTTid();
            String ttname = dataBean.getTTname();
            IntentHelper.openEpisodePlayer(context, ttid, dataBean.getSid(), dataBean.getV_id(), 8, 1, ttname, 2, "", "", false);
        } else if (flag.equals("20")) {
            source = 2;
            IntentHelper.openPlayerWithIds(context, dataBean.getTTid(), "1", 8, 2, dataBean.getTTname(), 3, "", "", false);
        } else if (flag.equals("16")) {
            source = 0;
            // Only MainActivity can switch its home tab; from any other context flags "16" and
            // "18" do nothing beyond the event.
            if (context instanceof MainActivity) {
                ((MainActivity) context).openMovieOrTv(0);
            }
        } else if (flag.equals("18")) {
            source = 0;
            if (context instanceof MainActivity) {
                ((MainActivity) context).openMovieOrTv(1);
            }
        } else if (flag.equals("msgbox")) {
            source = 0;
            IntentHelper.openMsgBox(context);
        } else {
            source = 0;
        }

        // 事件上报
        AnalyticsLogger.sendIdStringEvent3(dataBean.getJobid(), source);
    }

    /**
     * Unlike routeDataBean, the event is sent first and only when both flag and job id are
     * non-empty; an exception from the analytics call is caught so routing still proceeds.
     */
    public static void routeActionBean(Context context, PushBean actionBean) {
        String flag = actionBean.getFlag();

        String jobId = actionBean.getJobid();

        if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(jobId)) {
            try {
                AnalyticsLogger.sendFlagTextEvent(flag, jobId, actionBean.getText());
            } catch (Exception e) {
                System.out.println();
            }
        }

        // After reporting, a null flag stops here; an empty or unmatched flag passes through every
        // branch without acting.
        if (flag == null)
            return;

        if (flag.equals("mainpage")) {
            // 跳转首页
            IntentHelper.openPlayerMain(context);
        } else if (flag.equals("msgbox")) {
            // 跳转消息中心
            IntentHelper.openMsgBox(context);
        } else if (flag.equals("search")) {
            // 跳转搜索：不做处理
        } else if (flag.equals("signup")) {
            // 跳转登入页面：不做处理
        } else if (flag.equals("noads")) {
            // 禁用广告
            if (context instanceof Activity) {
                // [广告] 积分广告按钮点击时关闭插屏广告显示
                ActionInterstitialManager.enabled = false;
                // Same path as flag "15" in routeDataBean: the static enabled switch is turned off
                // before the dialog opens and nothing in this class turns it back on.
                showRewardAd((Activity) context);
            }
        } else if (flag.equals("interurl")) {
            // 内部浏览器打开
            WebFragmentActivity.startActivity(context, actionBean.getUrl(), "", 1, "9");
        } else if (flag.equals("url")) {
            // 外部浏览器打开
            Uri uri = Uri.parse(actionBean.getUrl());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (flag.equals("playmtype")) {
            // 播放电影
            IntentHelper.openPlayer(context, actionBean.getMid(), actionBean.getMname(), 1, 8, "", "", false, false);
        } else if (flag.equals("playTT")) {
            // 播放剧集
            IntentHelper.openPlayerWithIds(context, actionBean.getTTid(), actionBean.getTTeps(), 8, 1, actionBean.getTTname(), 2, "", "", false);
        } else if (flag.equals("flixerTT")) {
            // 播放剧集
            IntentHelper.openPlayerWithIds(context, actionBean.getTTid(), actionBean.getTTeps(), 8, 2, actionBean.getTTname(), 3, "", "", false);
        } else if (flag.equals("homemtype")) {
            // 跳转到电影首页
            if (context instanceof MainActivity) {
                ((MainActivity) context).openMovieOrTv(0);
            }
        } else if (flag.equals("homeTT")) {
            // 跳转到剧集首页
            if (context instanceof MainActivity) {
                ((MainActivity) context).openMovieOrTv(1);
            }
        } else if (flag.equals("feedback") || TextUtils.equals(flag, "23")) {
            // 反馈详情页
            Intent intent = new Intent(context, PageContainerActivity.class);
            // Flags "feedback" and "23" both open the feedback detail page; the extras pass the
            // entry id, an update marker set to true and its update time.
            intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_DETAILS.getValue());
            intent.putExtra("fb_details_id", actionBean.getFb_Id());
            intent.putExtra("fb_details_update", true);
            intent.putExtra("fb_details_update_time", actionBean.getFb_update_time());
            context.startActivity(intent);
        } else if (flag.equals("24")) {
            // 跳转公告列表
            NoticeListActivity.startActivity(context);
        }
    }

    /**
     * The preference is written as soon as the dialog is shown, before the user chooses; onSubmit
     * logs the event only when an ad is ready but calls showAd2 either way, and onClose does
     * nothing.
     */
    private static void showRewardAd(final Activity activity) {
        RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(activity, new RemoveAdsDialog.RemoveAdsListener() {
            @Override
            public void onSubmit() {
                if (RewardedAdManager.getInstance().isAdReady(activity)) {
                    AnalyticsLogger.sendSourceIntEvent(2);
                }
                RewardedAdManager.getInstance().showAd2(activity);
            }
            @Override
            public void onClose() {
            }
        });

        removeAdsDialog.show();

        // [广告] 记录积分广告已经显示
        PrefsUtil.put(App.getContext(), "ADTIME_REWARDED_FIRST_SHOW", Boolean.TRUE);
    }

}
