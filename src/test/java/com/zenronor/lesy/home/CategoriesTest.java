/*
 * Robolectric UI tests that drive MainActivity's pager tabs and the activities they start, waiting
 * on the main looper with idleUntil until the expected texts appear. Explore is reached by
 * clicking dJNd and taking adapter item 1. Clicking a heading starts CategoryActivity, which
 * startNext turns into a running activity. The Popular tab's genre chips are reached through item
 * 0 via popularGenres, and each chip opens a SectionActivity. Two tests stop and restart the test
 * server through TestSupport so that one load fails and the next succeeds, so the server's running
 * state is shared across each test's steps.
 */
package com.zenronor.lesy.home;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SectionActivity;
import com.zenronor.lesy.ui.fragment.ExploreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Explore tab (230) and a category's whole list (CategoryActivity, 190); the Popular tab's genre chips (252, 153). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class CategoriesTest {

    @Test
    public void exploreOpensACategoryWithAllItsTitles() throws Exception {
        MainActivity main = startMain().get();
        // Clicking dJNd switches to Explore; the test then takes that page's fragment from the
        // adapter as item 1, so it relies on that index.
        main.findViewById(R.id.dJNd).performClick();
        Fragment explore = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(1);
        // The heading only shows once sections have loaded; the containsAll check that follows
        // needs titles from two sections, movies and series.
        idleUntil(() -> texts(explore.getView()).contains("Trending Movies"), 10000);
        assertTrue(texts(explore.getView()).containsAll(List.of("Orbitfall", "Circuit Breaker", "Trending Series")));

        clickText(explore.getView(), "Trending Movies");
        // startNext builds the activity that main just asked to start, so the click must come
        // first.
        CategoryActivity category = startNext(main);
        View list = category.findViewById(R.id.dDZx);
        // Waiting for a title the Explore row did not list shows the whole category has loaded;
        // the list's texts are the assertion message, so a failure prints what was shown.
        idleUntil(() -> texts(list).contains("Redline Run"), 10000);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Orbitfall", "Circuit Breaker", "Second Helping",
                "The Long Harbour", "Paper Lanterns")));
    }

    @Test
    public void retryingExploreWhileItLoadsShowsEachSectionOnce() throws Exception {
        MainActivity main = startMain().get();
        main.findViewById(R.id.dJNd).performClick();
        ExploreFragment explore = (ExploreFragment) ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(1);
        idleUntil(() -> texts(explore.getView()).contains("Trending Movies"), 10000);
        RefreshLayout list = explore.getView().findViewById(R.id.dDZx);
        RecyclerView.Adapter<?> rows = ((RecyclerView) explore.getView().findViewById(R.id.dioF)).getAdapter();
        // Row count after one full load, used below as the count a later load must not exceed.
        int once = rows.getItemCount();
        View retry = explore.getView().findViewById(R.id.dEOB);
        // With the server stopped the refresh fails, which is what makes the retry view dEOB
        // visible.
        TestSupport.stopServer();
        explore.onRefresh(list);
        idleUntil(() -> retry.getVisibility() == View.VISIBLE, 10000);

        // back online, the user taps Retry and pulls the list down before the answer arrives
        TestSupport.startServer();
        // Retry and a pull-to-refresh are fired back to back, so two loads overlap; settle lets
        // both finish, and sections added twice would raise the count above once.
        retry.performClick();
        explore.onRefresh(list);
        TestSupport.settle();
        assertEquals(once, rows.getItemCount());
    }

    @Test
    public void popularGenreChipsOpenTheirGenresTitles() throws Exception {
        MainActivity main = startMain().get();
        View home = popularGenres(main);

        // Titles come back sorted and limited to known titles, so the order on screen and any
        // non-title labels do not affect the comparison.
        assertEquals(List.of("Circuit Breaker", "Deep Signal", "Orbitfall"), genrePage(main, home, "Sci-Fi"));
        assertEquals(List.of("Office of Small Wonders", "Paper Lanterns", "Second Helping"), genrePage(main, home, "Comedy"));
    }

    @Test
    public void aGenrePageThatFailedToRefreshCanBePulledAgain() throws Exception {
        MainActivity main = startMain().get();
        View home = popularGenres(main);
        clickText(home, "Sci-Fi");
        SectionActivity section = startNext(main);
        // The section's views sit in the fragment held by container dHei, so lookups go through
        // that fragment's view.
        View page = section.getSupportFragmentManager().findFragmentById(R.id.dHei).getView();
        idleUntil(() -> texts(page.findViewById(R.id.dioF)).contains("Orbitfall"), 10000);
        View retry = page.findViewById(R.id.dEOB);

        TestSupport.stopServer(); // offline: the pull's request fails
        // The pull with the server stopped fails, and the wait below needs the retry view to show.
        pullDown(page.findViewById(R.id.dDZx));
        idleUntil(() -> retry.getVisibility() == View.VISIBLE, 10000);
        TestSupport.startServer();
        pullDown(page.findViewById(R.id.dDZx)); // back online, the user pulls again
        // Checked right after the second pull, with no idling, so the retry view must hide as soon
        // as the pull starts, before any answer arrives.
        assertEquals(View.GONE, retry.getVisibility());
        idleUntil(() -> texts(page.findViewById(R.id.dioF)).contains("Orbitfall"), 10000);
    }

    /** Opens the home feed's Popular tab and waits for its genre chips; returns the feed's view. */
    private static View popularGenres(MainActivity main) {
        Fragment featured = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(0);
        // The null check is needed because item 0's view may not be built yet right after main
        // starts.
        idleUntil(() -> featured.getView() != null && texts(featured.getView()).contains("Popular"), 10000);
        View home = featured.getView();
        clickText(home, "Popular");
        // Sci-Fi is a chip label, so its text means the Popular tab's chips are drawn.
        idleUntil(() -> texts(home).contains("Sci-Fi"), 10000);
        return home;
    }

    /** The user draws a finger down over the top of the list, asking for it again. */
    private static void pullDown(View layout) {
        // All four events share downTime and eventTime t and are recycled after dispatch; y goes
        // 100, 130, 400 and lifts at 400 with x fixed at 100, a 300-pixel downward drag from near
        // the top.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Taps a genre chip and returns the sorted titles that its section page lists. */
    private static List<String> genrePage(MainActivity main, View home, String genre) throws Exception {
        clickText(home, genre);
        SectionActivity section = startNext(main);
        View list = section.findViewById(R.id.dioF);
        // Three or more texts means rows have arrived; the header dIrZ must then read the genre's
        // own name.
        idleUntil(() -> texts(list).size() >= 3, 10000);
        assertEquals(genre, ((TextView) section.findViewById(R.id.dIrZ)).getText().toString());
        List<String> titles = new ArrayList<>();
        // Builds every title name from serverData's titles array; retainAll then keeps only those
        // on screen, so labels and headers drop out, and sorting makes the result order-free.
        for (JsonElement title : TestSupport.serverData().getAsJsonArray("titles")) {
            titles.add(title.getAsJsonObject().get("title").getAsString());
        }
        titles.retainAll(texts(list));
        Collections.sort(titles);
        // Empty would mean the page showed no known title at all.
        assertFalse(titles.isEmpty());
        return titles;
    }
}
