package com.zenronor.lesy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.lang.reflect.Field;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server on API_HOST's port, and waiting for the app's async work. */
public final class TestSupport {
    public static final int PORT = 8731;
    /** A screen tall enough that the pages below the main screen's bars get room (its layouts stack every view). */
    public static final String TALL = "w360dp-h2000dp-mdpi";
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the stand-in server with fresh state from its data file (a running one is restarted). */
    public static synchronized void startServer() {
        try {
            // the JVM's own copy: a test class with shadows of its own runs in another Robolectric sandbox,
            // which would load a second StubServer class, blind to the first one's port
            Class<?> server = Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader());
            server.getMethod("stop").invoke(null);
            server.getMethod("start", int.class).invoke(null, PORT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the stand-in server (the JVM's copy, the one startServer starts): the app is offline. */
    public static synchronized void stopServer() throws ReflectiveOperationException {
        Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader()).getMethod("stop").invoke(null);
    }

    /**
     * Does what Android does when the app's process starts and Robolectric leaves out: creates the content
     * providers the manifest declares (the Facebook SDK and AutoSize start themselves through theirs), for
     * the Application Robolectric made for this test, with the device's shared storage mounted (1 GiB free). Then
     * starts the stand-in server.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void startApp() throws Exception {
        STARTED.clear();
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA)
                .providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 18, 1 << 18, 1 << 18);
        // what a new process starts with: no database open yet (the previous test's belongs to its files, and
        // so does the repository over it), a fresh subscription state, billing managers holding no purchase and
        // a Play client of this test's shadows, a NotificationHelper with this test's context, and ButterKnife's
        // click debouncer enabled (its re-enable may have been dropped with the previous test's looper)
        setStatic("com.zenronor.lesy.data.db.LiteOrmHelper", "liteOrm", null);
        setStatic("com.zenronor.lesy.data.AppRepository", "sInstance", null);
        setStatic("com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2", "instance", null);
        setStatic("com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3", "instance", null);
        setStatic("com.zenronor.lesy.manager.subscription.SubscriptionManager", "instance", null);
        setStatic("com.zenronor.lesy.core.manager.billing.SubscriptionManager", "instance", null);
        setStatic("com.zenronor.lesy.core.manager.billing.SubscriptionManager", "purchases", new ArrayList<>());
        setStatic("com.zenronor.lesy.billing.BillingManager", "instance", null);
        setStatic("com.zenronor.lesy.ui.notifications.NotificationHelper", "instance", null);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        startServer();
    }

    private static void setStatic(String className, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The stand-in server's data file (stubs/server/data/stub-server.json). */
    public static JsonObject serverData() {
        return JsonParser.parseReader(new InputStreamReader(
                TestSupport.class.getResourceAsStream("/stub-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts the app as a fresh install from its launcher: MainActivity opens in review mode. Types the word that
     * the server unlocks (318 answers the unlock value for 145's tab1 sword) into the review search, as its user
     * does, and returns the next start's MainActivity, which shows the full UI.
     */
    public static ActivityController<MainActivity> startMain() throws Exception {
        startApp();
        ActivityController<MainActivity> review = launch();
        review.get().findViewById(R.id.dglg).performClick();
        String word = serverData().getAsJsonObject("config").getAsJsonObject("145").getAsJsonObject("tab1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("sword").getAsString();
        ((EditText) review.get().findViewById(R.id.dNJr)).setText(word);
        idleUntil(DataSource::isDowbload, 10000);
        review.pause().stop().destroy();
        return launch();
    }

    /** Starts the launcher SplashActivity and the MainActivity it opens. */
    public static ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /**
     * Clicks what a user taps to hit the shown text under root: the nearest clickable view holding it, or its list
     * row. Waits out the app's ClickThrottle first (it drops a tap within 1 s of the last one), as a user's taps
     * are apart.
     */
    public static void clickText(View root, String text) {
        idleFor(1100);
        View hit = find(root, text);
        if (hit == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        }
        while (!hit.isClickable()) {
            if (hit.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) hit.getParent();
                int position = list.getPositionForView(hit);
                list.performItemClick(hit, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(hit.getParent() instanceof View)) {
                throw new AssertionError("nothing tappable holds \"" + text + "\"");
            }
            hit = (View) hit.getParent();
        }
        hit.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and lets background threads answer) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            sleep(20);
        }
    }

    /** Clicks a view as a user does; runs the main looper after, which re-enables ButterKnife's clicks. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, letting network answers and posted work arrive. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app asks to start an activity (from any context) and returns that intent. */
    public static Intent nextStarted() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** Destroys what startNext started, so that no window of this test lays out in the next one. */
    public static void closeStarted() {
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** After a test (AppTestRunner): closes what startNext started and waits for the app's requests in flight. */
    public static void settle() throws ReflectiveOperationException {
        closeStarted();
        Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        idleUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty(), 10000);
        idleFor(200);
    }

    /** The texts a user sees under the view (shown TextViews, not edit boxes), in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
