/*
 * Tests reply notices: two users log in through SyncSupport, one posts a comment on an episode
 * through ApiService and the other replies to it. The replies are then read in
 * MessageNoticeActivity's comment box and in NoticeListActivity. The fields keep the login results
 * and the value send returned for the comment, so commentAndReplies must run before reply. Other
 * tests open the message box from the toolbar icon and from a NOTIFY_TO_MSG_BOX intent, and check
 * the prompt shown while notifications are off.
 */
package com.zenronor.lesy.notice;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.launch;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.texts;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.comment.CommentSupport.latestPopup;
import static com.zenronor.lesy.comment.CommentSupport.send;
import static com.zenronor.lesy.comment.CommentSupport.tapLater;
import static com.zenronor.lesy.comment.CommentSupport.text;
import static com.zenronor.lesy.history.SyncSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MessageNoticeActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.NoticeListActivity;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** Replies to the user's comments as notices: the bell, the comment box, the reply list and its read rules. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = TestSupport.TALL)
public class NoticesTest {
    /**
     * Login result of the commenting user; it is the poster in postReplyFull351 and the replied-to
     * user in postReply352.
     */
    private String mia;
    private String leo;
    /**
     * What send returned for the comment; each reply passes it so the replies attach to that
     * comment.
     */
    private String comment;

    @Test
    public void replyShowsOnMeAndOpensTheEpisode() throws Exception {
        // The first MainActivity is kept as a controller so it can be destroyed before a second
        // launch, which then starts with the user logged in and the reply posted.
        ActivityController<MainActivity> install = startMain();
        commentAndReplies("Agreed, the ending too");
        install.pause().stop().destroy();
        MainActivity main = launch().get();
        main.findViewById(R.id.dkVj).performClick();
        idleUntil(() -> main.findViewById(R.id.dMyZ).isShown(), 5000);

        main.findViewById(R.id.dhgC).performClick();
        MessageNoticeActivity box = startNext(main);
        // Both the entry dBeM and the server's notice text must show before the preview dgiW is
        // read; it shows the newest reply as name : text.
        idleUntil(() -> box.findViewById(R.id.dBeM).isShown() && texts(box.findViewById(R.id.dffZ)).contains("New this week"), 5000);
        assertEquals("leo : Agreed, the ending too", text(box.getWindow().getDecorView(), R.id.dgiW));

        box.findViewById(R.id.dBeM).performClick();
        NoticeListActivity list = startNext(box);
        RecyclerView rows = list.findViewById(R.id.dffZ);
        // Exactly one row, since this test posts a single reply.
        idleUntil(() -> rows.getChildCount() == 1, 5000);
        View row = rows.getChildAt(0);
        assertEquals("Northbound", text(row, R.id.dKRM));
        assertEquals("Agreed, the ending too", text(row, R.id.dcNL));
        assertEquals("mia : Great first episode", text(row, R.id.dbVk));

        // The player intent must carry the ids the comment was posted with: series 201, season
        // 2012, episode 201201.
        tapLater(row.findViewById(R.id.dDRM));
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        Bundle extras = player.getExtras();
        assertEquals("201", extras.getString("movie_id"));
        assertEquals("2012", extras.getString("season_id"));
        assertEquals("201201", extras.getString("watch_id"));
    }

    @Test
    public void readRepliesLeaveTheBoxAndListNewOnesArrive() throws Exception {
        startApp();
        commentAndReplies("One", "Two");
        // Notices are fetched directly and the repository's list is read blocking until both
        // replies are stored, so the screens below start from stored data.
        SessionManager2.fetchNotices();
        idleUntil(() -> AppRepository.getInstance().noticeList().toBlocking().first().size() == 2, 5000);
        // A bare FragmentActivity serves only as the parent that starts the box and the list.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The preview shows the newer of the two replies.
        assertEquals("leo : Two", commentBox(home));
        NoticeListActivity.startActivity(home);
        NoticeListActivity list = startNext(home);
        idleUntil(() -> contents(list).size() == 2, 5000);

        // with the older reply checked in edit mode, long press on the newest reply, delete: it is
        // hidden as read, and the check stays on the older reply
        RecyclerView rows = list.findViewById(R.id.dffZ);
        assertEquals("Two", text(rows.getChildAt(0), R.id.dcNL));
        // djSE turns on edit mode and the older reply's checkbox is ticked, then a long press on
        // the newest row opens CommentActionPopup, whose dbYW deletes it.
        list.findViewById(R.id.djSE).performClick();
        rows.getChildAt(1).findViewById(R.id.dhly).performClick();
        rows.getChildAt(0).findViewById(R.id.dDRM).performLongClick();
        latestPopup(CommentActionPopup.class).getContentView().findViewById(R.id.dbYW).performClick();
        idleUntil(() -> contents(list).equals(Set.of("One")), 5000);
        // After the delete the older reply moves to row 0, and its check must survive the
        // rebinding.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.dhly)).isChecked());
        // With the newest one deleted, the preview falls back to the remaining unread reply.
        assertEquals("leo : One", commentBox(home));

        // a reply in a later second is fetched; the stored unread one stays, the deleted one stays gone
        long seen = System.currentTimeMillis() / 1000;
        // Waits until the whole-second clock passes seen, e.g. seen 1000 at 1000.7 s, so the wait
        // ends at 1001.0 s and the next reply is posted in a later second.
        idleUntil(() -> System.currentTimeMillis() / 1000 > seen, 5000);
        reply("Three");
        NoticeListActivity.startActivity(home);
        NoticeListActivity again = startNext(home);
        idleUntil(() -> contents(again).size() == 2, 5000);
        // A set compares contents regardless of order; the line below checks the order.
        assertEquals(Set.of("One", "Three"), contents(again));
        // the new reply goes in front of the one stored notice, newest first as everywhere else
        assertEquals("Three", text(((RecyclerView) again.findViewById(R.id.dffZ)).getChildAt(0), R.id.dcNL));
    }

