/*
 * Runs whole downloads end to end. An item is queued through MovieDownloadManager3 or the player's
 * download option, then DownloadService is started from the intent the app sent. The test polls
 * the LiteOrm database until the row's type reads 6 and compares the written files with the
 * reference files under stubs/server/data/static. The movie in the first test is stored as an HLS
 * playlist with numbered segments, and the episode as one mp4 file. The static helpers are shared
 * with DownloadQueueTest.
 */
package com.zenronor.lesy.download;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.DownloadListActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.fragment.MineFragment;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** A download runs to a file from the stand-in server and the downloads list shows it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class DownloadJobTest {

    @Test
    public void movieDownloadsAsHlsAndTheMineTabListsIt() throws Exception {
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        // what MovieHomeFragment queues for a movie card once its share unlock is done
        DownloadItem item = new DownloadItem();
        item.setMovie_id("106");
        item.videofrom = 0;
        item.setVideoType("mp4");
        item.downPosterUrl = "http://127.0.0.1:8731/static/cover.jpg";
        item.setFileName("Redline Run");
        item.setTitle("Redline Run");
        // addDownload must return true here. The service is started only afterwards, because
        // startService waits for the intent that queuing sends.
        assertTrue(MovieDownloadManager3.getInstance().addDownload(item, main));
        DownloadService service = startService();

        // Polls the stored row rather than listening for events, so the checks see what the
        // database holds. Once type reads 6, downStatus must be 8.
        idleUntil(() -> row("106").type == 6, 20000);
        DownloadItem done = row("106");
        assertEquals(8, done.downStatus);
        File playlist = new File(done.local_address);
        // The playlist sits in a folder named after the title with an _M3U8 suffix. Its file name
        // joins the movie id, "Movie" and the title.
        assertTrue(playlist.getPath(), playlist.getPath().endsWith("/MyMovies/Redline Run_M3U8/106_Movie_Redline Run.m3u8"));
        // The greedy regex keeps the last playlist line made only of digits and ".ts". With one
        // segment that line is "0.ts", and the next line checks that the file has the reference
        // clip's size.
        assertEquals("0.ts", read(playlist).replaceAll("(?s).*\n(\\d+\\.ts)\n.*", "$1"));
        assertEquals(new File("stubs/server/data/static/clip.ts").length(), new File(playlist.getParent(), "0.ts").length());

        // the download notification opens the Mine tab, whose downloads row lists the movie
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(main.getApplication()).getNextStartedActivity());
        Fragment mine = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(main.mViewPager.getCurrentItem());
        assertTrue(mine instanceof MineFragment);
        idleUntil(() -> texts(mine.getView()).contains("Redline Run"), 10000);
        // The MainActivity controller is torn down at the end of the test.
        app.pause().stop().destroy();
    }

    @Test
    public void episodeDownloadFromThePlayerIsListed() throws Exception {
        startApp();
        ActivityController<MoviePlayerActivity> player = pressDownloadInPlayer("201101");
        startService();

        // Episodes are stored as DownloadTask rows, which task() finds by the prefix of their tv
        // id.
        idleUntil(() -> task("201101").type == 6, 20000);
        DownloadTask done = task("201101");
        assertEquals(8, done.downStatus);
        // The stored file name joins series, season and episode ids and names with "@@" and "&&";
        // the suffix check pins the whole name.
        assertTrue(done.local_address, done.local_address.endsWith("/MyTVSeries/Northbound/Season 1 - Episode 1_MP4/"
                + "201@@TV2011&&201101@@201@@TV@@mp4&&Northbound&&Season 1 - Episode 1.mp4"));
        assertEquals(new File("stubs/server/data/static/clip.mp4").length(), new File(done.local_address).length());
        // the series' download list (the Mine tab's series row opens it) shows the episode; a tap plays the file
        DownloadListActivity.startMyActivity(player.get(), done.getList_id(), "Northbound", 2);
        DownloadListActivity list = startNext(player.get());
        RecyclerView rows = list.findViewById(R.id.dioF);
        // texts reads the row labels in order: the episode name, then the series title.
        assertEquals(Arrays.asList("Season 1 - Episode 1", "Northbound"), texts(rows));
        click(rows.getChildAt(0));
        assertEquals(done.local_address, shadowOf(list).getNextStartedActivity().getStringExtra("filePath"));
        player.pause().stop().destroy();
    }

    /** Opens Northbound's episode in the player as the episode lists do, and taps download in its options. */
    static ActivityController<MoviePlayerActivity> pressDownloadInPlayer(String episode) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openEpisodePlayer(from, "201", "2011", episode, 4, 2, "Northbound", 3, "", "", false);
        ActivityController<MoviePlayerActivity> player = Robolectric.buildActivity(MoviePlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Waits until the StyledPlayerView has a player, then dnqA opens the options dialog, and
        // ddOO in the newest dialog starts the download.
        idleUntil(() -> ((StyledPlayerView) player.get().findViewById(R.id.dCBn)).getPlayer() != null, 20000);
        click(player.get().findViewById(R.id.dnqA));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ddOO));
        return player;
    }

    static DownloadTask task(String episodeId) {
        // Returns the first DownloadTask whose tv id starts with the episode id plus "@@". The
        // separator keeps "201101" from matching a longer id such as "2011010". When there is
        // none, an AssertionError naming the id fails the test.
        for (DownloadTask t : LiteOrmHelper.getInstance().query(DownloadTask.class)) {
            if (t.getTvId().startsWith(episodeId + "@@")) {
                return t;
            }
        }
        throw new AssertionError("no episode download " + episodeId);
    }

    /** Starts DownloadService with the intent the app sent, as Android would. */
    static DownloadService startService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        // Each poll takes the next started-service intent and keeps the first one aimed at
        // DownloadService. Intents without a component or for another service are dropped.
        idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getComponent() != null && DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                sent[0] = i;
            }
            return sent[0] != null;
        }, 10000);
        // Runs onCreate and then onStartCommand with the app's own intent, flags 0 and start id 1.
        return Robolectric.buildService(DownloadService.class, sent[0]).create().startCommand(0, 1).get();
    }

    static DownloadItem row(String movieId) {
        // Returns the first DownloadItem with an equal movie id, or fails the test with an
        // AssertionError.
        for (DownloadItem i : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            if (movieId.equals(i.getMovie_id())) {
                return i;
            }
        }
        throw new AssertionError("no download row " + movieId);
    }

    static String read(File f) throws java.io.IOException {
        // Reads the whole file as text in the platform's default charset.
        return new String(java.nio.file.Files.readAllBytes(f.toPath()));
    }
}
