/*
 * Checks the rules DownloadService follows for its queue: two downloads run one after the other,
 * an unknown title is recorded on its row while the next title still downloads, and a partly
 * written file is completed from its current length. A lost server connection marks the task, and
 * too little free space queues nothing. The handover test registers this class on the EventBus to
 * record the service's Message events in order, and unregister runs after every test.
 * nextServiceIntent collects the service intents the app sends so a test can change disk or server
 * state before feeding them to a Robolectric-built DownloadService.
 */
package com.zenronor.lesy.download;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.launch;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.stopServer;
import static com.zenronor.lesy.download.DownloadJobTest.pressDownloadInPlayer;
import static com.zenronor.lesy.download.DownloadJobTest.row;
import static com.zenronor.lesy.download.DownloadJobTest.startService;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadInfo;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.StorageSettingsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules downloads rest on: one at a time, failures recorded, resume from the bytes on disk, free space. */
@RunWith(AppTestRunner.class)
public class DownloadQueueTest {
    /**
     * Holds "what movieId" strings in the order the events arrived.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Message m) {
        // 6 with status 2: started (6 also reports "waiting"); 5: finished
        if (m.what == 6 && ((MovieDownloadInfo) m.obj).status == 2 || m.what == 5) {
            events.add(m.what + " " + ((MovieDownloadInfo) m.obj).movieId);
        }
    }

    static DownloadItem movie(String id, String title) {
        // Builds an mp4 item that uses the same text as file name and title.
        DownloadItem item = new DownloadItem();
        item.setMovie_id(id);
        item.setVideoType("mp4");
        item.setFileName(title);
        item.setTitle(title);
        return item;
    }

    @Test
    public void handedOverDownloadsRunOneAtATimeAfterARestart() throws Exception {
        startMain().pause().stop().destroy();
        EventBus.getDefault().register(this);
        // a movie and an episode resolve at once (two managers); the app closes before the service runs them
        Application app = RuntimeEnvironment.getApplication();
        MovieDownloadManager3.getInstance().addDownload(movie("103", "Second Helping"), app);
        MovieDownloadManager2.getInstance().queueSingleDownload(app, "201", "2011", "201102", "", "Northbound", "Season 1", "Episode 2");
        // Each queue call sends one service intent. Both are drained unused, so the next intent
        // read is the one MainActivity sends.
        nextServiceIntent();
        nextServiceIntent();
        // at the next start MainActivity starts all handed-over downloads again, and binds to the service
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        // The bind to DownloadService is answered with this created service's binder, so
        // MainActivity reaches the same instance that later gets ALL_START.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.get().onBind(null));
        ActivityController<MainActivity> main = launch();
        Intent all = nextServiceIntent();
        assertEquals("ALL_START", all.getAction());
        service.withIntent(all).startCommand(0, 1);
        idleUntil(() -> events.size() == 4, 20000);
        // substring(2) drops the "6 " prefix and leaves the id. The first and third entries must
        // name different downloads, and the exact list then shows that neither started before the
        // other finished.
        String first = events.get(0).substring(2);
        String second = events.get(2).substring(2);
        assertNotEquals(events.toString(), first, second);
        assertEquals(Arrays.asList("6 " + first, "5 " + first, "6 " + second, "5 " + second), events);
        main.pause().stop().destroy();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unknownTitleIsMarkedFailedAndTheNextStarts() throws Exception {
        startApp();
        MovieDownloadManager3.getInstance().addDownload(movie("999", "Gone"), RuntimeEnvironment.getApplication());
        MovieDownloadManager3.getInstance().addDownload(movie("104", "Orbitfall"), RuntimeEnvironment.getApplication());
        // Title 999 is unknown, so its row goes to type 5 with the error recorded. The service is
        // started only after that, and 104 must still reach type 6.
        idleUntil(() -> row("999").type == 5, 10000);
        assertEquals("no movie 999", row("999").error_Analytical_Info);
        startService();
        idleUntil(() -> row("104").type == 6, 20000);
    }

    @Test
    public void interruptedDownloadResumesFromTheBytesOnDisk() throws Exception {
        startApp();
        MovieDownloadManager3.getInstance().addDownload(movie("102", "Circuit Breaker"), RuntimeEnvironment.getApplication());
        Intent task = nextServiceIntent();
        // what an earlier run left on disk: the first 1000 bytes (zeros here, so a re-download would show)
        MovieDownloadInfo info = (MovieDownloadInfo) task.getSerializableExtra("FileMovieInfo");
        Files.write(new File(info.getDownloadFilePath()).toPath(), new byte[1000]);
        Robolectric.buildService(DownloadService.class, task).create().startCommand(0, 1);
        idleUntil(() -> row("102").type == 6, 20000);
        byte[] clip = Files.readAllBytes(new File("stubs/server/data/static/clip.mp4").toPath());
        byte[] got = Files.readAllBytes(new File(row("102").local_address).toPath());
        assertEquals(clip.length, got.length);
        // The first 1000 bytes stay zero and the rest equals the clip from byte 1000 on. So only
        // the missing bytes were fetched and appended; a 5000-byte clip, for example, ends as 1000
        // zeros plus its last 4000 bytes.
        assertArrayEquals(new byte[1000], Arrays.copyOf(got, 1000));
        assertArrayEquals(Arrays.copyOfRange(clip, 1000, clip.length), Arrays.copyOfRange(got, 1000, got.length));
    }

    @Test
    public void hlsLinkFailureMarksTheTaskFailed() throws Exception {
        startApp();
        MovieDownloadManager3.getInstance().addDownload(movie("105", "Paper Lanterns"), RuntimeEnvironment.getApplication());
        Intent task = nextServiceIntent();
        // The server stops after the intent is captured and before the service runs, so the HLS
        // fetch fails and downStatus must reach 16.
        stopServer();
        Robolectric.buildService(DownloadService.class, task).create().startCommand(0, 1);
        idleUntil(() -> row("105").downStatus == 16, 10000);
    }

    @Test
    public void shortOfSpaceOffersTheStorageSettingsAndQueuesNothing() throws Exception {
        startApp();
        // The external files dir gets 1 << 18 = 262144 blocks with 0 free and 0 available, so any
        // space check finds no room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1 << 18, 0, 0);
        ActivityController<MoviePlayerActivity> player = pressDownloadInPlayer("201103");
        Dialog storage = ShadowDialog.getLatestDialog();
        assertTrue(storage instanceof StorageSettingsDialog);
        // dlvT opens the system storage settings through their action, and no DownloadTask row may
        // have been written.
        click(storage.findViewById(R.id.dlvT));
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", shadowOf(player.get()).getNextStartedActivity().getAction());
        assertEquals(0, LiteOrmHelper.getInstance().query(DownloadTask.class).size());
        player.pause().stop().destroy();
    }

    /**
     * Drains started-service intents the same way as startService, but returns the first
     * DownloadService intent without starting the service.
     */
    private Intent nextServiceIntent() {
        Intent[] sent = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && i.getComponent() != null && DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                sent[0] = i;
            }
            return sent[0] != null;
        }, 10000);
        return sent[0];
    }
}
