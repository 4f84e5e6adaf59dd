package com.zenronor.lesy.download;

import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

/** Job 8: a download runs to a file from the stand-in server and the downloads list shows it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Test
    public void movieDownloadsAsHlsAndIsListed() throws Exception {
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

    /** Starts DownloadService with the intent the app sent, as Android would. */
    static DownloadService startService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getComponent() != null && DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                sent[0] = i;
            }
            return sent[0] != null;
        }, 10000);
        ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class, sent[0]);
        return c.create().startCommand(0, 1).get();
    }

    static DownloadItem row(String movieId) {
        for (DownloadItem i : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            if (movieId.equals(i.getMovie_id())) {
                return i;
            }
        }
        throw new AssertionError("no download row " + movieId);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String read(File f) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()));
    }
}
