package com.zenronor.lesy.player;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.ShortVideoActivity;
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

@RunWith(AppTestRunner.class)
public class PlayVideoTest {

    @Test
    public void episodePlays() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201102", "Northbound");
        // a free user gets the sd link of 151; the ExoPlayer is prepared with it
        idleUntil(() -> player(activity) != null && player(activity).getPlaybackState() == Player.STATE_READY, 20000);
        assertEquals(EpisodePlayer.MEDIA + "201102.m3u8", uri(activity));
        assertEquals("Northbound Season 1 Episode 2", ((TextView) activity.findViewById(R.id.dNiz)).getText().toString());
    }

    @Test
    public void localFileOpensInTheFilePlayer() throws Exception {
        startApp();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("static/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // another app hands the video to the app's VIEW filter
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        VideoPlayActivity activity = startNext(main);
        StyledPlayerView player = activity.findViewById(R.id.dCBn);
        assertEquals(file.getPath(), player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        idleUntil(() -> player.getPlayer().getPlaybackState() == Player.STATE_READY, 20000);
    }

    @Test
    public void shortVideoFeedPlaysItsFirstClip() throws Exception {
        startApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home feed's short-video row opens the feed (338 from the start)
        IntentHelper.openDetailPage(host, "", 0, 1);
        ShortVideoActivity activity = startNext(host);
        RecyclerView list = activity.findViewById(R.id.diZo);
        idleUntil(() -> list.getChildCount() > 0 && ((HistoryItemView) list.getChildAt(0).findViewById(R.id.dDeV)).player_view.getPlayer() != null, 20000);
        Player player = ((HistoryItemView) list.getChildAt(0).findViewById(R.id.dDeV)).player_view.getPlayer();
        assertEquals(EpisodePlayer.MEDIA + "sv1.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        idleUntil(() -> player.getPlaybackState() == Player.STATE_READY, 20000);
    }
}
