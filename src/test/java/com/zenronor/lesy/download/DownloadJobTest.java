package com.zenronor.lesy.download;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.DownloadListActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** Job 8: a download runs to a file from the stand-in server and the downloads list shows it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Test
    public void movieDownloadsAsHls() throws Exception {
        startApp();
        // what MovieHomeFragment queues for a movie card once its share unlock is done
        DownloadItem item = new DownloadItem();
        item.setMovie_id("106");
        item.videofrom = 0;
        item.setVideoType("mp4");
        item.downPosterUrl = "http://127.0.0.1:8731/static/cover.jpg";
        item.setFileName("Redline Run");
        item.setTitle("Redline Run");
        assertTrue(MovieDownloadManager3.getInstance().addDownload(item, RuntimeEnvironment.getApplication()));
        startService();

        idleUntil(() -> row("106").type == 6, 20000);
        DownloadItem done = row("106");
        assertEquals(8, done.downStatus);
        File playlist = new File(done.local_address);
        assertTrue(playlist.getPath(), playlist.getPath().endsWith("/MyMovies/Redline Run_M3U8/106_Movie_Redline Run.m3u8"));
        assertEquals("0.ts", read(playlist).replaceAll("(?s).*\n(\\d+\\.ts)\n.*", "$1"));
        assertEquals(new File("stubs/server/data/static/clip.ts").length(), new File(playlist.getParent(), "0.ts").length());
    }

    @Test
    public void episodeDownloadFromThePlayerIsListed() throws Exception {
        startApp();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openEpisodePlayer(from, "201", "2011", "201101", 4, 2, "Northbound", 3, "", "", false);
        MoviePlayerActivity player = startNext(from);
        idleUntil(() -> ((StyledPlayerView) player.findViewById(R.id.dCBn)).getPlayer() != null, 20000);
        // the player's download button, then "download" in its options
        click(player.findViewById(R.id.dnqA));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ddOO));
        startService();

        idleUntil(() -> task("201101").type == 6, 20000);
        DownloadTask done = task("201101");
        assertEquals(8, done.downStatus);
        assertTrue(done.local_address, done.local_address.endsWith("/MyTVSeries/Northbound/Season 1 - Episode 1_MP4/"
                + "201@@TV2011&&201101@@201@@TV@@mp4&&Northbound&&Season 1 - Episode 1.mp4"));
        assertEquals(new File("stubs/server/data/static/clip.mp4").length(), new File(done.local_address).length());
        // the series' download list (the Mine tab's series row opens it) shows the episode; a tap plays the file
        DownloadListActivity.startMyActivity(player, done.getList_id(), "Northbound", 2);
        DownloadListActivity list = startNext(player);
        RecyclerView rows = list.findViewById(R.id.dioF);
        assertEquals(Arrays.asList("Season 1 - Episode 1", "Northbound"), texts(rows));
        click(rows.getChildAt(0));
        assertEquals(done.local_address, shadowOf(list).getNextStartedActivity().getStringExtra("filePath"));
    }

    static DownloadTask task(String episodeId) {
        for (DownloadTask t : LiteOrmHelper.getInstance().query(DownloadTask.class)) {
            if (t.getTvId().startsWith(episodeId + "@@")) {
                return t;
            }
        }
        throw new AssertionError("no episode download " + episodeId);
    }

    /** Starts DownloadService with the intent the app sent, as Android would. */
    static void startService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getComponent() != null && DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                sent[0] = i;
            }
            return sent[0] != null;
        }, 10000);
        Robolectric.buildService(DownloadService.class, sent[0]).create().startCommand(0, 1);
    }

    static DownloadItem row(String movieId) {
        for (DownloadItem i : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            if (movieId.equals(i.getMovie_id())) {
                return i;
            }
        }
        throw new AssertionError("no download row " + movieId);
    }

    static String read(File f) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()));
    }
}
