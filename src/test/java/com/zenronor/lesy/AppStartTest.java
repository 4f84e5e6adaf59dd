/*
 * Drives a full start through TestSupport.startMain, checks the main screen against the home feed,
 * then follows one click path chosen by the screen system property and writes a PNG of the window
 * it reached. Feed text is polled with idleUntil. Steps whose result has no condition to poll use
 * fixed idleFor pauses instead. Paths that open a new activity build it with startNext, which
 * records it so that settle, run by the runner after the test, can close it.
 */
package com.zenronor.lesy;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.fragment.FeaturedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app as its users start it: launcher, MainActivity with its tabs and the home feed from the server. Told
 * {@code -Dscreen=explore|shorts|mine|search|settings|player}, it goes on with a user's clicks. It saves a picture of
 * the screen it reached: target/screenshots/&lt;screen&gt;.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TestSupport.TALL)
public class AppStartTest {

    @Test
    public void startsWithTabsAndHomeFeed() throws Exception {
        MainActivity main = startMain().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.dbWU).getVisibility());
        // The adapter holds five pages, and the first is a FeaturedFragment.
        assertEquals(5, main.mViewPager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(0) instanceof FeaturedFragment);
        // The feed arrives from the server on background threads, so the text assertions only hold
        // once "Top Movies" appears; this waits up to 10 s.
        idleUntil(() -> texts(main.mViewPager).contains("Top Movies"), 10000);
        assertTrue(texts(main.mViewPager).containsAll(java.util.List.of("Featured", "Popular", "Browse", "Orbitfall")));

        // Defaults to "main", which clicks nothing and captures the start screen.
        String screen = System.getProperty("screen", "main");
        Activity shown = main;
        switch (screen) {
            case "main":
                break;
            case "explore":
                main.findViewById(R.id.dJNd).performClick();
                break;
            case "shorts":
                main.findViewById(R.id.dbqz).performClick();
                break;
            case "mine":
                main.findViewById(R.id.dkVj).performClick();
                break;
            case "settings":
                main.findViewById(R.id.dkVj).performClick();
                // Pauses after the dkVj click so that what it loads can arrive before dMGE is
                // clicked.
                idleFor(1500);
                main.findViewById(R.id.dMGE).performClick();
                // startNext throws if the click started no activity, so a broken path fails the
                // test instead of capturing the wrong screen.
                shown = startNext(main);
                break;
            case "search":
                main.findViewById(R.id.ddmB).performClick();
                shown = startNext(main);
                break;
            case "player":
                // clickText first waits 1.1 s, then fails if the title is not shown under the
                // pager.
                clickText(main.mViewPager, "Circuit Breaker");
                shown = startNext(main);
                break;
            default:
                // An unknown name fails the test rather than quietly capturing the main screen.
                throw new IllegalArgumentException("no such screen: " + screen);
        }
        // Gives posted work and network answers 3 s to land before drawing.
        idleFor(3000);
        screenshot(shown, screen);
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size. A window that has not been laid out has a
        // width or height of 0, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs leaves an existing folder as it
        // is.
        File out = new File("target/screenshots", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect. compress returns false when
            // encoding or writing fails, and that fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
