package com.zenronor.lesy.ui.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.chromecast.CastPromoPopups;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements
Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    String title = "";
    private String nowPlayingUrl;
    private String movie_id;
    private boolean isClickEspToChromecast = false;
    private boolean isClickHome = false;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected String pageName() {
        return null;
    }

    private class CastSessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarting(@NonNull CastSession castSession) {
        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            // When casting starts in landscape, the screen is switched back to portrait and the
            // local playback position is saved before control moves to the cast device.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MoviePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                saveHistoryTime();
            }
            // Analytics for a successful cast start; the matching failure event below swaps in the
            // error code where this one passes "1".
            AnalyticsLogger.sendDeviceEvent("1", movie_id, title, "2", "2", "1", "", "1", nowPlayingUrl, "", "");
            // The session is stored before gotoChromecast so that the handoff can use it.
            mCastSession = castSession;
            gotoChromecast(false);
            CastPromoPopups.showFreeUsagePopupA(MoviePlayerActivity.this);
        }

        @Override
        public void onSessionStartFailed(@NonNull CastSession castSession, int i) {
            AnalyticsLogger.sendDeviceEvent("1", movie_id, title, "2", "2", "2", "", i + "", nowPlayingUrl, "", "");
        }

        @Override
        public void onSessionEnding(@NonNull CastSession castSession) {
        }

        @Override
        public void onSessionEnded(CastSession castSession, int i) {
            // When the cast session ends, the cast-click flag is cleared and local playback
            // resumes in this activity.
            isClickEspToChromecast = false;
            showColView(1);
            onVideoPlayStart();
            CastPromoPopups.showSharePopup(MoviePlayerActivity.this);
        }

        @Override
        public void onSessionResuming(@NonNull CastSession castSession, @NonNull String s) {
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean b) {
        }

        @Override
        public void onSessionResumeFailed(@NonNull CastSession castSession, int i) {
        }

        @Override
        public void onSessionSuspended(@NonNull CastSession castSession, int i) {
        }
    }

    private CastSession mCastSession;

    /**
     * Home键监听器
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS is also sent for other system dialogs, so only the
            // "homekey" reason triggers picture-in-picture here.
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    // The flag is set before entering picture-in-picture so later lifecycle code
                    // can tell a Home press from other ways of leaving.
                    isClickHome = true;
                    enterPicInPic("2");
                }
            }
        }
    }


    private class HistoryEntry {
        private String movieId;
        private String movieUrl;
        private int episodeIndex;
    }

    /**
     * Delivers the resolved playlist asynchronously to the caller.
     */
    interface PlaylistCallback {
        void onResult(List<String> playList);
    }
}
