/*
 * Wraps the Facebook SDK login for one Activity. logIn starts a login that asks only for
 * public_profile, then registers a result handler on the shared LoginManager using the
 * CallbackManager passed to the constructor. On success the handler runs an asynchronous Graph
 * "me" request for the returned access token and passes its JSON and response to the
 * FacebookLoginCallback given through setCallback. SDK login errors go to onLoginError instead.
 */
package com.zenronor.lesy.util;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHelper {

    private CallbackManager callbackManager;

    private Activity activity;

    private FacebookLoginCallback callback;

    public FacebookLoginHelper(Activity activity, CallbackManager callbackManager) {

        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public static void logOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Each call registers the handler again on the LoginManager singleton, always with the
     * CallbackManager stored at construction.
     */
    public void logIn() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));

        registerLoginCallback(callbackManager);
    }

    public void registerLoginCallback(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (object, response) -> {
                            // Graph errors go to onProfileError and everything else to
                            // onProfileLoaded; with no callback set, the result is dropped.
                            if (response.getError() != null) {
                                if (callback != null) {
                                    callback.onProfileError(object, response);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onProfileLoaded(object, response);
                                }
                            }
                        });
                request.executeAsync();
            }

            // A cancelled login reaches no callback method.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (callback != null) {
                    callback.onLoginError(error);
                }
            }
        });

    }

    /**
     * The handlers read this field when each event arrives, so setting it after logIn still works;
     * null silences all three events.
     */
    public void setCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    public interface FacebookLoginCallback {
        void onProfileLoaded(JSONObject object, GraphResponse response);

        void onProfileError(JSONObject object, GraphResponse response);

        void onLoginError(FacebookException error);
    }
}
