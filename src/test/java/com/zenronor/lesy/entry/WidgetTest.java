/*
 * Starts MainActivity, creates a MovieWidgetProvider widget with the widget_glance_downloaded
 * layout, and waits until its posters are bound. It then taps the first poster. The tap must start
 * SplashActivity. Built with that intent, SplashActivity leads to MainActivity, whose next started
 * activity must be MoviePlayerActivity with movie_id "201".
 */
package com.zenronor.lesy.entry;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.nextStarted;
import static com.zenronor.lesy.TestSupport.startMain;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.widget.MovieWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget shows four titles from 156 (most watched first); a tap opens the app, which plays it. */
@RunWith(AppTestRunner.class)
public class WidgetTest {

    @Test
    public void posterTapOpensTheAppOnThatTitle() throws Exception {
        startMain();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id; the views returned by
        // getViewFor come from that provider.
        int id = widgets.createWidget(MovieWidgetProvider.class, R.layout.widget_glance_downloaded);
        // Waiting on img_movie4, the last poster, rather than the first means all four are bound
        // before any is tapped. The titles arrive asynchronously, so the wait can run up to 10000.
        idleUntil(() -> widgets.getViewFor(id).findViewById(R.id.img_movie4).hasOnClickListeners(), 10000);

        // img_movie1 holds the first of the four titles, so its id, 201, is what the player has to
        // receive.
        widgets.getViewFor(id).findViewById(R.id.img_movie1).performClick();
        Intent launch = nextStarted();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup carries SplashActivity through create, start and resume, so whatever it starts
        // from the launch extras is queued for startNext.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        MainActivity main = startNext(splash);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("201", play.getStringExtra("movie_id"));
    }
}
