/*
 * Sets the installed versionName to 0.9 through Robolectric's package manager shadow before
 * MainActivity starts, so its startup check sees an older install and shows UpdateDialog. The test
 * reads the dialog's texts from its decor view, presses dBjl and checks the ACTION_VIEW intent
 * that the button started.
 */
package com.zenronor.lesy.home;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.nextStarted;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.dialogs.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An older installed version gets the update prompt of 78's upgrade block; "Update" opens its link. */
@RunWith(AppTestRunner.class)
public class UpdatePromptTest {

    @Test
    public void olderVersionIsPromptedToUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Must be set before startMain so that the version read at startup is already the older
        // one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        startMain();
        // The wait tests the dialog's type, so another dialog showing first does not end it early.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).containsAll(List.of("Lesy 1.0 is here", "Faster start and new subtitles.", "Later")));

        prompt.findViewById(R.id.dBjl).performClick();
        // nextStarted returns the intent the button fired; its data must point to the store page
        // of the app's own package.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenronor.lesy", store.getDataString());
    }
}
