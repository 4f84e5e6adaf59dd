/*
 * Covers four playback paths: an episode opened through EpisodePlayer, the hide timing of the
 * player controls, a local file handed in by a VIEW intent, and the short-video feed with its like
 * toggle. Most waits poll ExoPlayer's playback state with idleUntil and a 20000 ms limit.
 * openShortVideoFeed starts the feed and returns only once the first row has a player. likes asks
 * the server through ApiService and blocks until the callback stores a value, so the test checks
 * the count the server holds rather than what a view shows.
 */
package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.player.EpisodePlayer.player;
import static com.zenronor.lesy.player.EpisodePlayer.uri;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonParser;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.ShortVideoActivity;
import com.zenronor.lesy.ui.activity.VideoDetailActivity;
import com.zenronor.lesy.ui.activity.VideoPlayActivity;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.view.HistoryItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PlayVideoTest {

    @Test
    public void episodePlays() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201102", "Northbound");
        // a free user gets the sd link of 151; the ExoPlayer is prepared with it
        idleUntil(() -> player(activity) != null && player(activity).getPlaybackState() == Player.STATE_READY, 20000);
        // The URI is MEDIA followed by the third argument of start, "201102", and .m3u8.
        assertEquals(EpisodePlayer.MEDIA + "201102.m3u8", uri(activity));
        assertEquals("Northbound Season 1 Episode 2", ((TextView) activity.findViewById(R.id.dNiz)).getText().toString());
    }

    @Test
    public void controlsStayWhileTheyAreUsed() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201102", "Northbound");
        idleUntil(() -> player(activity) != null && player(activity).getPlaybackState() == Player.STATE_READY, 20000);
        // the first ready shows the controls for 5 s; a control used at 3 s (share) starts the 5 s
        // again, so they are still there at 6 s (late player events may show them again later)
        View controls = activity.findViewById(R.id.dFZj);
        // This is checked right after READY, before any time passes, so it sees the first showing.
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The paused main looper runs only the tasks due within these 3 s, so a hide due at 5 s
        // has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.dIeJ).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At 6 s the first timer would already have hidden the controls. Seeing VISIBLE shows that
        // the click at 3 s moved the hide to 8 s.
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void localFileOpensInTheFilePlayer() throws Exception {
        startApp();
        // The clip is copied from test resources into the cache dir so that a file URI can point
        // at it. REPLACE_EXISTING lets a rerun overwrite a copy left from before.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("static/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The storage permission is granted before MainActivity is built, so it is already in
        // place while the intent is handled during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // another app hands the video to the app's VIEW filter
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4");
        // MainActivity receives the VIEW intent and is expected to start VideoPlayActivity, which
        // startNext picks up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        VideoPlayActivity activity = startNext(main);
        StyledPlayerView player = activity.findViewById(R.id.dCBn);
        assertEquals(file.getPath(), player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The media item is set at once, but reaching READY takes looper time, so this wait comes
        // after the URI check.
        idleUntil(() -> player.getPlayer().getPlaybackState() == Player.STATE_READY, 20000);
    }

    @Test
    public void shortVideoFeedPlaysItsFirstClip() throws Exception {
        RecyclerView list = openShortVideoFeed().findViewById(R.id.diZo);
        // The first child is the top row; its HistoryItemView exposes player_view directly.
        Player player = ((HistoryItemView) list.getChildAt(0).findViewById(R.id.dDeV)).player_view.getPlayer();
        assertEquals(EpisodePlayer.MEDIA + "sv1.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        idleUntil(() -> player.getPlaybackState() == Player.STATE_READY, 20000);
    }

    @Test
    public void shortVideoLikeTakenBackOnItsDetailPage() throws Exception {
        ShortVideoActivity feed = openShortVideoFeed();
        RecyclerView list = feed.findViewById(R.id.diZo);
        // the first clip (sid 104) opens full screen; its like button is tapped on, then off again
        click(list.getChildAt(0).findViewById(R.id.dJmr));
        VideoDetailActivity detail = startNext(feed);
        click(detail.findViewById(R.id.dnOD));
        // The count is read from the server rather than from the button, so this proves the like
        // request arrived. Expecting 1 and then 0 means the clip must start the test with 0 likes.
        idleUntil(() -> likes("104") == 1, 10000);
        click(detail.findViewById(R.id.dnOD));
        idleUntil(() -> likes("104") == 0, 10000);
    }

    // Opens the short-video feed and waits until its first clip has a player.
    private static ShortVideoActivity openShortVideoFeed() throws Exception {
        startApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home feed's short-video row opens the feed (338 from the start)
        IntentHelper.openDetailPage(host, "", 0, 1);
        ShortVideoActivity feed = startNext(host);
        RecyclerView list = feed.findViewById(R.id.diZo);
        // Rows appear before their players are attached, so both conditions are polled: a child
        // count above 0 and a non-null player in the first row.
        idleUntil(() -> list.getChildCount() > 0 && ((HistoryItemView) list.getChildAt(0).findViewById(R.id.dDeV)).player_view.getPlayer() != null, 20000);
        return feed;
    }

    // The server's like count of a short video, as the feed gets it (338 starting at that clip).
    private static long likes(String sid) {
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final. -1 means "no answer yet", because a real count is 0 or more.
        long[] likes = {-1};
        ApiService.getSidInfo338(sid, "2", new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // Reads data[0].likes from the body; an empty data array or a missing field throws
                // inside the callback.
                likes[0] = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("likes").getAsLong();
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request fails the test with the server's message instead of letting the
                // 5000 ms wait run out.
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> likes[0] >= 0, 5000);
        return likes[0];
    }
}
