/*
 * Drives the comment section of the episode player with Robolectric, switching between accounts
 * with login and reopening the series page with openNorthbound, so each account sees what the
 * earlier ones posted. CommentSupport helpers do the shared work: they find comment rows, fill and
 * send the input sheet, fetch the newest popup of a given class, and read back the reports the
 * server received as key/value maps. Each step that waits on the network uses idleUntil, which
 * polls until a condition holds or the timeout in milliseconds passes. Every test begins with
 * startApp.
 */
package com.zenronor.lesy.comment;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.comment.CommentSupport.latestPopup;
import static com.zenronor.lesy.comment.CommentSupport.openNorthbound;
import static com.zenronor.lesy.comment.CommentSupport.reports;
import static com.zenronor.lesy.comment.CommentSupport.rows;
import static com.zenronor.lesy.comment.CommentSupport.send;
import static com.zenronor.lesy.comment.CommentSupport.submitInput;
import static com.zenronor.lesy.comment.CommentSupport.text;
import static com.zenronor.lesy.history.SyncSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.data.event.CommentCountEvent;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;
import com.zenronor.lesy.ui.popwindow.comment.CommentReportPopup;
import com.zenronor.lesy.ui.popwindow.comment.LoginPopWindow;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Comments under an episode in the player: post, reply, like, report, delete; the login prompt. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = CommentSupport.PLAYER_SCREEN)
public class CommentsTest {

    @Test
    public void postReplyLikeReportDelete() throws Exception {
        startApp();
        login("mia");
        MoviePlayerActivity player = openNorthbound();
        String[] posted = new String[1];
        // The subscription is made before posting so it catches the CommentCountEvent that carries
        // the new comment. first(...) takes the first such event with a non-null bean and stores
        // its id in posted[0], which the report check below compares with the c_id that was sent.
        // The one-element array lets the lambda store a value that the test reads later.
        RxBus.getInstance().toObservable().ofType(CommentCountEvent.class).first(e -> e.mBean != null).subscribe(e -> posted[0] = e.mBean.getId());
        // dDOH opens the comment input. The test then polls for the row instead of asserting at
        // once, because the post completes asynchronously.
        player.findViewById(R.id.dDOH).performClick();
        submitInput(player, "Great first episode");
        idleUntil(() -> rows(player).size() == 1, 5000);
        assertEquals("Great first episode", text(rows(player).get(0), R.id.dnTv));
        // The dgwt text follows the number of comments: it reads "1" here and "0" after the delete
        // at the end.
        assertEquals("1", text(player.getWindow().getDecorView(), R.id.dgwt));

        // A second account opens the same page, so the first account's comment must load from the
        // server.
        login("leo");
        MoviePlayerActivity leo = openNorthbound();
        idleUntil(() -> rows(leo).size() == 1, 5000);
        // dGLj starts a reply. The reply then shows in the same row's dkYl field and not as a new
        // row, so rows() still has one entry.
        rows(leo).get(0).findViewById(R.id.dGLj).performClick();
        submitInput(leo, "Agreed, the ending too");
        idleUntil(() -> "Agreed, the ending too".equals(text(rows(leo).get(0), R.id.dkYl)), 5000);
        // dBQm likes the comment, and the row's dMWd count turns to "1". The author sees the same
        // "1" after reopening, which shows the like was stored.
        rows(leo).get(0).findViewById(R.id.dBQm).performClick();
        idleUntil(() -> "1".equals(text(rows(leo).get(0), R.id.dMWd)), 5000);
        // dIYh opens the CommentActionPopup. For another account's comment its dbYW entry is
        // hidden, while in the author's own menu below dbYW deletes the comment.
        rows(leo).get(0).findViewById(R.id.dIYh).performClick();
        View menu = latestPopup(CommentActionPopup.class).getContentView();
        assertFalse(menu.findViewById(R.id.dbYW).isShown());
        // djMF opens the report popup. In it, dKsW picks a reason, dcfB takes a description, and
        // dDpP sends the report.
        menu.findViewById(R.id.djMF).performClick();
        View report = latestPopup(CommentReportPopup.class).getContentView();
        report.findViewById(R.id.dKsW).performClick();
        ((TextView) report.findViewById(R.id.dcfB)).setText("Spoils the ending");
        report.findViewById(R.id.dDpP).performClick();
        // The report is sent asynchronously, so the test waits for exactly one report to arrive.
        // Its c_id must then equal the id captured from the post event.
        idleUntil(() -> reports().size() == 1, 5000);
        Map<String, String> sent = reports().get(0);
        assertEquals(posted[0], sent.get("c_id"));
        assertEquals("Spoils the ending", sent.get("content"));

        // the author sees the reply and the like after a reload, and deletes the comment
        login("mia");
        // Reopening the page gives a fresh load, so the like count checked here comes from the
        // server.
        MoviePlayerActivity mia = openNorthbound();
        idleUntil(() -> rows(mia).size() == 1, 5000);
        assertEquals("1", text(rows(mia).get(0), R.id.dMWd));
        rows(mia).get(0).findViewById(R.id.dIYh).performClick();
        latestPopup(CommentActionPopup.class).getContentView().findViewById(R.id.dbYW).performClick();
        // Delete first asks for confirmation in a ConfirmDialog3. The row goes away only after
        // dgBf is clicked.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog3, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dgBf).performClick();
        idleUntil(() -> rows(mia).isEmpty(), 5000);
        assertEquals("0", text(mia.getWindow().getDecorView(), R.id.dgwt));
        // A new player screen also shows no rows, so the delete lasted beyond this screen's list.
        assertTrue(rows(openNorthbound()).isEmpty());
    }

