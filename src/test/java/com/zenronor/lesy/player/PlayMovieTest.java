/*
 * Drives the movie player and the playlist promo dialog under Robolectric. One test opens a movie
 * the way a link would, through IntentHelper.openPlayer from a bare host activity, then polls
 * until the ExoPlayer reaches READY. It then checks the prepared URI and the title view. The other
 * test shows a PromoDialog and checks that its close view dismisses it. Each test first calls
 * TestSupport.startApp.
 */
package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.player.EpisodePlayer.player;
import static com.zenronor.lesy.player.EpisodePlayer.uri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.PromoDialog;
import com.zenronor.lesy.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PlayMovieTest {

    @Test
    public void moviePlaysItsSignedLink() throws Exception {
        startApp();
        // A plain Activity serves only as the context that starts the player; startNext then
        // yields the MoviePlayerActivity that the intent asked for.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as LinkRouter opens a movie ("playmtype"): id, name, type 1, source 8
        IntentHelper.openPlayer(host, "101", "The Long Harbour", 1, 8, "", "", false, false);
        MoviePlayerActivity activity = startNext(host);
        // 144 then 317: a free user gets the sd link, and the title line shows 144's title
        idleUntil(() -> player(activity) != null && player(activity).getPlaybackState() == Player.STATE_READY, 20000);
        // The expected URI is EpisodePlayer.MEDIA followed by the movie id passed above, "101",
        // and the .m3u8 suffix.
        assertEquals(EpisodePlayer.MEDIA + "101.m3u8", uri(activity));
        assertEquals("The Long Harbour", ((TextView) activity.findViewById(R.id.dNiz)).getText().toString());
    }

    @Test
    public void thePlaylistPromoClosesOnItsCloseButton() throws Exception {
        startApp();
        Activity playlist = Robolectric.buildActivity(Activity.class).setup().get();
        // as the playlist player's guide rows show it (showGuideDialog)
        PromoDialog promo = new PromoDialog(playlist, 0, "list");
        promo.show();
        promo.findViewById(R.id.dnKe).performClick();
        // The assert runs right after the click with no looper idling, so the dismiss is expected
        // to happen within the click itself.
        assertFalse(promo.isShowing());
    }
}
