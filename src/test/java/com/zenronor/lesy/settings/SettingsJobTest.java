/*
 * Starts the app under Robolectric, passes the splash screen into the main activity, opens the
 * settings page from its gear and then works each settings row in turn on that same page. Each new
 * screen is taken with startNext from the screen that opened it, so the steps must run in this
 * order. Started intents, popups, dialogs and toasts are read back through Robolectric shadows.
 */
package com.zenronor.lesy.settings;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.fragment.SettingsFragment;
import com.zenronor.lesy.util.ExoCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The settings page the main screen's gear opens, and each of its rows. */
@RunWith(AppTestRunner.class)
public class SettingsJobTest {

    /**
     * All rows sit in one method because later steps reuse the page, about and policy screens
     * opened earlier, so the first failed assert skips every row after it.
     */
    @Test
    public void settingsRows() throws Exception {
        startApp();
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(main.findViewById(R.id.ddqR));
        PageContainerActivity page = startNext(main);
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof SettingsFragment);

        // background play follows the switch
        SwitchCompat background = page.findViewById(R.id.diuc);
        // The switch's state is read first so the check holds from either default: false before
        // the click means playBackground must be true after it.
        boolean before = background.isChecked();
        click(background);
        assertEquals(!before, DataSource.playBackground);

        // clear cache, confirmed in its dialog, empties the player cache
        SimpleCache cache = ExoCacheUtil.getSimpleCache();
        // A four-byte span for key "clip" is committed first so clearing has a real file to
        // delete. startReadWrite locks the hole, the length given to commitFile matches the four
        // bytes written, and releaseHoleSpan drops the lock.
        CacheSpan hole = cache.startReadWrite("clip", 0, 4);
        File span = cache.startFile("clip", 0, 4);
        Files.write(span.toPath(), new byte[4]);
        cache.commitFile(span, 4);
        cache.releaseHoleSpan(hole);
        click(page.findViewById(R.id.dLGZ));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dLPX));
        assertEquals(page.getString(R.string.setting_delete_success), ShadowToast.getTextOfLatestToast());
        // The missing file shows the cache itself was emptied, not only that the success toast
        // appeared.
        assertFalse(span.exists());

        // rate opens the store page; share offers the store link
        String store = "https://play.google.com/store/apps/details?id=" + page.getPackageName();
        click(page.findViewById(R.id.dlAc));
        Intent rate = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        click(page.findViewById(R.id.dbXB));
        PopupWindow share = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView targets = share.getContentView().findViewById(R.id.dbrl);
        // The last item of the share list is taken as the "More" entry, so with five targets it is
        // child 4.
        View more = targets.getChildAt(targets.getChildCount() - 1);
        assertEquals("More", ((TextView) more.findViewById(R.id.dMiR)).getText().toString());
        click(more.findViewById(R.id.diYs));
        // The started intent is read as a wrapper that holds the real share intent in
        // EXTRA_INTENT. That inner intent's text is "Share", a newline, then the store link.
        Intent sent = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share\n" + store, sent.getStringExtra(Intent.EXTRA_TEXT));

        // about shows the version and opens the privacy policy page
        click(page.findViewById(R.id.dcrN));
        PageContainerActivity about = startNext(page);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.dAJa)).getText().toString());
        click(about.findViewById(R.id.dLSt));
        PageContainerActivity policy = startNext(about);
        WebView web = policy.findViewById(R.id.dlXj);
        assertEquals(policy.getString(R.string.Agreement), shadowOf(web).getLastLoadedUrl());
    }
}
