/*
 * Follows one search from hot words through typed suggestions to results, a related search and a
 * tapped result. It also provides the open and results helpers that SearchRulesTest uses. open
 * lets IntentHelper.openSearchWithWord start search from the application context, takes the
 * recorded intent from the shadow application and builds SearchActivity with it. results walks two
 * fragment levels and returns the results page only when it is present and has a view.
 */
package com.zenronor.lesy.search;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.SearchActivity;
import com.zenronor.lesy.ui.fragment.SearchResultsFragment;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search — hot words, suggestions while typing, results of a word and its related words, a result opens its title. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @Test
    public void hotWordsSuggestionsAndResults() throws Exception {
        startApp();
        // MainActivity's search box: the word it shows becomes the hint
        SearchActivity search = open(5, "Orbitfall");
        View hot = search.findViewById(R.id.dAcd);
        // Hot words show as rank and word pairs, so five words make ten texts.
        idleUntil(() -> texts(hot).size() == 10, 10000);
        assertEquals(Arrays.asList("1", "Orbitfall", "2", "Northbound", "3", "Deep Signal", "4", "Circuit Breaker", "5", "comedy"), texts(hot));

        EditText box = search.findViewById(R.id.dIVK);
        box.setText("n"); // typing: each text asks for suggestions, the typed word first
        idleUntil(() -> texts(search.findViewById(R.id.dhNz)).size() > 1, 10000);
        assertEquals("n", texts(search.findViewById(R.id.dhNz)).get(0));
        box.setText("north");
        // For "north" the suggestions are the typed word followed by its one match.
        idleUntil(() -> Arrays.asList("north", "Northbound").equals(texts(search.findViewById(R.id.dhNz))), 10000);

        clickText(search.findViewById(R.id.dhNz), "Northbound");
        idleUntil(() -> results(search) != null && texts(results(search).searchAllDetailFragment.getView()).contains("Northbound"), 10000);
        SearchResultsFragment results = results(search);
        // The movie tab fills separately from the all tab, so it gets its own wait.
        idleUntil(() -> texts(results.searchMovieDetailFragment.getView()).contains("Northbound"), 10000);
        // Tapping a suggestion also puts its text into the box.
        assertEquals("Northbound", box.getText().toString());

        clickText(results.searchAllDetailFragment.getView(), "Drama"); // a related search
        // A related search replaces the results fragment, so the wait asks for an instance
        // different from the one saved above.
        idleUntil(() -> results(search) != null && results(search) != results
                && texts(results(search).searchAllDetailFragment.getView()).contains("The Long Harbour"), 10000);
        assertEquals("Drama", box.getText().toString());
        List<String> stored = new ArrayList<>();
        MovieDownloadManager3.getInstance().getSearchHistory().forEach(h -> stored.add(h.getText()));
        assertEquals(Arrays.asList("Northbound", "Drama"), stored); // the words searched, as the history keeps them

        clickText(results(search).searchAllDetailFragment.getView(), "Northbound");
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The started intent carries the tapped title's id and name as the movie_id and title
        // extras.
        assertEquals("201", player.getStringExtra("movie_id"));
        assertEquals("Northbound", player.getStringExtra("title"));
    }

    /** Opens search as IntentHelper's callers do. */
    static SearchActivity open(int source, String word) {
        // Started from the application context, the activity is not launched; Robolectric records
        // its intent on the shadow application.
        IntentHelper.openSearchWithWord(RuntimeEnvironment.getApplication(), source, word);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** The results page the search screen shows, or null while it shows another page. */
    static SearchResultsFragment results(SearchActivity search) {
        Fragment host = search.getSupportFragmentManager().findFragmentById(R.id.search_container);
        // The results page sits inside the fragment in search_container, in that fragment's child
        // manager.
        Fragment page = host.getChildFragmentManager().findFragmentById(R.id.dDcU);
        // Null is returned both while another page shows and while the results page has no view
        // yet.
        return page instanceof SearchResultsFragment && page.getView() != null ? (SearchResultsFragment) page : null;
    }
}
