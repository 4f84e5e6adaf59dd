/*
 * Runs one account through its whole cycle with SyncSupport.login and serverList. As a guest, it
 * favourites Northbound from the player, which also stores the episode in the history. The first
 * login of a new account must put both on the server, in tab1 and tinfo. Logging out must empty
 * the local favourites and history. A second login must restore them: the favourite under its
 * local key "201TV2" and the history entry titled Northbound.
 */
package com.zenronor.lesy.history;

import static com.zenronor.lesy.TestSupport.closeStarted;
import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.history.SyncSupport.login;
import static com.zenronor.lesy.history.SyncSupport.serverList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

/** The account's lists: what a guest kept goes up at the first login, logout clears the device, a login brings them back. */
@RunWith(AppTestRunner.class)
public class ListSyncRulesTest {

    @Test
    public void guestListsGoUpAtLoginLeaveAtLogoutComeBackAtLogin() throws Exception {
        startApp();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openEpisodePlayer(list, "201", "2011", "201101", 4, 2, "Northbound", 3, "", "", false);
        MoviePlayerActivity player = startNext(list);
        idleUntil(() -> "Northbound".equals(((TextView) player.findViewById(R.id.dgbV)).getText().toString()), 20000);
        // One click leads to two stored items: the favourite, and the history entry the player
        // saves asynchronously, hence the wait on the history.
        click(player.findViewById(R.id.dKKb)); // a guest's favourite, and the episode in the history
        idleUntil(() -> MovieDownloadManager2.getInstance().getHistoryByMovieId("201") != null, 10000);
        closeStarted(); // the user leaves the player

        // SyncSupport.login uploads the device's ids when the user info's msync is "0" and runs
        // syncAll when it is "1"; after this login, tab1 and tinfo must both hold 201.
        String uid = login("traveller"); // a new account takes the device's lists (310)
        idleUntil(() -> serverList(uid, "tab1").equals(Collections.singletonList("201")), 10000);
        assertEquals(Collections.singletonList("201"), serverList(uid, "tinfo"));

        SessionManager2.logout(false);
        // Both stores are polled in one condition, because the device's lists are cleared
        // asynchronously after logout.
        idleUntil(() -> MovieDownloadManager3.getInstance().getFavorites().isEmpty()
                && MovieDownloadManager2.getInstance().getAllHistory().isEmpty(), 10000);

        // The same name logs into the same account, whose server lists now hold 201.
        login("traveller"); // the account's lists come back (312)
        idleUntil(() -> MovieDownloadManager3.getInstance().isFavorite("201TV2"), 10000);
        assertEquals("Northbound", MovieDownloadManager2.getInstance().getHistoryByMovieId("201").title);
        // The session stays logged in after the restore.
        assertTrue(SessionManager2.isLoggedIn());
    }
}
