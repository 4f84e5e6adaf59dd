/*
 * String constants used as event names for app-wide notifications and as key names, so a receiver
 * tells them apart only by their string values.
 */
package com.zenronor.lesy.api;

public interface EventNames {
    /**
     * Several KEY_ constants share a value, for example KEY_D through KEY_G, so a receiver
     * matching by string cannot tell them apart.
     */
    String KEY_A = "KEY_PLACEHOLDER_1";
    String KEY_B = "KEY_PLACEHOLDER_2";
    String KEY_C = "KEY_PLACEHOLDER_3";
    String KEY_D = "KEY_PLACEHOLDER_4";
    String KEY_E = "KEY_PLACEHOLDER_4";
    String KEY_F = "KEY_PLACEHOLDER_4";
    String KEY_G = "KEY_PLACEHOLDER_4";
    String KEY_H = "KEY_PLACEHOLDER_5";
    String KEY_I = "KEY_PLACEHOLDER_4";
    String KEY_J = "KEY_PLACEHOLDER_4";
    String KEY_K = "KEY_PLACEHOLDER_4";
    String KEY_L = "KEY_PLACEHOLDER_3";
    String KEY_M = "KEY_PLACEHOLDER_4";

    /**
     * Event names for interstitial ad loading and hiding, with a separate name for the normal hide
     * case.
     */
    String AD_INTERSTITIAL_LOAD_SUCCESS = "AD_Mopub_Interstitial_Load_Success";
    String AD_INTERSTITIAL_HIDDEN = "AD_Mopub_Interstitial_AdHidden";
    String SHOW_M_TO_M_REDPOINT = "SHOW_M_TO_M_REDPOINT";
    String AD_INTERSTITIAL_HIDDEN_NORMAL = "AD_Mopub_Interstitial_AdHidden_NORMAL";

    /**
     * Event names for user login, sign-up, sign-out and head info.
     */
    String USER_LOGIN_SUCCESS = "User_Login_Success";
    String USER_SIGNUP_SUCCESS = "User_SignUp_Success";
    String USER_SIGN_OUT = "User_SignOut";
    String USER_HEAD_INFO = "User_Head_info";

    String ADD_MU_DATA = "ADDMUDATA";

    String HOME_ARTISTS = "home_artists";
    String HOME_COUNTRY = "home_country";
}
