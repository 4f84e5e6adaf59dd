package com.zenronor.lesy.history;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static com.zenronor.lesy.history.SyncSupport.login;
import static com.zenronor.lesy.history.SyncSupport.serverList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.ui.activity.DownloadHistoryActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 9: a title that plays is kept in the watch history, synced to the account (311), listed, and resumed from there. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

    @Test
    public void aPlayedEpisodeIsRememberedSyncedAndShown() throws Exception {
        startApp();
        String uid = login("viewer");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // as an episode list opens an episode: series, season, episode
        IntentHelper.openEpisodePlayer(list, "201", "2011", "201102", 4, 2, "Northbound", 3, "", "", false);
        MoviePlayerActivity player = startNext(list);
        idleUntil(() -> MovieDownloadManager2.getInstance().getHistoryByMovieId("201") != null, 20000);
        HistoryBean stored = MovieDownloadManager2.getInstance().getHistoryByMovieId("201");
        assertEquals("Northbound", stored.title);
        assertEquals("201102", stored.listId);
        idleUntil(() -> serverList(uid, "tinfo").equals(Collections.singletonList("201")), 10000);
        player.finish();

        // the history screen, as Explore's history row opens it
        Activity explore = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openHistory(explore);
        DownloadHistoryActivity history = startNext(explore);
        View tv = history.findViewById(R.id.deEd);
        idleUntil(() -> texts(tv).contains("Northbound"), 10000);
        idleFor(1000); // rows ignore a tap within a second of the last
        clickText(tv, "Northbound");
        MoviePlayerActivity again = startNext(history);
        assertEquals("201", again.getIntent().getStringExtra("movie_id"));
        // the series opens on the episode watched last
        idleUntil(() -> ((TextView) again.findViewById(R.id.dNiz)).getText().toString().equals("Northbound Season 1 Episode 2"), 20000);
    }
}