    @Test
    public void reportWithAListedReasonNeedsNoDescription() throws Exception {
        startApp();
        String mia = login("mia");
        // Posts the comment directly through the API as the first account, skipping the input
        // sheet, so the second account finds one row to report.
        send(cb -> ApiService.postReplyFull351("2", mia, "201201", "Great first episode", "mia", "2012", "201", cb));
        login("leo");
        MoviePlayerActivity leo = openNorthbound();
        idleUntil(() -> rows(leo).size() == 1, 5000);
        rows(leo).get(0).findViewById(R.id.dIYh).performClick();
        latestPopup(CommentActionPopup.class).getContentView().findViewById(R.id.djMF).performClick();
        View report = latestPopup(CommentReportPopup.class).getContentView();
        report.findViewById(R.id.dKsW).performClick();
        // a description typed and cleared again: the first reasons don't need one
        ((TextView) report.findViewById(R.id.dcfB)).setText("Spoils");
        ((TextView) report.findViewById(R.id.dcfB)).setText("");
        // With the dKsW reason picked, dDpP stays enabled even though the description went back to
        // empty, so that reason accepts an empty description.
        assertTrue(report.findViewById(R.id.dDpP).isEnabled());
    }

    @Test
    public void anEmojiAfterAStrayClosingBracketShows() throws Exception {
        startApp();
        String mia = login("mia");
        // The text has a lone "]" before the bracketed emoji code. The test expects exactly one
        // ImageSpan, so the stray bracket must neither hide nor double the emoji after it.
        send(cb -> ApiService.postReplyFull351("2", mia, "201201", "Nice :] [smile]", "mia", "2012", "201", cb));
        MoviePlayerActivity player = openNorthbound();
        idleUntil(() -> rows(player).size() == 1, 5000);
        Spanned shown = (Spanned) ((TextView) rows(player).get(0).findViewById(R.id.dnTv)).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void commentInputSurvivesARotation() throws Exception {
        startApp();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the player as an episode list does, building it from the started intent so the
        // test holds an ActivityController it can recreate.
        IntentHelper.openEpisodePlayer(from, "201", "2012", "201201", 4, 2, "Northbound", 3, "", "", false);
        ActivityController<MoviePlayerActivity> player = Robolectric.buildActivity(MoviePlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TextSwitcher quick = player.get().findViewById(R.id.dnCo);
        // Waits until the dnCo switcher's current view shows text before the input is opened.
        idleUntil(() -> ((TextView) quick.getCurrentView()).length() > 0, 5000);
        player.get().findViewById(R.id.dDOH).performClick();
        // The input sheet is a fragment tagged "input". After recreate, the new activity's
        // fragment manager must hold it again without the test reopening it.
        idleUntil(() -> player.get().getSupportFragmentManager().findFragmentByTag("input") != null, 5000);
        // the system makes the screen again, with the input sheet restored
        player.recreate();
        assertNotNull(player.get().getSupportFragmentManager().findFragmentByTag("input"));
        // The controller is torn down so the recreated activity does not outlive the test.
        player.pause().stop().destroy();
    }

    @Test
    public void loggedOutCommentWaitsForTheLogin() throws Exception {
        startApp();
        MoviePlayerActivity player = openNorthbound();
        // With no account signed in, sending the comment must show LoginPopWindow and add no row.
        // The typed text has to be held until a login happens.
        player.findViewById(R.id.dDOH).performClick();
        submitInput(player, "First!");
        assertTrue(latestPopup(LoginPopWindow.class).isShowing());
        assertTrue(rows(player).isEmpty());

        // the login popup's last step, once the account is stored
        login("mia");
        // Posting "User_Login_Success" on RxBus after the account is stored sends the held comment
        // without any retyping, so "First!" appears as a row.
        RxBus.getInstance().post("User_Login_Success");
        idleUntil(() -> rows(player).size() == 1, 5000);
        assertEquals("First!", text(rows(player).get(0), R.id.dnTv));
    }
}
