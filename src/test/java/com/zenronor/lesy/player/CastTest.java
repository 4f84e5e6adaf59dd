/*
 * Checks casting from the episode player. The cast menu dDVc opens a popup whose items each start
 * a cast screen with the playing link, and with no devices around both screens show tv_no_device
 * and an empty device list. A second test reads the Cast options provider class named in the
 * manifest's meta-data, builds it by reflection, and checks the receiver id and the expanded
 * controller activity.
 */
package com.zenronor.lesy.player;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.player.EpisodePlayer.uri;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.CastActivity;
import com.zenronor.lesy.ui.activity.CastActivity2;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.util.chromecast.CastControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class CastTest {

    @Test
    public void tvCastingFindsNoDevice() throws Exception {
        MoviePlayerActivity player = EpisodePlayer.start("201", "2011", "201101", "Northbound");
        // Waits up to 20 s until the player holds an m3u8 link, so there is a link to hand to the
        // cast screens.
        idleUntil(() -> uri(player).endsWith(".m3u8"), 20000);

        // the cast menu hands the playing link to the Connect SDK screen ...
        Intent dlna = castChoice(player, R.id.dLRl);
        assertEquals(CastActivity2.class.getName(), dlna.getComponent().getClassName());
        // The intent must carry exactly the link the player holds, as playUrl, and the title as
        // movieName.
        assertEquals(uri(player), dlna.getStringExtra("playUrl"));
        assertEquals("Northbound", dlna.getStringExtra("movieName"));
        CastActivity2 connect = Robolectric.buildActivity(CastActivity2.class, dlna).setup().get();
        idleUntil(() -> connect.findViewById(R.id.tv_no_device).getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, ((ListView) connect.findViewById(R.id.device_list)).getCount());

        // ... or to the LeLink screen: nothing bound, nothing found once the search ends
        CastActivity lelink = Robolectric.buildActivity(CastActivity.class, castChoice(player, R.id.deHv)).setup().get();
        // Advances the main looper ten seconds so the device search can run its course before the
        // empty result is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, lelink.findViewById(R.id.tv_no_device).getVisibility());
        assertEquals(0, ((ListView) lelink.findViewById(R.id.device_list)).getCount());
    }

    @Test
    public void chromecastOptionsFromTheManifest() throws Exception {
        // what CastContext reads first: the options provider the manifest names
        Context app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // newInstance needs a public no-argument constructor on the provider class, or this line
        // throws.
        CastOptions options = ((OptionsProvider) Class.forName(name).newInstance()).getCastOptions(app);
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, options.getReceiverApplicationId());
        assertEquals(CastControllerActivity.class.getName(), options.getCastMediaOptions().getExpandedControllerActivityClassName());
    }

    /**
     * Opens the cast menu, clicks the item with the given id in the latest popup window, and
     * returns the intent that click started, or null if it started none.
     */
    static Intent castChoice(MoviePlayerActivity player, int item) {
        player.findViewById(R.id.dDVc).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(player).getNextStartedActivity();
    }
}
