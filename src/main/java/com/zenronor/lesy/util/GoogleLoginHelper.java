/*
 * Wraps a GoogleSignInClient bound to one activity that asks for the id, email and profile. signIn
 * starts the sign-in screen for a result, and the Intent that comes back in onActivityResult goes
 * to getSignInAccount to get the account. create keeps the newest helper in a static field, and
 * getInstance hands out that field. startSignIn, requestSignIn and getAccountFromIntent only
 * forward.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.zenronor.lesy.common.LogUtils;

/**
 * Google sign-in for one screen: the result comes back to the activity's onActivityResult.
 */
public class GoogleLoginHelper {
    /**
     * The helper from the most recent create; each create replaces it.
     */
    private static GoogleLoginHelper last;
    private final Activity activity;
    private final GoogleSignInClient client;

    private GoogleLoginHelper(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public static GoogleLoginHelper create(Activity activity) {
        last = new GoogleLoginHelper(activity);
        return last;
    }

    // The helper created last (null if none), else a new one for the given activity.
    public static GoogleLoginHelper getInstance(Context context) {
        // A new helper is made only when none exists and the context is an Activity. Otherwise the
        // stored helper is returned even if it belongs to another activity, and null is returned
        // when none exists and the context is not an Activity.
        if (last == null && context instanceof Activity) {
            return create((Activity) context);
        }
        return last;
    }

    public boolean isSignedIn() {
        // Asks Play services for the last signed-in account, so this is true whichever helper or
        // client signed in.
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public void signOut() {
        // The Task returned by signOut is not waited on, so the call returns before sign-out
        // completes.
        client.signOut();
    }

    public void signIn(int requestCode) {
        // The same requestCode must be matched in the activity's onActivityResult before passing
        // the Intent on.
        activity.startActivityForResult(client.getSignInIntent(), requestCode);
    }

    public void startSignIn(int requestCode) {
        signIn(requestCode);
    }

    public void requestSignIn(int requestCode) {
        signIn(requestCode);
    }

    // The account from the sign-in result, or null when it failed or was cancelled.
    public GoogleSignInAccount getSignInAccount(Intent data) {
        try {
            // getResult throws ApiException on failure or cancel; its status code goes to the log.
            return GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            LogUtils.warn("GoogleLoginHelper", "sign-in failed: " + e.getStatusCode());
            return null;
        }
    }

    public GoogleSignInAccount getAccountFromIntent(Intent data) {
        return getSignInAccount(data);
    }
}
