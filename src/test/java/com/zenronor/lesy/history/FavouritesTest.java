/*
 * Logs in, opens Northbound's first episode with IntentHelper.openEpisodePlayer, and toggles the
 * heart view dKKb once on each of two player launches. After each click it checks three places:
 * the view's selected state, MovieDownloadManager3's favourites under the key "201TV2", and the
 * account's tab1 list read with serverList. The second launch must open with the heart already
 * selected, which shows the favourite outlives leaving the player.
 */
package com.zenronor.lesy.history;

import static com.zenronor.lesy.TestSupport.closeStarted;
import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.history.SyncSupport.login;
import static com.zenronor.lesy.history.SyncSupport.serverList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

/** The heart on a title's page keeps it among the favourites, locally and on the account (313 / 314). */
@RunWith(AppTestRunner.class)
public class FavouritesTest {

    @Test
    public void heartAddsAndRemovesAFavourite() throws Exception {
        startApp();
        // The login comes before the player opens, so the heart's change is sent to this account.
        String uid = login("fan");
        MoviePlayerActivity player = open();
        click(player.findViewById(R.id.dKKb));
        assertTrue(player.findViewById(R.id.dKKb).isSelected());
        // Locally the favourite is keyed "201TV2", while the server's tab1 list holds the plain id
        // "201".
        assertTrue(MovieDownloadManager3.getInstance().isFavorite("201TV2"));
        // The upload runs asynchronously, so the server list is polled until it equals exactly
        // ["201"], with 10000 as the limit.
        idleUntil(() -> serverList(uid, "tab1").equals(Collections.singletonList("201")), 10000);
        closeStarted(); // the user leaves the player

        MoviePlayerActivity again = open(); // the title's page shows it saved
        assertTrue(again.findViewById(R.id.dKKb).isSelected());
        click(again.findViewById(R.id.dKKb));
        assertFalse(again.findViewById(R.id.dKKb).isSelected());
        // The whole favourites list must be empty, not just lack 201, because it held only this
        // one title.
        assertTrue(MovieDownloadManager3.getInstance().getFavorites().isEmpty());
        idleUntil(() -> serverList(uid, "tab1").isEmpty(), 10000);
    }

    /** Northbound's first episode, as its episode list opens it; waits for the page. */
    private static MoviePlayerActivity open() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The same arguments ListSyncRulesTest passes to open this episode, so both tests reach
        // the same page.
        IntentHelper.openEpisodePlayer(list, "201", "2011", "201101", 4, 2, "Northbound", 3, "", "", false);
        MoviePlayerActivity player = startNext(list);
        // dgbV receives the title once the page's data loads, so its text marks the page ready.
        // The limit is 20000.
        idleUntil(() -> "Northbound".equals(((TextView) player.findViewById(R.id.dgbV)).getText().toString()), 20000);
        return player;
    }
}
