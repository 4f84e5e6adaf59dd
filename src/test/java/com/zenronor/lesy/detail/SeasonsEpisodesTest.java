/*
 * Checks how a series' seasons and episodes are listed and switched. The first test uses
 * EpisodeListActivity, opened as search would open it, and the second uses the
 * SeasonEpisodeFragment page inside MoviePlayerActivity. Both flows open the season popup with
 * dDyh, pick a season by its label, and check the dAIj season label. They also check that the
 * EpisodeAdapter drops the old season's episodes before the new ones arrive. Intents started by
 * IntentHelper are read from a plain Activity's shadow and used to build the screen they target.
 */
package com.zenronor.lesy.detail;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.EpisodeListActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.adapter.EpisodeAdapter;
import com.zenronor.lesy.ui.fragment.SeasonEpisodeFragment;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A series' seasons and episodes (202, 203), in its episode list and on its page in the player. */
@RunWith(AppTestRunner.class)
public class SeasonsEpisodesTest {

    @Test
    public void seasonsAndEpisodesOfASeries() throws Exception {
        startApp();
        // as a search result's "all episodes" opens it from the search screen
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that openDetailList starts from the plain activity is taken from its shadow
        // and used to build EpisodeListActivity.
        IntentHelper.openDetailList(search, "201", "Northbound", 1, "north");
        Intent intent = shadowOf(search).getNextStartedActivity();
        EpisodeListActivity list = Robolectric.buildActivity(EpisodeListActivity.class, intent).setup().get();
        View episodes = list.findViewById(R.id.dioF);
        // Episodes load asynchronously, so the test polls until three labels show. The screen
        // opens on the latest season, the second of two.
        idleUntil(() -> texts(episodes).size() == 3, 10000);
        assertEquals("Northbound", ((TextView) list.findViewById(R.id.dIrZ)).getText().toString());
        assertEquals("Season 2", ((TextView) list.findViewById(R.id.dAIj)).getText().toString()); // the latest season
        assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3"), texts(episodes));

        list.findViewById(R.id.dDyh).performClick();
        // The season chooser is a PopupWindow, read from the application shadow as the most
        // recently shown one.
        View seasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> texts(seasons).size() == 2, 10000);
        assertEquals(Arrays.asList("Season 1", "Season 2"), texts(seasons));
        clickText(seasons, "Season 1");
        assertEquals("Season 1", ((TextView) list.findViewById(R.id.dAIj)).getText().toString());
        EpisodeAdapter shown = (EpisodeAdapter) ((RecyclerView) episodes).getAdapter();
        // Checked straight after the pick: the adapter must be emptied at once, not only when the
        // new season's episodes arrive.
        assertTrue(shown.getDatas().isEmpty()); // season 2's episodes can't be tapped as season 1's meanwhile
        // 201101 is the first season's first episode, so the wait ends only when the new season's
        // list, not leftover data, is in the adapter.
        idleUntil(() -> !shown.getDatas().isEmpty() && shown.getDatas().get(0).id == 201101, 10000); // season 1's episodes (no spinner here)

        // Tapping an episode starts MoviePlayerActivity with the series, season and episode ids as
        // extras, and finishes the list screen.
        clickText(episodes, "Episode 2");
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("201", player.getStringExtra("movie_id"));
        assertEquals("2011", player.getStringExtra("season_id"));
        assertEquals("201102", player.getStringExtra("watch_id"));
        assertTrue(list.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp-mdpi") // the player's layout stacks its controls above the page's tabs
    public void theTitlePageListsSeasonsAndPlaysAnEpisode() throws Exception {
        startApp();
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        // as a search result opens a series: its id alone
        IntentHelper.openEpisodePlayer(results, "201", "", "", 1, 2, "Northbound", 3, "", "", false);
        MoviePlayerActivity player = startNext(results);
        // episodes(player) returns null until the SeasonEpisodeFragment is attached, which is why
        // the wait checks for null first.
        idleUntil(() -> episodes(player) != null && texts(episodes(player).findViewById(R.id.dioF)).size() == 3, 20000);
        View page = episodes(player);
        assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3"), texts(page.findViewById(R.id.dioF)));
        assertEquals("Season 2", ((TextView) page.findViewById(R.id.dAIj)).getText().toString());

        click(page.findViewById(R.id.dDyh));
        View seasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> texts(seasons).size() == 2, 10000);
        clickText(seasons, "Season 1");
        assertEquals("Season 1", ((TextView) page.findViewById(R.id.dAIj)).getText().toString());
        idleUntil(() -> page.findViewById(R.id.dEbS).getVisibility() == View.GONE, 10000); // its episodes loaded
        clickText(page.findViewById(R.id.dioF), "Episode 3");
        // The player's dNiz title changes to the picked season and episode once playback switches
        // to it.
        idleUntil(() -> "Northbound Season 1 Episode 3".equals(((TextView) player.findViewById(R.id.dNiz)).getText().toString()), 20000);

        // the full-screen episode sheet empties its grid for the season picked there, too
        click(player.findViewById(R.id.dfRu));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The sheet's own dDyh opens a second popup, so the newest popup is read again to pick
        // "Season 2". The sheet's grid must then be empty at once and fill to three episodes.
        click(sheet.findViewById(R.id.dDyh));
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Season 2");
        EpisodeAdapter grid = (EpisodeAdapter) ((RecyclerView) sheet.findViewById(R.id.dioF)).getAdapter();
        assertTrue(grid.getDatas().isEmpty());
        idleUntil(() -> grid.getDatas().size() == 3, 10000);
    }

    /**
     * Returns the root view of the first SeasonEpisodeFragment held by the activity's fragment
     * manager. It returns null while none is attached, which callers treat as not ready.
     */
    private static View episodes(MoviePlayerActivity player) {
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof SeasonEpisodeFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
