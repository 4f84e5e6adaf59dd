package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;

import android.app.Activity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.robolectric.Robolectric;

/** The episode player as the app's episode lists open it, and the link its ExoPlayer was given. */
final class EpisodePlayer {
    static final String MEDIA = "http://127.0.0.1:8731/static/v/";

    private EpisodePlayer() {
    }

    /** Starts the app and the stand-in server, then opens the episode from a plain screen. */
    static MoviePlayerActivity start(String series, String season, String episode, String title) throws Exception {
        startApp();
        return open(Robolectric.buildActivity(Activity.class).setup().get(), series, season, episode, title);
    }

    /** As EpisodeListActivity does: series, season, episode ids, source 4, type 2, the title. */
    static MoviePlayerActivity open(Activity from, String series, String season, String episode, String title) throws Exception {
        IntentHelper.openEpisodePlayer(from, series, season, episode, 4, 2, title, 3, "", "", false);
        return startNext(from);
    }

    static Player player(Activity activity) {
        return ((StyledPlayerView) activity.findViewById(R.id.dCBn)).getPlayer();
    }

    static String uri(Activity activity) {
        Player p = player(activity);
        return p == null || p.getCurrentMediaItem() == null ? "" : p.getCurrentMediaItem().localConfiguration.uri.toString();
    }
}
