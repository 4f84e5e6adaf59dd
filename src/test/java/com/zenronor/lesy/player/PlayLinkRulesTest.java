/*
 * Checks which link the episode player gets, read from its ExoPlayer through EpisodePlayer.uri,
 * which is empty while no media item is set. A locked episode shows UnlockDialog and gets no link;
 * with SUBSCRIBED_TYPE set, reopening it yields the mp4 link. With PLAY_EXPERIENCES_NUM_HD preset
 * to 3, the HD control dkFM leads to a dialog whose button dfbx opens PurchaseActivity while the
 * m3u8 link stays.
 */
package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.player.EpisodePlayer.MEDIA;
import static com.zenronor.lesy.player.EpisodePlayer.uri;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Which link the episode player takes: the lock, the subscription, the free HD tries. */
@RunWith(AppTestRunner.class)
public class PlayLinkRulesTest {

    @Test
    public void lockedEpisodeNeedsSubscriptionAndSubscribersGetHd() throws Exception {
        // the stand-in's 151 answers lock "1" for this episode
        MoviePlayerActivity locked = EpisodePlayer.start("203", "2031", "203103", "Deep Signal");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UnlockDialog, 20000);
        // A further half second gives any late load time to land before the link is asserted still
        // empty.
        idleFor(500);
        assertEquals("", uri(locked));

        // a paid subscription (set here, as billing would): no lock, and hd before sd
        PrefsUtil.put(locked, "SUBSCRIBED_TYPE", true);
        // Opened again from the locked player, so the new player starts after the preference was
        // written.
        MoviePlayerActivity player = EpisodePlayer.open(locked, "203", "2031", "203103", "Deep Signal");
        idleUntil(() -> uri(player).equals(MEDIA + "203103.mp4"), 20000);
    }

    @Test
    public void hdRefusedOnceTheFreeTriesAreUsed() throws Exception {
        // Written before the player starts so the count is already in place when it opens.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "PLAY_EXPERIENCES_NUM_HD", 3);
        MoviePlayerActivity player = EpisodePlayer.start("203", "2031", "203101", "Deep Signal");
        idleUntil(() -> uri(player).equals(MEDIA + "203101.m3u8"), 20000);
        player.findViewById(R.id.dkFM).performClick();
        // Clears intents the player started so far, so the next intent read is the one from the
        // dialog's button.
        shadowOf(player).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.dfbx).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        idleFor(500);
        // The refused HD switch must leave playback on the m3u8 link.
        assertEquals(MEDIA + "203101.m3u8", uri(player));
    }
}
