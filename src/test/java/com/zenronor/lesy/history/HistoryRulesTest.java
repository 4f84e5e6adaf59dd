/*
 * Fills the local history stores directly, through helpers that save HistoryBean and RecentTvItem
 * entries as the players and short-video screens would. It then opens DownloadHistoryActivity and
 * reads each row's texts. MovieDownloadManager2 holds HistoryBean entries, whose videofrom 2 puts
 * them in row deEd and videofrom 3 in row djuZ. MovieDownloadManager3 holds recent movies, shown
 * in row deLN, and shorts, shown in row dGID. A single entry is deleted through its iv_more button
 * and the dialog's v_delete. A whole row is cleared through its clear view and the dialog's dLPX.
 * Each deletion is checked on screen and in the local store, and also on the server when a user is
 * logged in.
 */
package com.zenronor.lesy.history;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.texts;
import static com.zenronor.lesy.history.SyncSupport.login;
import static com.zenronor.lesy.history.SyncSupport.serverList;
import static com.zenronor.lesy.history.SyncSupport.serverPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.DownloadHistoryActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The LiteOrm-backed watch history: one row a title, newest first, progress kept, removal synced. */
@RunWith(AppTestRunner.class)
public class HistoryRulesTest {

    @Test
    public void oneRowATitleNewestFirstProgressKeptRemovalSynced() throws Exception {
        startApp();
        String uid = login("history-viewer");
        // what the TV player stores: an episode starts (AddHistoryData), its position (saveHistoryTime)
        started("201", "Northbound", "201101");
        // position stores 600 of 1500 seconds for 201.
        position("201", 600);
        started("203", "Deep Signal", "203101");
        // A second start of the same episode is saved with true and must keep the stored
        // playProgress, as the next line checks.
        started("201", "Northbound", "201101"); // the same episode again: its position stays
        assertEquals(600, MovieDownloadManager2.getInstance().getHistoryByMovieId("201").playProgress);
        // 750 of 1500 is the 50% the row shows below.
        position("201", 750);
        // Two ids on the server, 201 and 203: starting 201 twice added no second entry.
        idleUntil(() -> serverList(uid, "tinfo").size() == 2, 10000);

        DownloadHistoryActivity history = openHistory();
        View tv = history.findViewById(R.id.deEd);
        // Three texts: Northbound followed by its percentage, then Deep Signal. Deep Signal shows
        // no percentage because it has no stored position.
        idleUntil(() -> texts(tv).size() == 3, 10000);
        assertEquals(Arrays.asList("Northbound", "50%", "Deep Signal"), texts(tv));

        // a row's more button, then delete
        View deepSignal = ((android.view.ViewGroup) tv).getChildAt(1);
        // Child 1 is Deep Signal's card, second in newest-first order.
        deepSignal.findViewById(R.id.iv_more).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_delete).performClick();
        idleUntil(() -> texts(tv).size() == 2, 10000);
        assertEquals(Arrays.asList("Northbound", "50%"), texts(tv));
        // The delete reaches the server as well, leaving only 201 in tinfo.
        idleUntil(() -> serverList(uid, "tinfo").equals(Collections.singletonList("201")), 10000);

