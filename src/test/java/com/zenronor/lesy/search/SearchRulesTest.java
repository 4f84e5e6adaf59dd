/*
 * Each test opens SearchActivity with a source number and a word through SearchTest.open. It reads
 * the results page through SearchTest.results, which stays null until that page is showing.
 * History lives in MovieDownloadManager3's search history, so a search made on one screen shows up
 * on a screen opened later in the same test. The filter and end-of-list tests run on a tall screen
 * where the result list cannot scroll, and pullUp feeds raw touch events to reach the list's end.
 */
package com.zenronor.lesy.search;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.texts;
import static com.zenronor.lesy.search.SearchTest.open;
import static com.zenronor.lesy.search.SearchTest.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The rules search rests on: its history, where the searched word comes from, the result list's filters and end. */
@RunWith(AppTestRunner.class)
public class SearchRulesTest {

    @Test
    public void historyShowsEachWordOnceNewestFirstAndClears() throws Exception {
        startApp();
        SearchActivity search = open(5, "");
        // With nothing searched yet, the history block is GONE.
        assertEquals(View.GONE, search.findViewById(R.id.dbfC).getVisibility());
        // Orbitfall is searched twice. The second search moves it back to the front instead of
        // adding it again, which leaves [Orbitfall, Northbound].
        for (String word : Arrays.asList("Orbitfall", "Northbound", "Orbitfall")) {
            idleUntil(() -> texts(search.findViewById(R.id.dAcd)).contains(word), 10000);
            clickText(search.findViewById(R.id.dAcd), word);
            idleUntil(() -> results(search) != null, 10000);
            search.findViewById(R.id.daIe).performClick(); // back to the search page
            // The history list view exists again only once the search page is back, so the next
            // pass waits for it.
            idleUntil(() -> search.findViewById(R.id.deSe) != null, 10000);
        }
        assertEquals(Arrays.asList("Orbitfall", "Northbound"), texts(search.findViewById(R.id.deSe)));

        clickText(search.findViewById(R.id.deSe), "Northbound");
        idleUntil(() -> results(search) != null && texts(results(search).searchAllDetailFragment.getView()).contains("Northbound"), 10000);
        search.findViewById(R.id.daIe).performClick();
        idleUntil(() -> search.findViewById(R.id.deSe) != null, 10000);
        // Searching Northbound from the history moves it ahead of Orbitfall.
        assertEquals(Arrays.asList("Northbound", "Orbitfall"), texts(search.findViewById(R.id.deSe)));

        search.findViewById(R.id.dNNl).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.dbfC).getVisibility());
        // The clear button both hides the block and empties the stored history.
        assertTrue(MovieDownloadManager3.getInstance().getSearchHistory().isEmpty());
        search.findViewById(R.id.daIe).performClick(); // back from the search page closes the screen
        assertTrue(search.isFinishing());
    }

    @Test
    public void aHistoryWordTappedRightAwayIsSearched() throws Exception {
        startApp();
        // An earlier screen searches Orbitfall, so the history already holds it when the second
        // screen opens.
        SearchActivity earlier = open(12, "Orbitfall");
        idleUntil(() -> results(earlier) != null, 10000);
        SearchActivity search = open(5, "");
        clickText(search.findViewById(R.id.deSe), "Orbitfall"); // before the page's half-second tag layout check
        // 600 ms runs past the half-second check, and the search started by the tap must still
        // produce its results after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> results(search) != null && texts(results(search).searchAllDetailFragment.getView()).contains("Orbitfall"), 10000);
    }

    @Test
    public void aCallersWordIsSearchedAtOnceAnEmptyBoxSearchesTheHint() throws Exception {
        startApp();
        SearchActivity tagged = open(12, "Deep"); // a word tapped in Explore
        idleUntil(() -> results(tagged) != null && texts(results(tagged).searchAllDetailFragment.getView()).contains("Deep Signal"), 10000);

        SearchActivity search = open(5, "Circuit Breaker"); // the main screen's box passes its word as the hint
        EditText box = search.findViewById(R.id.dIVK);
        assertEquals("Circuit Breaker", box.getHint().toString());
        // The search action runs with an empty box, so the hint is searched and copied into the
        // box, as the assert below checks.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> results(search) != null && texts(results(search).searchAllDetailFragment.getView()).contains("Circuit Breaker"), 10000);
        assertEquals("Circuit Breaker", box.getText().toString());
    }

    @Test
    public void anEmptyBoxWithNoHintAsksForAWord() throws Exception {
        startApp();
        SearchActivity search = open(14, ""); // the widget's search button: no word, so no hint
        EditText box = search.findViewById(R.id.dIVK);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next assert see only the toast raised by the label.
        ShadowToast.reset();
        search.findViewById(R.id.dMQk).performClick(); // the label beside the box searches too
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        // Neither attempt stored a word in the history.
        assertTrue(MovieDownloadManager3.getInstance().getSearchHistory().isEmpty());
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen: every result fits, the list cannot scroll
    public void resultFiltersAndTheEndOfTheList() throws Exception {
        startApp();
        SearchActivity search = open(12, "Priya"); // a star: three films, two series
        idleUntil(() -> results(search) != null && texts(results(search).searchMovieDetailFragment.getView()).contains("Northbound"), 10000);
        View tab = results(search).searchMovieDetailFragment.getView();
        // The unfiltered list is kept so that later steps can compare against it.
        List<String> all = texts(tab.findViewById(R.id.dioF));
        assertTrue(all.contains("Orbitfall"));

        tab.findViewById(R.id.dcqZ).performClick(); // TV shows
        // the list is emptied while the filtered page loads: wait for the series alone
        idleUntil(() -> texts(tab.findViewById(R.id.dioF)).contains("Northbound") && !texts(tab.findViewById(R.id.dioF)).contains("Orbitfall"), 10000);
        tab.findViewById(R.id.dAFK).performClick(); // all again
        // Going back to all must give the same titles in the same order as before filtering.
        idleUntil(() -> all.equals(texts(tab.findViewById(R.id.dioF))), 10000);

        // On an unscrollable list the pull asks for the next page. There is none, so the toast
        // appears and the list stays as it was.
        pullUp(tab);
        idleUntil(() -> "No more results".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(all, texts(tab.findViewById(R.id.dioF)));
        ShadowToast.reset();
        // After the end has been reached, a second pull must raise no toast within 500 ms.
        pullUp(tab);
        idleFor(500);
        assertFalse(ShadowToast.shownToastCount() > 0);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aFilterLeftBeforeItsAnswerLeavesTheListAlone() throws Exception {
        startApp();
        SearchActivity search = open(12, "Priya");
        idleUntil(() -> results(search) != null && texts(results(search).searchMovieDetailFragment.getView()).contains("Northbound"), 10000);
        View tab = results(search).searchMovieDetailFragment.getView();
        List<String> all = texts(tab.findViewById(R.id.dioF));
        // Both clicks happen with no idling, so the TV request is still unanswered when all is
        // chosen again.
        tab.findViewById(R.id.dcqZ).performClick(); // TV shows, and back to all before its answer
        tab.findViewById(R.id.dAFK).performClick();
        idleUntil(() -> tab.findViewById(R.id.dKpq).getVisibility() == View.GONE, 10000); // the TV answer came
        // The extra 300 ms lets any late list update land before the comparison.
        idleFor(300);
        assertEquals(all, texts(tab.findViewById(R.id.dioF)));
    }

    /** The user draws a finger up over the list's end, asking for more. */
    private static void pullUp(View tab) {
        // The events go to the dDZx layout, which handles the pull, not to the list inside it.
        View layout = tab.findViewById(R.id.dDZx);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=400, makes a small move to 370, then moves to 100 and lifts: a
        // 300 px upward drag at x=100. All events share t as down and event time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 370}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(ev);
            // Each event is recycled after dispatch, returning it to MotionEvent's pool.
            ev.recycle();
        }
    }
}
