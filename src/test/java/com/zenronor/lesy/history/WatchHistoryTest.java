package com.zenronor.lesy.history;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static com.zenronor.lesy.history.SyncSupport.login;
import static com.zenronor.lesy.history.SyncSupport.serverList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/** A title that plays is kept in the watch history, synced to the account (311), shown on Explore and resumed from there. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class WatchHistoryTest {

    @Test
    public void aPlayedEpisodeIsRememberedSyncedAndShownOnExplore() throws Exception {
        ActivityController<MainActivity> app = startMain();
        MainActivity main = app.get();
        String uid = login("viewer");
        main.findViewById(R.id.dJNd).performClick(); // the Explore tab
        idleUntil(() -> texts(explore(main)).contains("Trending Series"), 10000);

        // as an episode list opens an episode: series, season, episode
        IntentHelper.openEpisodePlayer(main, "201", "2011", "201102", 4, 2, "Northbound", 3, "", "", false);
        app.pause().stop();
        ActivityController<MoviePlayerActivity> playing = Robolectric.buildActivity(MoviePlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idleUntil(() -> MovieDownloadManager2.getInstance().getHistoryByMovieId("201") != null, 20000);
        HistoryBean stored = MovieDownloadManager2.getInstance().getHistoryByMovieId("201");
        assertEquals("Northbound", stored.title);
        assertEquals("201102", stored.listId);
        idleUntil(() -> serverList(uid, "tinfo").equals(Collections.singletonList("201")), 10000);
        playing.pause().stop().destroy(); // the user leaves the player

        app.restart().resume(); // back on Explore: its history row comes a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> texts(historyRow(main)).contains("Northbound"), 10000);
        // the episode watched last (the clip is short: the player may have gone on to the next one)
        HistoryBean last = MovieDownloadManager2.getInstance().getHistoryByMovieId("201");
        String shown = "Northbound " + last.sName + " " + last.eName;
        clickText(historyRow(main), "Northbound");
        MoviePlayerActivity again = startNext(main);
        assertEquals("201", again.getIntent().getStringExtra("movie_id"));
        // the series opens on it
        idleUntil(() -> ((TextView) again.findViewById(R.id.dNiz)).getText().toString().equals(shown), 20000);
    }

    private static View explore(MainActivity main) {
        return ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(1).getView();
    }

    /** The cards of Explore's history row (its third row, after the title and the command rows), or null. */
    private static View historyRow(MainActivity main) {
        RecyclerView.ViewHolder row = ((RecyclerView) explore(main).findViewById(R.id.dioF)).findViewHolderForAdapterPosition(2);
        return row == null ? null : row.itemView.findViewById(R.id.dioF);
    }
}
