/*
 * Checks the home feed in MainActivity's pager item 0: it waits for the first tab's sections,
 * checks tab labels and titles together, clicks a title and reads the intent Robolectric recorded
 * instead of running the player, then switches to the Popular and Browse tabs and waits for each
 * one's content.
 */
package com.zenronor.lesy.home;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home feed (MainActivity tab 0, FeaturedFragment): its tabs from 250, their sections, a title opens the player. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class HomeFeedTest {

    @Test
    public void tabsShowSectionsAndATitleOpensThePlayer() throws Exception {
        MainActivity main = startMain().get();
        Fragment featured = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(0);
        // The null check covers item 0's view not being built yet; Top Movies showing means the
        // first tab's sections have loaded.
        idleUntil(() -> featured.getView() != null && texts(featured.getView()).contains("Top Movies"), 10000);
        View home = featured.getView();
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("Featured", "Popular", "Browse", "Northbound", "Top Movies", "Orbitfall", "Circuit Breaker")));

        clickText(home, "Circuit Breaker");
        // getNextStartedActivity returns the recorded intent without starting the player, so only
        // its target class and the movie_id extra, 102 for this title, are checked.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("movie_id"));

        clickText(home, "Popular");
        // Each tab switch loads its own sections, so the test waits for a text from that tab
        // before the next click.
        idleUntil(() -> texts(home).contains("Top Rated Movies"), 10000);
        clickText(home, "Browse");
        idleUntil(() -> texts(home).contains("Paper Lanterns"), 10000);
    }
}