    @Test
    public void toolbarIconAndNoticeActionOpenTheMessageBoxOnce() throws Exception {
        MainActivity main = startMain().get();
        // The toolbar icon dFYt must start the message box and nothing after it.
        TestSupport.click(main.findViewById(R.id.dFYt));
        messageBoxOnly(main);

        ActivityController<MainActivity> notice = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).setAction("NOTIFY_TO_MSG_BOX")).setup();
        messageBoxOnly(notice.get());
        notice.pause().stop().destroy();
    }

    @Test
    public void notificationPromptGoesOnceNotificationsAreOn() throws Exception {
        MainActivity main = startMain().get();
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Notifications are turned off before the box starts, so its prompt dGQu shows.
        shadowOf(notifications).setNotificationsEnabled(false);
        TestSupport.click(main.findViewById(R.id.dFYt));
        // The box is built from the intent main recorded and kept as a controller so that pause
        // and resume can be driven.
        ActivityController<MessageNoticeActivity> box = Robolectric.buildActivity(MessageNoticeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(box.get().findViewById(R.id.dGQu).isShown());
        // the prompt's button opens the system settings, where the user turns notifications on, and comes back
        box.get().findViewById(R.id.dNaG).performClick();
        shadowOf(notifications).setNotificationsEnabled(true);
        // The pause and resume stand for the return from settings; the prompt must be gone once
        // notifications are on.
        box.pause().resume();
        assertFalse(box.get().findViewById(R.id.dGQu).isShown());
        box.pause().stop().destroy();
    }

    /** The screen opened from main is the message box listing the server's notices, and nothing else was started. */
    private static void messageBoxOnly(MainActivity main) throws Exception {
        MessageNoticeActivity box = startNext(main);
        // A null next intent means the click started nothing after the box.
        assertNull(shadowOf(main).getNextStartedActivity());
        idleUntil(() -> texts(box.findViewById(R.id.dffZ)).contains("New this week"), 5000);
    }

    /** Mia's comment on Northbound and Leo's replies to it; Mia is logged in. */
    private void commentAndReplies(String... replies) {
        leo = login("leo");
        mia = login("mia");
        // The comment is posted on episode 201201 of season 2012 of series 201; the value send
        // returns is kept as the comment that replies target.
        comment = send(cb -> ApiService.postReplyFull351("2", mia, "201201", "Great first episode", "mia", "2012", "201", cb));
        for (String reply : replies) {
            reply(reply);
        }
    }

    private void reply(String content) {
        send(cb -> ApiService.postReply352("2", leo, "201201", content, comment, mia, "leo", "0", "mia", "2012", "201", cb));
    }

    /** The newest unread reply, as the messages page's comment box shows it. */
    private static String commentBox(FragmentActivity home) throws Exception {
        // The wait also needs the preview text to be non-empty, since the box can show before its
        // preview is filled.
        IntentHelper.openHelp(home);
        MessageNoticeActivity box = startNext(home);
        idleUntil(() -> box.findViewById(R.id.dBeM).isShown() && !text(box.getWindow().getDecorView(), R.id.dgiW).isEmpty(), 5000);
        return text(box.getWindow().getDecorView(), R.id.dgiW);
    }

    private static Set<String> contents(NoticeListActivity list) {
        // Only laid-out children are read, so the set holds the reply texts dcNL of the rows
        // currently bound.
        RecyclerView rows = list.findViewById(R.id.dffZ);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(text(rows.getChildAt(i), R.id.dcNL));
        }
        return shown;
    }
}
