package com.zenronor.lesy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        // App statics outlive a test here (one class loader); a new test is a fresh install with its own database.
        Field db = LiteOrmHelper.class.getDeclaredField("liteOrm");
        db.setAccessible(true);
        db.set(null, null);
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

    /**
     * Logs in as the Facebook user with this id, the way the player's login popup does once Facebook
     * answers: 286 (third party), 115, then the session is saved and the lists synced.
     */
    public static String login(String openId) {
        String[] uid = {null};
        ApiService.loginSignUpTp286(2, "", "", "", 2, openId, "", openId, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError("login failed " + code + " " + msg);
            }

            @Override
            public void onSuccess(int code, String body) {
                LoginResponse login = GsonUtils.fromJson2(body, LoginResponse.class);
                ApiService.getUserInfo115(login.data.uid, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        throw new AssertionError("user info failed " + code + " " + msg);
                    }

                    @Override
                    public void onSuccess(int code, String body) {
                        UserInfo user = GsonUtils.fromJson2(body, UserInfoResponse.class).data;
                        SessionManager2.saveLoginInfo(login, user);
                        if ("0".equals(user.msync)) {
                            SessionManager2.uploadMovieIds();
                        } else if ("1".equals(user.msync)) {
                            SessionManager2.syncAll();
                        }
                        uid[0] = login.data.uid;
                    }
                });
            }
        });
        idleUntil(() -> uid[0] != null, 10000);
        return uid[0];
    }

    /** Posts a form to the stand-in server, as another device of the user would; answers its "data". */
    public static JsonElement serverPost(String path, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().get("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The ids the stand-in server keeps in a user's list (312: minfo, tinfo, tab1 favourites ...). */
    public static List<String> serverList(String uid, String name) {
        List<String> ids = new ArrayList<>();
        for (JsonElement row : serverPost("/312/", "uid=" + uid).getAsJsonObject().getAsJsonArray(name)) {
            ids.add(row.getAsJsonObject().get("id").getAsString());
        }
        return ids;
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

    /** Taps the shown text under the view: the nearest view around it that takes clicks, or its list row. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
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
