/*
 * Checks the gift icon on the remove-ads tab against the redeem code stored in preferences as
 * code##end time in seconds##type. The icon stays hidden while the end time has passed and shows
 * once it lies ahead. A tap opens a dialog with the code, whose two buttons copy it to the
 * clipboard and share a redeem link through a chooser.
 */
package com.zenronor.lesy.billing;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.dialogs.RedeemCodeDialog;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The gift icon on the remove-ads tab opens the stored redeem code, to copy or share. */
@RunWith(AppTestRunner.class)
public class RedeemCodeTest {

    @Test
    public void giftIconShowsStoredCodeToCopyAndShare() throws Exception {
        startApp();
        PrefsUtil.putBoolean(App.getContext(), "DOWNLOAD_MODE", true);
        // stored from a purchase report as code##end time (s)##type; this one has run out
        long now = System.currentTimeMillis() / 1000;
        // now - 60 puts the end time a minute in the past, so the icon must stay hidden.
        PrefsUtil.putString(App.getContext(), "CODE_TIME_GIFT", "GIFT7DAYS##" + (now - 60) + "##7");
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        idleFor(1000);
        View gift = main.findViewById(R.id.dkQe);
        // Page 4 is the remove-ads tab; the icon is checked against the code when this tab is
        // shown.
        main.mViewPager.setCurrentItem(4);
        idleFor(200);
        assertEquals(View.GONE, gift.getVisibility());

        // The end time now lies an hour ahead; leaving the tab for page 0 and coming back makes
        // the icon read the code again.
        PrefsUtil.putString(App.getContext(), "CODE_TIME_GIFT", "GIFT7DAYS##" + (now + 3600) + "##7");
        main.mViewPager.setCurrentItem(0);
        main.mViewPager.setCurrentItem(4);
        idleFor(200);
        assertEquals(View.VISIBLE, gift.getVisibility());

        click(gift);
        // The latest dialog Robolectric recorded is the one the tap opened.
        RedeemCodeDialog dialog = (RedeemCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("GIFT7DAYS", ((TextView) dialog.findViewById(R.id.dAPg)).getText().toString());

        // The copy button puts only the code, without end time or type, into the clipboard's first
        // item.
        click(dialog.findViewById(R.id.dLxj));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT7DAYS", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share closes the dialog and starts a chooser around an intent whose text is the redeem
        // link with the code as its query value.
        click(dialog.findViewById(R.id.dDGd));
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/redeem?code=GIFT7DAYS", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
