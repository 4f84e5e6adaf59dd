/*
 * Builds a comment thread on the server before the player opens: a root comment by mia, three
 * replies by leo under it, then a second root by leo. The comments tab must show two rows and a
 * count of 2, with only the two newest replies under their root. The reply popup must show all
 * three, newest first. A reply typed there must appear at the popup's top and, after reopening, as
 * the root's newest reply.
 */
package com.zenronor.lesy.comment;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.comment.CommentSupport.latestPopup;
import static com.zenronor.lesy.comment.CommentSupport.openNorthbound;
import static com.zenronor.lesy.comment.CommentSupport.rows;
import static com.zenronor.lesy.comment.CommentSupport.send;
import static com.zenronor.lesy.comment.CommentSupport.submitInput;
import static com.zenronor.lesy.comment.CommentSupport.text;
import static com.zenronor.lesy.history.SyncSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.popwindow.comment.CommentPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The thread under a comment: replies stay under their root (newest first), out of the count, in the reply popup. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = CommentSupport.PLAYER_SCREEN)
public class CommentTreeTest {

    @Test
    public void repliesStayUnderTheirRoot() throws Exception {
        startApp();
        String leo = login("leo");
        String mia = login("mia");
        // send waits for each post's answer and returns its id; the replies below point at this
        // root's id.
        String root = send(cb -> ApiService.postReplyFull351("2", mia, "201201", "Great first episode", "mia", "2012", "201", cb));
        for (String reply : new String[]{"One", "Two", "Three"}) {
            send(cb -> ApiService.postReply352("2", leo, "201201", reply, root, mia, "leo", "0", "mia", "2012", "201", cb));
        }
        // Posted last, this root comes first in the list, so mia's thread is the second row.
        send(cb -> ApiService.postReplyFull351("2", leo, "201201", "Slow start", "leo", "2012", "201", cb));

        MoviePlayerActivity player = openNorthbound();
        idleUntil(() -> rows(player).size() == 2, 5000);
        // The count covers root comments only: 2, not 5.
        assertEquals("2", text(player.getWindow().getDecorView(), R.id.dgwt));
        View thread = rows(player).get(1);
        assertEquals("Great first episode", text(thread, R.id.dnTv));
        // The row shows two replies, newest first: Three, then Two; One appears only in the popup.
        assertEquals("Three", text(thread, R.id.dkYl));
        assertEquals("Two", text(thread, R.id.dkyc));
        assertTrue(thread.findViewById(R.id.dJDf).isShown());

        thread.findViewById(R.id.dJDf).performClick();
        View popup = latestPopup(CommentPopup.class).getContentView();
        RecyclerView replies = popup.findViewById(R.id.dioF);
        // Waits for all three replies and a laid-out first row before reading it.
        idleUntil(() -> replies.getAdapter().getItemCount() == 3 && replies.getChildCount() > 0, 5000);
        assertEquals("Three", text(replies.getChildAt(0), R.id.dnTv));
        // Replying from the popup opens the input sheet that submitInput fills in.
        popup.findViewById(R.id.dDOH).performClick();
        submitInput(player, "Thanks, all");
        idleUntil(() -> replies.getAdapter().getItemCount() == 4 && "Thanks, all".equals(text(replies.getChildAt(0), R.id.dnTv)), 5000);

        // Opening the episode again reloads the comments; the new reply leaves the count at 2 and
        // becomes the root's newest reply.
        MoviePlayerActivity again = openNorthbound();
        idleUntil(() -> rows(again).size() == 2, 5000);
        assertEquals("2", text(again.getWindow().getDecorView(), R.id.dgwt));
        assertEquals("Thanks, all", text(rows(again).get(1), R.id.dkYl));
    }
}
