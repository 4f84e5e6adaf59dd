package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class SubtitlesTest {

    @Test
    public void lineShownShiftedAndSwitchedOff() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201101", "Northbound");
        TextView line = activity.findViewById(R.id.dDUj);
        Dialog dialog = openSubtitles(activity, line);
        // later twice: +1 s, so at 0 s the 0-1 s line is over; earlier once: back in it
        dialog.findViewById(R.id.dldQ).performClick();
        dialog.findViewById(R.id.dldQ).performClick();
        assertEquals("", line.getText().toString());
        dialog.findViewById(R.id.dhMf).performClick();
        assertEquals("Keep driving north.", line.getText().toString());

        // the language list starts with "off"
        dialog.findViewById(R.id.dHQE).performClick();
        RecyclerView languages = dialog.findViewById(R.id.dioF);
        // its rows come with the dialog's next frame
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            return languages.getChildCount() > 0;
        }, 5000);
        languages.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, line.getVisibility());
    }

    @Test
    public void backFromTheLanguageListShowsTheMainMenu() throws Exception {
        MoviePlayerActivity activity = EpisodePlayer.start("201", "2011", "201101", "Northbound");
        Dialog dialog = openSubtitles(activity, activity.findViewById(R.id.dDUj));
        // the language list hides the on/off box; back to the main menu brings it back
        dialog.findViewById(R.id.dHQE).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.dNSY).getVisibility());
        dialog.findViewById(R.id.deFf).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dNSY).getVisibility());
    }

    /** Waits for the episode's first subtitle line, then opens the subtitle dialog from the player's button. */
    private static Dialog openSubtitles(MoviePlayerActivity activity, TextView line) {
        // once playing: 163 for the episode, the device language's zip fetched and unzipped, the srt line due at 0 s
        idleUntil(() -> "Keep driving north.".contentEquals(line.getText()), 20000);
        activity.findViewById(R.id.dDqa).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SubtitleSelectDialog, 5000);
        return ShadowDialog.getLatestDialog();
    }
}
