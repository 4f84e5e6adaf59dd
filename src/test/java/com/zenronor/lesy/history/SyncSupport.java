package com.zenronor.lesy.history;

import static com.zenronor.lesy.TestSupport.PORT;
import static com.zenronor.lesy.TestSupport.idleUntil;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the history and favourites tests share: a logged-in user and the lists the server keeps for them. */
public final class SyncSupport {

    private SyncSupport() {
    }

    /**
     * Logs in as the Facebook user with this id, the way the player's login popup does once Facebook
     * answers: 286 (third party), 115, then the session is saved and the lists uploaded or synced.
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
}
