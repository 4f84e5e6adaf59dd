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
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server on API_HOST's port, and waiting for the app's async work. */
public final class TestSupport {
    public static final int PORT = 8731;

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

    /** Stops the stand-in server: from here on the app's requests find no server. */
    public static synchronized void stopServer() {
        try {
            Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader()).getMethod("stop").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does what Android does when the app's process starts and Robolectric leaves out: creates the content
     * providers the manifest declares (the Facebook SDK and AutoSize start themselves through theirs), for
     * the Application Robolectric made for this test, with the device's shared storage mounted (1 GiB free). Then
     * starts the stand-in server.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA)
                .providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 18, 1 << 18, 1 << 18);
        // what a new process starts with: no database open yet (the previous test's belongs to its files), a
        // fresh subscription state, and ButterKnife's click debouncer enabled (its re-enable may have been
        // dropped with the previous test's looper)
        setStatic("com.zenronor.lesy.data.db.LiteOrmHelper", "liteOrm", null);
        setStatic("com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2", "instance", null);
        setStatic("com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3", "instance", null);
        setStatic("com.zenronor.lesy.manager.subscription.SubscriptionManager", "instance", null);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        startServer();
    }

    private static void setStatic(String className, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next);
        return controller.setup().get();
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

    /** Taps the shown text under the view: the nearest view around it that takes clicks. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
