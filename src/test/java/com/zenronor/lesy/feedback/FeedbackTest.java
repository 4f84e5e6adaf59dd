/*
 * Walks the feedback screens, each a PageContainerActivity picked up with startNext from the
 * activity before it. The lists fill asynchronously, so the test waits on adapter counts with
 * idleUntil before reading rows. The first test reads a FAQ answer, sends feedback through
 * sendFeedback, opens the thread list and the thread, and posts a follow-up. The second sends
 * feedback from a bare FragmentActivity, posts a reply through ApiService.submitFeedback330, and
 * checks that the thread's iv_mark shows until the thread is opened. It reads the thread id from
 * the LiteOrm store, so sendFeedback has to leave a stored FeedbackEntity behind.
 */
package com.zenronor.lesy.feedback;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.comment.CommentSupport.rowAt;
import static com.zenronor.lesy.comment.CommentSupport.tapLater;
import static com.zenronor.lesy.comment.CommentSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Feedback from the Me tab: the FAQ, sending feedback, the user's threads, a thread and a follow-up; replies arriving later. */
@RunWith(AppTestRunner.class)
public class FeedbackTest {

    @Test
    @Config(qualifiers = TestSupport.TALL)
    public void faqFeedbackThreadAndFollowUp() throws Exception {
        MainActivity main = startMain().get();
        // These two clicks lead from the Me tab to the FAQ page, which startNext then takes from
        // main.
        main.findViewById(R.id.dkVj).performClick();
        main.findViewById(R.id.dJbt).performClick();
        PageContainerActivity faq = startNext(main);
        RecyclerView questions = faq.findViewById(R.id.dfFr);
        // The FAQ list holds six rows. The checked row, index 1, has its answer view dGQL hidden
        // until its question view dcpr is tapped.
        idleUntil(() -> questions.getAdapter().getItemCount() == 6, 5000);
        assertEquals("Why does a video not start?", text(rowAt(questions, 1), R.id.dcpr));
        assertFalse(rowAt(questions, 1).findViewById(R.id.dGQL).isShown());
        // Tapping the question shows its answer; the wait allows for the layout pass that makes
        // dGQL shown.
        rowAt(questions, 1).findViewById(R.id.dcpr).performClick();
        idleUntil(() -> rowAt(questions, 1).findViewById(R.id.dGQL).isShown(), 5000);
        assertEquals("Check your connection and try the other quality.", text(rowAt(questions, 1), R.id.dGQL));

        // sendFeedback leaves the FAQ page running, so its dKvS button can be clicked again. The
        // new form must now show dFfQ, the way into the user's threads, because one feedback
        // exists.
        sendFeedback(faq, "The subtitles of Northbound lag behind");
        faq.findViewById(R.id.dKvS).performClick();
        PageContainerActivity again = startNext(faq);
        assertTrue(again.findViewById(R.id.dFfQ).isShown());

        again.findViewById(R.id.dFfQ).performClick();
        PageContainerActivity threads = startNext(again);
        RecyclerView list = threads.findViewById(R.id.dkkg);
        // Exactly one thread, titled with the text just sent.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("The subtitles of Northbound lag behind", text(rowAt(list, 0), R.id.tv_title));
        tapLater(rowAt(list, 0));
        PageContainerActivity thread = startNext(threads);
        RecyclerView posts = thread.findViewById(R.id.dkkg);
        // A fresh thread has one post, the feedback itself.
        idleUntil(() -> posts.getAdapter().getItemCount() == 1, 5000);

        // dbbj on the thread page opens the reply form, and on that form the same id sends it, as
        // it does in sendFeedback.
        thread.findViewById(R.id.dbbj).performClick();
        PageContainerActivity reply = startNext(thread);
        ((TextView) reply.findViewById(R.id.dDuB)).setText("It is episode 2");
        reply.findViewById(R.id.dbbj).performClick();
        // The form finishes once the reply is sent. Only then does the thread list two posts, with
        // the new one at index 1.
        idleUntil(reply::isFinishing, 5000);
        idleUntil(() -> posts.getAdapter().getItemCount() == 2, 5000);
        assertEquals("It is episode 2", text(rowAt(posts, 1), R.id.tv_title));
    }

    @Test
    public void replyArrivingLaterMarksTheThreadUntilOpened() throws Exception {
        startApp();
        // A bare FragmentActivity serves as the launcher, so IntentHelper.openFeedbackFaq is
        // exercised without MainActivity.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntentHelper.openFeedbackFaq(home);
        PageContainerActivity faq = startNext(home);
        sendFeedback(faq, "Casting stops after a minute");
        // get(0) relies on this feedback being the only stored FeedbackEntity; its feedbackId
        // names the thread that gets the reply.
        String id = LiteOrmHelper.getInstance().query(FeedbackEntity.class).get(0).feedbackId;
        boolean[] answered = new boolean[1];
        // Posts an answer into the thread. answered is a one-element array so the anonymous
        // callback can set it, and the wait below polls it.
        ApiService.submitFeedback330(id, "Which device do you cast to?", "0", "", "", new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                answered[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> answered[0], 5000);

        RecyclerView list = openThreads(home);
        // Right after the reply arrives, iv_mark shows on the thread's row.
        assertTrue(rowAt(list, 0).findViewById(R.id.iv_mark).isShown());
        tapLater(rowAt(list, 0));
        // The thread page is started from the thread list's own activity, reached through the
        // RecyclerView's context.
        PageContainerActivity thread = startNext((Activity) list.getContext());
        RecyclerView posts = thread.findViewById(R.id.dkkg);
        idleUntil(() -> posts.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Which device do you cast to?", text(rowAt(posts, 1), R.id.tv_title));
        // A fresh thread list, opened after the thread has been viewed, must show the mark hidden.
        assertFalse(rowAt(openThreads(home), 0).findViewById(R.id.iv_mark).isShown());
    }

    /** Goes from the FAQ to the feedback form and sends it; returns the form. */
    private static PageContainerActivity sendFeedback(PageContainerActivity faq, String text) throws Exception {
        // dKvS on the FAQ page opens the feedback form.
        faq.findViewById(R.id.dKvS).performClick();
        PageContainerActivity form = startNext(faq);
        ((TextView) form.findViewById(R.id.dmVJ)).setText(text);
        ((TextView) form.findViewById(R.id.dgEG)).setText("mia@example.com");
        form.findViewById(R.id.dbbj).performClick();
        // The form finishes once sending succeeds, so after this returns the feedback exists for
        // the caller's next steps.
        idleUntil(form::isFinishing, 5000);
        return form;
    }

    /** The user's threads, as the bell on the feedback page opens them. */
    private static RecyclerView openThreads(Activity from) throws Exception {
        // gotoFeedbackList opens the same page the bell does. The wait expects exactly one thread
        // and times out if there are more or none.
        PageContainerActivity.gotoFeedbackList(from);
        RecyclerView list = startNext(from).findViewById(R.id.dkkg);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        return list;
    }
}