        // clear the whole TV row, confirmed
        history.findViewById(R.id.djGM).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        // dLPX confirms the clear. The hidden row dkSI and the empty store are checked without
        // waiting, while the server list is polled after.
        ShadowDialog.getLatestDialog().findViewById(R.id.dLPX).performClick();
        assertEquals(View.GONE, history.findViewById(R.id.dkSI).getVisibility());
        assertEquals(0, MovieDownloadManager2.getInstance().getAllHistory().size());
        idleUntil(() -> serverList(uid, "tinfo").isEmpty(), 10000);
    }

    @Test
    public void moviesWatchedElsewhereComeWithTheAccountAPositionMovesOneFirst() throws Exception {
        startApp();
        // Registers the account through 286 before any login so its uid is known. The name
        // "movie-fan" matches the login below, so both refer to one account.
        String uid = serverPost("/286/", "type=2&thridparty_g=2&tp_tpid=movie-fan").getAsJsonObject().get("uid").getAsString();
        // Two watched movies, 101 and 104, go onto the server for this uid before the device logs
        // in.
        serverPost("/311/", "uid=" + uid + "&id=101"); // watched on another device
        serverPost("/311/", "uid=" + uid + "&id=104");
        login("movie-fan");
        // The login brings both into MovieDownloadManager3's recent movies. The wait polls for
        // exactly two.
        idleUntil(() -> MovieDownloadManager3.getInstance().getRecentMovies().size() == 2, 10000);

        // the movie player in landscape stores its position (saveHistoryTime)
        RecentMovieItem watched = MovieDownloadManager3.getInstance().findRecentMovieById("101");
        // 600 of 1500 gives the 40% shown below. After this save, 101 comes before 104 in the row.
        watched.playProgress = 600;
        watched.totalPlayProgress = 1500;
        MovieDownloadManager3.getInstance().saveRecentMovie(watched, false);

        DownloadHistoryActivity history = openHistory();
        View movies = history.findViewById(R.id.deLN);
        idleUntil(() -> texts(movies).size() == 3, 10000);
        // 101 shows as The Long Harbour with 40%; 104, Orbitfall, has no position and so no
        // percentage.
        assertEquals(Arrays.asList("The Long Harbour", "40%", "Orbitfall"), texts(movies));
    }

    @Test
    public void animeRowDeleteRemovesTheStoredEntry() throws Exception {
        startApp();
        HistoryBean anime = new HistoryBean();
        anime.movieId = "207";
        anime.title = "Lantern Fox";
        anime.videofrom = 3; // the anime row's source
        // Saved with false, without any login, so only the local store is involved.
        MovieDownloadManager2.getInstance().saveHistory(anime, false);

        DownloadHistoryActivity history = openHistory();
        // djuZ is the row for videofrom 3 entries; it must show this one entry's single text.
        View row = history.findViewById(R.id.djuZ);
        idleUntil(() -> texts(row).size() == 1, 10000);
        ((android.view.ViewGroup) row).getChildAt(0).findViewById(R.id.iv_more).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_delete).performClick();
        // dmgF is hidden as soon as the row's only entry is deleted, checked without waiting. The
        // stored entry is gone too, so the lookup returns null.
        assertEquals(View.GONE, history.findViewById(R.id.dmgF).getVisibility());
        assertNull(MovieDownloadManager2.getInstance().getHistoryByMovieId("207"));
    }

    @Test
    public void aShortWatchedAgainMovesFirst() throws Exception {
        startApp();
        // what the short-video screens store for each short watched
        watchedShort("101", "The Long Harbour");
        watchedShort("104", "Orbitfall");
        // Watching 101 a second time moves it ahead of 104 without adding a row, so two shorts
        // show, 101 first.
        watchedShort("101", "The Long Harbour");

        DownloadHistoryActivity history = openHistory();
        View shorts = history.findViewById(R.id.dGID);
        idleUntil(() -> texts(shorts).size() == 2, 10000);
        assertEquals(Arrays.asList("The Long Harbour", "Orbitfall"), texts(shorts));

        // a short's more button, then delete; then the whole row, confirmed: both leave the stored list
        ((android.view.ViewGroup) shorts).getChildAt(1).findViewById(R.id.iv_more).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_delete).performClick();
        idleUntil(() -> texts(shorts).equals(Collections.singletonList("The Long Harbour")), 10000);
        // One short is left in MovieDownloadManager3 after the single delete.
        assertEquals(1, MovieDownloadManager3.getInstance().getRecentTvs().size());
        // dBWy clears the whole shorts row once dLPX confirms, and the store is checked empty
        // right away.
        history.findViewById(R.id.dBWy).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dLPX).performClick();
        assertEquals(0, MovieDownloadManager3.getInstance().getRecentTvs().size());
    }

    /**
     * Saves a short with rate "0" and videofrom 3, using false as the second argument to
     * saveRecentTv. Calling it again with the same id moves that short to the front of the row.
     */
    private static void watchedShort(String sid, String title) {
        RecentTvItem item = new RecentTvItem();
        item.movieId = sid;
        item.title = title;
        item.rate = "0";
        item.videofrom = 3;
        MovieDownloadManager3.getInstance().saveRecentTv(item, false);
    }

    /**
     * Goes through IntentHelper.openHistory from a plain activity and builds
     * DownloadHistoryActivity from the intent it started, so the screen gets the extras the app
     * itself sets.
     */
    private static DownloadHistoryActivity openHistory() {
        Activity explore = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openHistory(explore);
        return Robolectric.buildActivity(DownloadHistoryActivity.class, shadowOf(explore).getNextStartedActivity()).setup().get();
    }

    /**
     * Stores an episode start as a HistoryBean with videofrom 2, the deEd row, and the episode id
     * in listId. It is saved with true, unlike position.
     */
    private static void started(String id, String title, String episode) {
        HistoryBean history = new HistoryBean();
        history.movieId = id;
        history.title = title;
        history.videofrom = 2;
        history.listId = episode;
        MovieDownloadManager2.getInstance().saveHistory(history, true);
    }

    /**
     * Reads back the stored entry so its title and listId are kept, then sets the position against
     * a total of 1500: 600 gives 40% and 750 gives 50%. The entry must already exist; for an
     * unknown id the lookup returns null and the field write throws.
     */
    private static void position(String id, int seconds) {
        HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(id);
        history.playProgress = seconds;
        history.totalPlayProgress = 1500;
        MovieDownloadManager2.getInstance().saveHistory(history, false);
    }
}
