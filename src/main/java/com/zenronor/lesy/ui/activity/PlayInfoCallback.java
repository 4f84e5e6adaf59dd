/*
 * Handles the reply to the signed play-info request made by PlayUrlLoader. On failure it swaps the
 * progress views for a retry button. On success it parses the JSON into a CdnLinkResponse, stores
 * it on the player, records which of the HD and SD links are present, picks one according to the
 * subscription state and sets the player's clarity state. It then either starts the player with
 * that link or shows retry, plus a HangmanDialog when the reply's expiry time fits the stated
 * window.
 */
package com.zenronor.lesy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.CdnLinkResponse;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.dialogs.HangmanDialog;
import com.zenronor.lesy.util.AnalyticsLogger;

class PlayInfoCallback implements ResultCallback {
    /**
     * Supplies both the player whose views and fields are updated and the video id passed to
     * initPlayer.
     */
    final PlayUrlLoader loader;

    PlayInfoCallback(PlayUrlLoader loader){
        this.loader = loader;
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        // Hides progress and offers retry; the analytics call differs from the success one only in
        // its first argument, 3 instead of 1.
        loader.player.control_progress_bar.setVisibility(View.GONE);
        loader.player.tv_progress_message.setVisibility(View.GONE);
        loader.player.btn_retry.setVisibility(View.VISIBLE);
        AnalyticsLogger.sendStatusTypeEvent(3 , 4, 0);
    }

    @Override
    public void onSuccess(int status, final String response) {
        CdnLinkResponse cdnLinkResponse = GsonUtils.fromJson2(response,
                CdnLinkResponse.class);
        // kept where the player's HD/SD switch reads the links, as the episode's answer is
        loader.player.movieShareBean = cdnLinkResponse;

        String hdLink = null;
        // hd 의 link에 내용이 있는지 읽기.
        if (cdnLinkResponse.data != null
                && cdnLinkResponse.data.hd != null) {
            hdLink = cdnLinkResponse.data.hd.link;
            if (!TextUtils.isEmpty(hdLink)) {
                // These flags are only ever set to true here, never cleared.
                loader.player.isExistHdResources = true;
            }
        }
        String sdLink = null;
        // sd 의 link에 내용이 있는지 읽기.
        if (cdnLinkResponse.data != null
                && cdnLinkResponse.data.sd != null) {
            sdLink = cdnLinkResponse.data.sd.link;
            if (!TextUtils.isEmpty(sdLink)) {
                loader.player.isExistSdResources = true;
            }
        }

        // The HD/SD switch appears only when both links are non-empty.
        if(loader.player.isExistHdResources && loader.player.isExistSdResources){
            loader.player.tv_hd_sd.setVisibility(View.VISIBLE);
        }

        String url = null;

        // Subscribers get HD first and fall back to SD; clarity state 2 marks the HD link, 1 the
        // SD link, and it stays unchanged when both are empty.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {      // HD 요금제

            if ((!TextUtils.isEmpty(hdLink))) {
                url = hdLink;
                loader.player.videoClarityState = 2;
            } else if (!TextUtils.isEmpty(sdLink)) {
                url = sdLink;
                loader.player.videoClarityState = 1;
            }

        } else if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {

            // Others get SD first and HD only as a fallback: sdLink empty and hdLink non-empty
            // gives url = hdLink and state 2.
            if (TextUtils.isEmpty(sdLink)) {
                if (!TextUtils.isEmpty(hdLink)) {
                    url = hdLink;
                    loader.player.videoClarityState = 2;
                }
            } else {
                url = sdLink;
                loader.player.videoClarityState = 1;
            }

        }

        // A "CAM" quality overrides the state to 3 after the choice, while url keeps whichever
        // link was picked.
        if (TextUtils.equals(loader.player.movieTVHomeBean.data.quality, "CAM")){
            loader.player.videoClarityState = 3;
        }

        // Runs whether or not a link was found, so the clarity display is refreshed before the
        // branch below.
        loader.player.setClarityLandTv(loader.player.videoClarityState);

        // Reached when neither link has content, including a reply without a data section.
        if (TextUtils.isEmpty(url)) {
            loader.player.control_progress_bar.setVisibility(View.GONE);
            loader.player.tv_progress_message.setVisibility(View.GONE);
            loader.player.btn_retry.setVisibility(View.VISIBLE);

            long currentTime = System.currentTimeMillis() ;
            long tokenTime = cdnLinkResponse.data != null ? cdnLinkResponse.data.expireSeconds * 1000L : 0L;
            // Show the dialog when the expiry is more than an hour past, or lies in the future.
            // expireSeconds is in seconds, so expireSeconds 1700 gives tokenTime 1,700,000 ms for
            // comparison with the clock. A reply without a data section counts as expiry 0.
            if(currentTime - tokenTime > 3600 * 1000L || tokenTime > currentTime) {
                HangmanDialog hangmanDialog = new HangmanDialog(loader.player.context);
                hangmanDialog.show();
            }
        } else {
            // Fixed values set on the player before initPlayer receives the chosen link.
            loader.player.playUrlType = 10;
            loader.player.localParsingmSource = 8;

            loader.player.initPlayer(url, loader.videoId);
            AnalyticsLogger.sendStatusTypeEvent(1 , 4, 0);
        }
    }
}
