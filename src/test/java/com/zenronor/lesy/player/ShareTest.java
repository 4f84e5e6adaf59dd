/*
 * Checks that the player's share button opens ShareDialog. It then checks that the dialog's share
 * action closes the dialog and starts a system chooser. The chooser wraps an ACTION_SEND intent
 * whose text is the title, a newline and the app's store page address.
 */
package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.player.EpisodePlayer.uri;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ShareTest {

    @Test
    public void playerSharesTitleAndLink() throws Exception {
        MoviePlayerActivity player = EpisodePlayer.start("201", "2011", "201101", "Northbound");
        // A non-empty URI means the player has its link before the share button is used.
        idleUntil(() -> !uri(player).isEmpty(), 20000);

        player.findViewById(R.id.dLLn).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dAVM).performClick();
        // The dialog's closing is allowed up to 1000 ms of looper time.
        idleUntil(() -> !dialog.isShowing(), 1000);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // the stand-in's config has no share link (l1), so the store page is shared
        assertEquals("Northbound\nhttps://play.google.com/store/apps/details?id=com.zenronor.lesy", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
