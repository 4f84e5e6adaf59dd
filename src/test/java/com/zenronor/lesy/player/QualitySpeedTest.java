/*
 * Checks the quality and speed controls of the movie player for a free user. Quality changes go
 * through VideoQualityDialog: choosing HD shows PremiumPromptDialog2 and the player moves from
 * MEDIA+id.m3u8 to MEDIA+id.mp4, and choosing SD moves it back. Speed rows come from a popup that
 * speedRow opens. An allowed speed sets ExoPlayer's playback parameters, while a locked one starts
 * PurchaseActivity and leaves the speed unchanged. Holding the picture plays at 3x, and lifting
 * the finger restores the speed chosen before.
 */
package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.clickText;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.TestSupport.texts;
import static com.zenronor.lesy.player.EpisodePlayer.MEDIA;
import static com.zenronor.lesy.player.EpisodePlayer.player;
import static com.zenronor.lesy.player.EpisodePlayer.uri;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.TestSupport;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.dialogs.PremiumPromptDialog2;
import com.zenronor.lesy.ui.dialogs.VideoQualityDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class QualitySpeedTest {

    @Test
    public void freeUserTriesHdAndSlowsDown() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201101", "Northbound");
        // Waiting for the sd link means the player has its media before the quality button is
        // used.
        idleUntil(() -> uri(activity).equals(MEDIA + "201101.m3u8"), 20000);

        // HD: the first of three free tries is granted with the premium prompt, and the player takes the hd link
        activity.findViewById(R.id.dkFM).performClick();
        // getLatestDialog returns the dialog shown last, so the class check confirms that the
        // button opened the quality sheet.
        Dialog quality = ShadowDialog.getLatestDialog();
        assertEquals(VideoQualityDialog.class, quality.getClass());
        quality.findViewById(R.id.dfbx).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(PremiumPromptDialog2.class, prompt.getClass());
        // After the first of three tries the prompt reads "2": 3 - 1 = 2 tries left.
        assertEquals("2", ((TextView) prompt.findViewById(R.id.dLgf)).getText().toString());
        idleUntil(() -> uri(activity).equals(MEDIA + "201101.mp4"), 20000);

        // speed: 0.75x plays; 1.5x is for subscribers and opens the purchase page instead
        speedRow(activity, R.id.dIeU).performClick();
        assertEquals(0.75f, player(activity).getPlaybackParameters().speed, 0);
        // Clearing the queue makes getNextStartedActivity return the activity that the 1.5x row
        // starts, not one queued earlier.
        shadowOf(activity).clearNextStartedActivities();
        speedRow(activity, R.id.dFqQ).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The refused row leaves the 0.75x that was set before it.
        assertEquals(0.75f, player(activity).getPlaybackParameters().speed, 0);
    }

    @Test
    public void longPressGoesBackToTheChosenSpeed() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201101", "Northbound");
        idleUntil(() -> uri(activity).equals(MEDIA + "201101.m3u8"), 20000);
        speedRow(activity, R.id.dIeU).performClick();
        // holding the picture plays at 3x; lifting the finger goes back to 0.75x
        View gestures = activity.findViewById(R.id.deGz);
        gestures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling 1 s passes the platform's default long-press timeout while the finger is still
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3f, player(activity).getPlaybackParameters().speed, 0);
        // The up event comes 1000 ms after the down. The speed is checked with no idling, so the
        // return to 0.75x is expected within the dispatch itself.
        gestures.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(0.75f, player(activity).getPlaybackParameters().speed, 0);
    }

    @Test
    @Config(qualifiers = TestSupport.TALL)
    public void movieFromTheHomeFeedTriesHdAndGoesBackToSd() throws Exception {
        MainActivity main = startMain().get();
        // The featured page is item 0 of the pager adapter; its view exists only once it is
        // attached, hence the null check in the wait.
        Fragment featured = ((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(0);
        idleUntil(() -> featured.getView() != null && texts(featured.getView()).contains("Top Movies"), 10000);
        clickText(featured.getView(), "Circuit Breaker");
        MoviePlayerActivity activity = startNext(main);
        idleUntil(() -> uri(activity).equals(MEDIA + "102.m3u8"), 20000);
        TextView label = activity.findViewById(R.id.dkFM);

        // HD: a free try with the premium prompt, then the movie's hd link (317)
        label.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dfbx).performClick();
        assertEquals(PremiumPromptDialog2.class, ShadowDialog.getLatestDialog().getClass());
        idleUntil(() -> uri(activity).equals(MEDIA + "102.mp4"), 20000);

        // the quality sheet marks HD as the one playing; SD goes back to the sd link
        label.performClick();
        Dialog quality = ShadowDialog.getLatestDialog();
        // The HD row's text color matches color aJq, which marks the quality now playing.
        assertEquals(activity.getColor(R.color.aJq), ((TextView) quality.findViewById(R.id.dfbx)).getCurrentTextColor());
        quality.findViewById(R.id.dkeI).performClick();
        idleUntil(() -> uri(activity).equals(MEDIA + "102.m3u8"), 20000);
    }

    /**
     * Opens the speed popup from its button and returns the row with the given id from the latest
     * PopupWindow's content. Each call opens the popup again, so rows are looked up in a fresh
     * content view.
     */
    static View speedRow(MoviePlayerActivity activity, int row) {
        activity.findViewById(R.id.dAUx).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row);
    }
}
