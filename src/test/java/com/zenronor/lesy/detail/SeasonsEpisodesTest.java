package com.zenronor.lesy.detail;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.EpisodeListActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 4: a series' seasons and episodes (202, 203); an episode opens the player on it. */
@RunWith(RobolectricTestRunner.class)
public class SeasonsEpisodesTest {

    @Test
    public void seasonsAndEpisodesOfASeries() throws Exception {
        startApp();
        // as a search result's "all episodes" opens it from the search screen
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openDetailList(search, "201", "Northbound", 1, "north");
        Intent intent = shadowOf(search).getNextStartedActivity();
        EpisodeListActivity list = Robolectric.buildActivity(EpisodeListActivity.class, intent).setup().get();
        View episodes = list.findViewById(R.id.dioF);
        idleUntil(() -> texts(episodes).size() == 3, 10000);
        assertEquals("Northbound", ((TextView) list.findViewById(R.id.dIrZ)).getText().toString());
        assertEquals("Season 2", ((TextView) list.findViewById(R.id.dAIj)).getText().toString()); // the latest season
        assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3"), texts(episodes));

        list.findViewById(R.id.dDyh).performClick();
        View seasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> texts(seasons).size() == 2, 10000);
        assertEquals(Arrays.asList("Season 1", "Season 2"), texts(seasons));
        clickText(seasons, "Season 1");
        idleUntil(() -> "Season 1".equals(((TextView) list.findViewById(R.id.dAIj)).getText().toString()), 10000);

        clickText(episodes, "Episode 2");
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("201", player.getStringExtra("movie_id"));
        assertEquals("2011", player.getStringExtra("season_id"));
        assertEquals("201102", player.getStringExtra("watch_id"));
        assertTrue(list.isFinishing());
    }
}
