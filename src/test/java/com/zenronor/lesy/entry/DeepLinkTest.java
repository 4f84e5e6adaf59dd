/*
 * Launches MainActivity with ACTION_VIEW intents as another app would send them. A local video
 * file must be handed to VideoPlayActivity, and a web link must show the full app at once.
 */
package com.zenronor.lesy.entry;

import static com.zenronor.lesy.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Links that open the app: a video file shown with it, and a campaign's dynamic link. */
@RunWith(AppTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aVideoFileOpensTheLocalPlayer() throws Exception {
        startApp();
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "holiday.mp4");
        // Copies the clip from the test resources into the app's files, so the file URI points to
        // a real file.
        try (InputStream in = getClass().getResourceAsStream("/static/clip.mp4")) {
            Files.copy(in, video.toPath());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4")).setup().get();
        // MainActivity passes the file on: the next activity started is VideoPlayActivity, with
        // the path and the file name as its title.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("filePath"));
        assertEquals("holiday.mp4", play.getStringExtra("title"));
    }

    @Test
    public void aDynamicLinkOpensTheFullAppAtOnce() throws Exception {
        startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://lesy.page.link/summer"))).setup().get();
        // Right after setup, dbWU must be visible and dIMA gone, with no waiting in between.
        assertEquals(View.VISIBLE, main.findViewById(R.id.dbWU).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.dIMA).getVisibility());
    }
}
