package com.zenronor.lesy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.model.UserInfoResponse;

import server.StubServer;

/** What the tests share: the stand-in server on API_HOST's port, and waiting for the app's async work. */
public final class TestSupport {
    public static final int PORT = 8731;

    private TestSupport() {
    }

    /** Starts the stand-in server with fresh state from its data file (a running one is restarted). */
    public static synchronized void startServer() {
        StubServer.stop();
        try {
            StubServer.start(PORT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Does what Android does when the app's process starts and Robolectric leaves out: creates the content
     * providers the manifest declares (the Facebook SDK and AutoSize start themselves through theirs), for
     * the Application Robolectric made for this test. Then starts the stand-in server.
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
        // A new process opens the database afresh: drop the connection an earlier test left in the statics.
        for (String[] holder : new String[][]{{"com.zenronor.lesy.data.db.LiteOrmHelper", "liteOrm"}, {"com.zenronor.lesy.data.AppRepository", "sInstance"}}) {
            Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        startServer();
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

    /** Runs the main looper for a while, letting network answers and posted work arrive. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a user in the way the app's login popup does for a Facebook account (286 creates it on the
     * stand-in server, 115 reads the profile, SessionManager2 stores it); returns the uid.
     */
    public static String logIn(String name) {
        String[] uid = new String[1];
        ApiService.loginSignUpTp286(2, "", "", "", 2, "fb-" + name, "", name, new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                LoginResponse login = GsonUtils.fromJson2(body, LoginResponse.class);
                ApiService.getUserInfo115(login.data.uid, new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String body) {
                        SessionManager2.saveLoginInfo(login, GsonUtils.fromJson2(body, UserInfoResponse.class).data);
                        uid[0] = login.data.uid;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        throw new AssertionError("115: " + msg);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError("286: " + msg);
            }
        });
        idleUntil(() -> uid[0] != null, 5000);
        return uid[0];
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

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
