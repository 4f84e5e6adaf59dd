/*
 * Turns app events into flat string-to-string maps and hands each map to DataSource.sendDataPoint
 * for upload. Each event method that sends starts from buildCommonParams, which puts device, app,
 * session and preference values into a fresh HashMap. It then adds the event type under "76" and
 * its own keys, and ends in sendParams, which replaces null values with empty strings before the
 * upload. A later put with the same key replaces an earlier one, so an event key that matches a
 * common key overrides it. The only static state is a StorageManager that is fetched once and
 * cached; many methods near the end of the class send nothing.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.zenronor.lesy.core.manager.billing.SubscriptionManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.LogUtils;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.SearchPoint;
import com.zenronor.lesy.file.SessionManager2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds analytics data points on top of the common device parameters and sends them;
 * the event type goes under the key "76".
 */
public class AnalyticsLogger {

    /**
     * Fetched by hasRemovableStorage on its first call and reused on every later call. It comes
     * from whatever Context that first call received, which here is the application context, or
     * App.getContext() when sendStringOnlyEvent runs first.
     */
    private static StorageManager storageManager;

    /**
     * Sends ConfigKeys.PAIR_EVENT with both ints as decimal text under "1" and "2". For example,
     * sendPairEvent(12, -3) adds "1"="12" and "2"="-3" on top of the common keys.
     */
    public static void sendPairEvent(int id, int code) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PAIR_EVENT);
        params.put("1", id + "");
        params.put("2", code + "");
        sendParams(params);
    }

    /**
     * Sends ConfigKeys.PLAYBACK_EVENT with 22 values, each turned into text with + "". A null
     * String argument therefore arrives as the four letters "null", not as an empty value.
     * Parameter order does not follow key order: param1..param4 go to "110", "61", "156" and
     * "111", param14 goes to "180", and param17 goes to "source".
     */
    public static void sendPlaybackEvent(String param1, String param2, String param3, String param4, int param5, long param6, int param7, long param8, long param9, long param10, long param11, long param12, long param13, String param14, long param15, long param16, String param17, long param18, long param19, long param20, int param21, long param22) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PLAYBACK_EVENT);
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("156", param3 + "");
        params.put("111", param4 + "");
        params.put("62", param5 + "");
        params.put("103", param6 + "");
        params.put("72", param7 + "");
        params.put("104", param8 + "");
        params.put("123", param9 + "");
        params.put("124", param10 + "");
        params.put("73", param11 + "");
        params.put("74", param12 + "");
        params.put("105", param13 + "");
        params.put("180", param14 + "");
        params.put("147", param15 + "");
        params.put("125", param16 + "");
        params.put("source", param17 + "");
        params.put("106", param18 + "");
        params.put("126", param19 + "");
        params.put("192", param20 + "");
        params.put("194", param21 + "");
        params.put("193", param22 + "");
        sendParams(params);
    }

    /**
     * Every sending method in this class ends here. Null values are replaced first, in the
     * caller's own map, so the request never carries a null value. Values that were already turned
     * into "null" text by + "" are left as they are.
     */
    public static void sendParams(Map<String, String> params) {
        fillNullValues(params);
        // Both callback methods are empty, so a success, an error status and a network failure all
        // end the same way: nothing is retried, logged or reported to the caller.
        DataSource.sendDataPoint(params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * param1 is put as given, without + "". A null argument is therefore sent as an empty string
     * after fillNullValues, not as "null".
     */
    public static void sendSingleValueEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SINGLE_VALUE_EVENT);
        params.put("186", param1);
        sendParams(params);
    }

    /**
     * Uses the same event type as sendSearchEvent and sendSearchResultEvent. Both strings are put
     * as given, so a null becomes an empty string in sendParams.
     */
    public static void sendWordEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SEARCH_EVENT);
        params.put("186", param1);
        params.put("word", param2);
        sendParams(params);
    }

    /**
     * Item event: param1 goes under "source", and param2..param6 go under "110", "61", "156",
     * "111" and "62". sendItemDetailEvent, sendItemDetailExtEvent, sendArtistItemEvent and
     * sendDetailedItemEvent start with this same key set under ITEM_EVENT. The strings pass
     * through + "", so a null arrives as "null".
     */
    public static void sendItemEvent(int param1, String param2, String param3, String param4, String param5, int param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_EVENT);
        params.put("source", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        sendParams(params);
    }

    /**
     * sendIdEvent(7) adds "186"="7" under ID_EVENT. sendIdEvent2, sendIdEvent3 and sendIdEvent4
     * fill the same key under other event types.
     */
    public static void sendIdEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_EVENT);
        params.put("186", param1 + "");
        sendParams(params);
    }

    /**
     * The count goes under "258", the key that sendIdStringEvent4 also uses for its int.
     */
    public static void sendCountEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.COUNT_EVENT);
        params.put("258", param1 + "");
        sendParams(params);
    }

    /**
     * Parameter order differs from key order: param5 is the "186" value, and param1..param4 go to
     * "233", "164", "165" and "word". The strings are put as given, so a null becomes an empty
     * string.
     */
    public static void sendSearchEvent(String param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SEARCH_EVENT);
        params.put("186", param5);
        params.put("233", param1);
        params.put("164", param2);
        params.put("165", param3);
        params.put("word", param4);
        sendParams(params);
    }

    /**
     * Extends the sendItemEvent keys with three ints under "132", "202" and "calendar", and with
     * param10 under "206". param10 is put as given, while the earlier strings pass through + "".
     * So a null param10 becomes "" but a null param2 becomes "null".
     */
    public static void sendItemDetailEvent(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_EVENT);
        params.put("source", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("132", param7 + "");
        params.put("202", param8 + "");
        params.put("calendar", param9 + "");
        params.put("206", param10);
        sendParams(params);
    }

    /**
     * sendTypeEvent(4) adds "254"="4" under TYPE_EVENT.
     */
    public static void sendTypeEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_EVENT);
        params.put("254", param1 + "");
        sendParams(params);
    }

    /**
     * Same layout as sendSearchEvent, except that "word" is dropped and "63" and "112" take param5
     * and param6. Here param4, not param5, is the "186" value.
     */
    public static void sendSearchResultEvent(String param1, String param2, String param3, String param4, String param5, String param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SEARCH_EVENT);
        params.put("186", param4);
        params.put("233", param1);
        params.put("164", param2);
        params.put("165", param3);
        params.put("63", param5);
        params.put("112", param6);
        sendParams(params);
    }

    /**
     * The widest ITEM_EVENT builder on the sendItemDetailEvent base: it adds "chart", "63" and
     * "112" for param10..param12 and puts param13 under "206". These four strings are put as
     * given, so a null there becomes an empty string.
     */
    public static void sendItemDetailExtEvent(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10, String param11, String param12, String param13) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_EVENT);
        params.put("source", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("132", param7 + "");
        params.put("202", param8 + "");
        params.put("calendar", param9 + "");
        params.put("chart", param10);
        params.put("63", param11);
        params.put("112", param12);
        params.put("206", param13);
        sendParams(params);
    }

    /**
     * Sends ConfigKeys.RENEW_EVENT, the same type as sendRenewEvent, with the three ints under
     * "186", "source" and "type". It has no "239" or "if_renew" keys.
     */
    public static void sendThreeIntEvent(int param1, int param2, int param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RENEW_EVENT);
        params.put("186", param1 + "");
        params.put("source", param2 + "");
        params.put("type", param3 + "");
        sendParams(params);
    }

    /**
     * Each "&" in the search word is replaced by a space before it is stored, so "rock&roll"
     * becomes "rock roll". The isEmpty guard skips a null word, and param3 + "" then stores the
     * text "null" under "word".
     */
    public static void sendSearchWordEvent(int param1, int param2, String param3, int param4, int param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(param3)) {
            param3 = param3.replace("&", " ");
        }
        params.put("76", ConfigKeys.SEARCH_WORD_EVENT);
        params.put("186", param1 + "");
        params.put("source", param2 + "");
        params.put("word", param3 + "");
        params.put("order", param4 + "");
        params.put("type", param5 + "");
        sendParams(params);
    }

    /**
     * Carries only the common keys plus the event type.
     */
    public static void sendRequestEvent() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.REQUEST_EVENT);
        sendParams(params);
    }

    /**
     * The sendItemEvent keys plus "artist" (param7) and "39" (param8). Those two are put as given,
     * so a null there becomes "". A null in the earlier strings becomes "null".
     */
    public static void sendArtistItemEvent(int param1, String param2, String param3, String param4, String param5, int param6, String param7, String param8) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_EVENT);
        params.put("source", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("artist", param7);
        params.put("39", param8);
        sendParams(params);

    }

    /**
     * param1 and param3 go through + "", so a null there is sent as "null". param4 ("239") and
     * param5 ("if_renew") are put as given, so a null there is sent as "".
     */
    public static void sendRenewEvent(String param1, int param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RENEW_EVENT);
        params.put("186", param1 + "");
        params.put("source", param2 + "");
        params.put("type", param3 + "");
        params.put("239", param4);
        params.put("if_renew", param5);
        sendParams(params);
    }

    /**
     * Unlike most keys in this class, "212" is left out when param1 is null or empty rather than
     * sent as an empty string. "186" is always present, and it is empty when param2 is null.
     */
    public static void sendFlaggedEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FLAGGED_EVENT);
        if (!TextUtils.isEmpty(param1)) {
            params.put("212", param1);
        }
        params.put("186", param2);
        sendParams(params);
    }

    /**
     * The largest ITEM_EVENT payload: the sendArtistItemEvent keys plus "chart", "63", "112",
     * "191", "206" and "262" for param9..param14. All six are put as given.
     */
    public static void sendDetailedItemEvent(int param1, String param2, String param3, String param4, String param5, int param6, String param7, String param8, String param9, String param10, String param11, String param12, String param13, String param14) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_EVENT);
        params.put("source", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("artist", param7);
        params.put("39", param8);
        params.put("chart", param9);
        params.put("63", param10);
        params.put("112", param11);
        params.put("191", param12);
        params.put("206", param13);
        params.put("262", param14);
        sendParams(params);
    }

    /**
     * The arguments are stored in reverse order: param2 under "186" and param1 under "source".
     */
    public static void sendSourceEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_EVENT);
        params.put("186", param2);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * Here the "&" cleanup runs before buildCommonParams, unlike the other word events, but the
     * result is the same because the word is only used afterwards. "word" is put without + "". A
     * null word therefore becomes an empty string, whereas sendSearchWordEvent sends "null" for
     * the same input.
     */
    public static void sendWordSearchEvent(int param1, String param2, String param3) {
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(param3)) {
            param3 = param3.replace("&", " ");
        }
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.WORD_SEARCH_EVENT);
        params.put("186", param1 + "");
        params.put("53", param2 + "");
        params.put("word", param3);
        sendParams(params);
    }

    /**
     * sendSourceCountEvent("home", 3) adds "source"="home" and "186"="3".
     */
    public static void sendSourceCountEvent(String param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_COUNT_EVENT);
        params.put("source", param1);
        params.put("186", param2 + "");
        sendParams(params);
    }

    /**
     * Sends "status" alone. sendStatusTypeEvent and sendStatusResultEvent send the same
     * STATUS_EVENT type with more keys.
     */
    public static void sendStatusEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.STATUS_EVENT);
        params.put("status", param1 + "");
        sendParams(params);
    }

    /**
     * All three strings are put as given, so a null "source", "85" or "has_sync" is sent as an
     * empty string.
     */
    public static void sendSyncEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SYNC_EVENT);
        params.put("source", param1);
        params.put("85", param2);
        params.put("has_sync", param3);
        sendParams(params);
    }

    /**
     * Only param4, the word, gets the "&"-to-space cleanup. "type" is the last argument, param5,
     * while param2 and param3 go to "67" and "98" through + "".
     */
    public static void sendWordTypeEvent(int param1, String param2, String param3, String param4, int param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(param4)) {
            param4 = param4.replace("&", " ");
        }
        params.put("76", ConfigKeys.WORD_TYPE_EVENT);
        params.put("186", param1 + "");
        params.put("67", param2 + "");
        params.put("98", param3 + "");
        params.put("type", param5 + "");
        params.put("word", param4);
        sendParams(params);
    }

    /**
     * A single string under "source", put as given.
     */
    public static void sendSourceOnlyEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_EVENT);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * The three ints go in argument order: (1, 2, 3) gives "status"="1", "type"="2" and
     * "source"="3".
     */
    public static void sendStatusTypeEvent(int param1, int param2, int param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.STATUS_EVENT);
        params.put("status", param1 + "");
        params.put("type", param2 + "");
        params.put("source", param3 + "");
        sendParams(params);
    }

    /**
     * Both ints go in as decimal text, under "source" and then "type".
     */
    public static void sendSourceTypeEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_TYPE_EVENT);
        params.put("source", param1 + "");
        params.put("type", param2 + "");
        sendParams(params);
    }

    /**
     * param5 is passed to replace with no null check, so callers must pass a non-null string; a
     * null throws before anything is sent. The other strings reach the map through + "", and
     * param1 is put as given.
     */
    public static void sendResultEvent(String param1, int param2, String param3, int param4, String param5, String param6, int param7, int param8, int param9) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        param5 = param5.replace("&", " ");
        params.put("76", ConfigKeys.RESULT_EVENT);
        params.put("source", param1);
        params.put("160", param2 + "");
        params.put("159", param3 + "");
        params.put("result", param4 + "");
        params.put("224", param5 + "");
        params.put("115", param6 + "");
        params.put("41", param7 + "");
        params.put("type", param8 + "");
        params.put("84", param9 + "");
        // StoragePaths.currentPath is added under "87" only when the source is exactly "5".
        // TextUtils.equals returns false for a null source, so a null source does not match.
        if (TextUtils.equals(param1, "5")) {
            params.put("87", StoragePaths.currentPath);
        }
        sendParams(params);
    }

    /**
     * sendSourceIdEvent(2) adds "source"="2".
     */
    public static void sendSourceIdEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ID_EVENT);
        params.put("source", param1 + "");
        sendParams(params);
    }

    /**
     * Same three keys as sendStatusTypeEvent, plus "result" through + "", so a null param4 is sent
     * as "null".
     */
    public static void sendStatusResultEvent(int param1, int param2, int param3, String param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.STATUS_EVENT);
        params.put("status", param1 + "");
        params.put("type", param2 + "");
        params.put("source", param3 + "");
        params.put("result", param4 + "");
        sendParams(params);
    }

    /**
     * sendIdSourceEvent(10, 1) adds "186"="10" and "source"="1" under ID_SOURCE_EVENT.
     */
    public static void sendIdSourceEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_SOURCE_EVENT);
        params.put("186", param1 + "");
        params.put("source", param2 + "");
        sendParams(params);
    }

    /**
     * param2 goes under "53" as given, so a null becomes an empty string.
     */
    public static void sendSourceValueEvent(int param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_VALUE_EVENT);
        params.put("source", param1 + "");
        params.put("53", param2);
        sendParams(params);
    }

    /**
     * Builds a new HashMap on every call, so each event owns its map and may add to it or override
     * it. Values come from ScreenUtils2, PrefsUtil, SessionManager2 and the package manager, and
     * are read fresh each time. The only exception is the StorageManager cached for
     * hasRemovableStorage.
     */
    private static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("181", ScreenUtils2.getDeviceId(context));
        params.put("184", ScreenUtils2.getAppVersionName(context));
        params.put("129", String.valueOf(ScreenUtils2.getAppVersionCode(context)));
        params.put("185", ScreenUtils2.getNetworkType(context) + "");
        params.put("187", ScreenUtils2.getOsVersion());
        params.put("182", ScreenUtils2.getLanguage());
        params.put("108", String.valueOf(ScreenUtils2.getSdkVersion()));
        params.put("brand", ScreenUtils2.getBrand());
        params.put("model", ScreenUtils2.getModel());
        // A null stored country and an empty one both end up as "58"="", so this key is always
        // present.
        String country = PrefsUtil.getString(ResourceUtils.getContext(), "n_ip_2_country", "");
        if (country != null && country.length() > 0) {
            params.put("58", country);
        } else {
            params.put("58", "");
        }
        params.put("display", String.valueOf(ScreenUtils2.getDisplayInfo(context)));
        // "login" is "1" for a logged-in session and "0" otherwise. Some events add their own
        // session flag with other codes, such as "85" in sendLogTypeSimEvent and "status" in
        // sendStatusItemEvent.
        boolean isLogin = SessionManager2.isLoggedIn();
        if (isLogin) {
            params.put("login", "1");
        } else {
            params.put("login", "0");
        }
        // A null or empty uid is sent as "0", so "150" is never empty.
        params.put("150", TextUtils.isEmpty(SessionManager2.getUid()) ? "0" : SessionManager2.getUid());
        params.put("151", "1");
        params.put("154", ScreenUtils2.getTimeZone());
        // "channel" is left out, rather than sent empty, when DataResetHelper reports no channel.
        if (!TextUtils.isEmpty(DataResetHelper.getChannel())) {
            params.put("channel", DataResetHelper.getChannel() + "");
        }
        params.put("109", "0");
        params.put("data", ScreenUtils2.getDataState(context) + "");
        // Current time in whole seconds. Long division drops the remainder, so 12345 ms becomes
        // "12".
        params.put("153", (System.currentTimeMillis() / 1000L) + "");
        // The boot time from ScreenUtils2 is divided by 1000 in the same way as the clock above.
        params.put("45", (ScreenUtils2.getBootTime() / 1000L) + "");

        // PackageInfo.firstInstallTime is in milliseconds and is stored as seconds under "46". If
        // the package lookup fails, the stack trace is printed and "46" is missing from this
        // event.
        try {
            PackageInfo packageInfo = ResourceUtils.getContext().getPackageManager().getPackageInfo(ResourceUtils.getPackageName(), 0);
            params.put("46", (packageInfo.firstInstallTime / 1000L) + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        params.put("app_id", StoragePaths.appId + "");
        params.put("38", PrefsUtil.getString(App.getContext(), "n_region", ""));
        // "57" is "1" or "0" depending on hasRemovableStorage.
        if (hasRemovableStorage(context)) {
            params.put("57", "1");
        } else {
            params.put("57", "0");
        }
        params.put("reg_id", PrefsUtil.getString(ResourceUtils.getContext(), "FCM_REGID", ""));
        // Unlike the other preferences, INTEREST_CHOOSE is read through PrefsUtil.get with the
        // default "GB" and cast to String. "interest" is added only when that value is non-empty.
        String language = (String) PrefsUtil.get(context, "INTEREST_CHOOSE", "GB");
        if (!TextUtils.isEmpty(language)) {
            params.put("interest", language + "");
        }
        params.put("idfa", PrefsUtil.getString(App.getContext(), "IDFA", ""));
        return params;
    }

    /**
     * sendIdValueEvent(5, "x") adds "186"="5" and "62"="x". sendWordIdEvent,
     * sendArtistDetailEvent, sendDetailedWordEvent and sendFullSearchEvent use the same
     * ID_VALUE_EVENT type.
     */
    public static void sendIdValueEvent(int param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_VALUE_EVENT);
        params.put("186", param1 + "");
        params.put("62", param2);
        sendParams(params);
    }

    /**
     * One int under "source", sent as SOURCE_ONLY_INT_EVENT.
     */
    public static void sendSourceOnlyIntEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_INT_EVENT);
        params.put("source", param1 + "");
        sendParams(params);
    }

    /**
     * param1 is put as given under "186", so a null is sent as an empty string.
     */
    public static void sendIdStringEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_STRING_EVENT);
        params.put("186", param1);
        sendParams(params);
    }

    /**
     * The sendIdValueEvent keys plus "word". The word is put as given, with no "&" cleanup.
     */
    public static void sendWordIdEvent(int param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_VALUE_EVENT);
        params.put("186", param1 + "");
        params.put("62", param2);
        params.put("word", param3);
        sendParams(params);
    }

    /**
     * param3 and param4 are longs sent as decimal text under "54" and "43". param2 goes through +
     * "", so a null "line" is sent as "null".
     */
    public static void sendLineStatsEvent(int param1, String param2, long param3, long param4, int param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.LINE_STATS_EVENT);
        params.put("62", param1 + "");
        params.put("line", param2 + "");
        params.put("54", param3 + "");
        params.put("43", param4 + "");
        params.put("96", param5 + "");
        sendParams(params);
    }

    /**
     * The string is the whole payload, put under "type" as given.
     */
    public static void sendTypeStringEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_STRING_EVENT);
        params.put("type", param1);
        sendParams(params);
    }

    /**
     * Argument order does not match key order: param3, the int, goes under "186", param2 under
     * "39" and param1 under "source". param4..param7 then go under "110", "61", "62" and "80", and
     * only param4 passes through + "".
     */
    public static void sendArtistDetailEvent(String param1, String param2, int param3, String param4, String param5, String param6, String param7) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_VALUE_EVENT);
        params.put("186", param3 + "");
        params.put("39", param2);
        params.put("source", param1);
        params.put("110", param4 + "");
        params.put("61", param5);
        params.put("62", param6);
        params.put("80", param7);
        sendParams(params);
    }

    /**
     * Shares "62", "line" and "54" with sendLineStatsEvent, but sends param4 under "72" instead of
     * "43" and "96", with the LINE_EVENT type.
     */
    public static void sendLineEvent(int param1, String param2, long param3, int param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.LINE_EVENT);
        params.put("62", param1 + "");
        params.put("line", param2 + "");
        params.put("54", param3 + "");
        params.put("72", param4 + "");
        sendParams(params);
    }

    /**
     * The int goes under "173" and the string under "186".
     */
    public static void sendRankEvent(int param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RANK_EVENT);
        params.put("173", param1 + "");
        params.put("186", param2);
        sendParams(params);
    }

    /**
     * Same layout as sendArtistDetailEvent plus "word" and "87". param7 goes to "80", param8 to
     * "word" and param9 to "87", so the last three arguments are not in key order.
     */
    public static void sendDetailedWordEvent(String param1, String param2, int param3, String param4, String param5, String param6, String param7, String param8, String param9) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_VALUE_EVENT);
        params.put("186", param3 + "");
        params.put("39", param2);
        params.put("source", param1);
        params.put("110", param4 + "");
        params.put("61", param5);
        params.put("62", param6);
        params.put("word", param8);
        params.put("80", param7);
        params.put("87", param9);
        sendParams(params);
    }

    /**
     * "186" takes param1 and "233" takes param2, both put as given.
     */
    public static void sendPairStringEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PAIR_STRING_EVENT);
        params.put("186", param1);
        params.put("233", param2);
        sendParams(params);
    }

    /**
     * Sends RANK_EVENT like sendRankEvent, but with "87" and "186" instead of "173".
     * sendPlaylistEvent and sendPlaylistDetailEvent build on the same pair.
     */
    public static void sendVersionEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RANK_EVENT);
        params.put("87", param1);
        params.put("186", param2);
        sendParams(params);
    }

    /**
     * The sendArtistDetailEvent keys plus "orderby", "183", "release", "country" and "word" for
     * param7..param11. After those, param12 goes under "80" and param13 under "87".
     */
    public static void sendFullSearchEvent(String param1, String param2, int param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, String param13) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_VALUE_EVENT);
        params.put("186", param3 + "");
        params.put("39", param2);
        params.put("source", param1);
        params.put("110", param4 + "");
        params.put("61", param5);
        params.put("62", param6);
        params.put("orderby", param7);
        params.put("183", param8);
        params.put("release", param9);
        params.put("country", param10);
        params.put("word", param11);
        params.put("80", param12);
        params.put("87", param13);
        sendParams(params);
    }

    /**
     * Sends only the common keys and NO_ARG_EVENT.
     */
    public static void sendNoArgEvent() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.NO_ARG_EVENT);
        sendParams(params);
    }

    /**
     * param1 goes under "source", param2 under "75" through + "", and param3 under "result".
     */
    public static void sendResultCountEvent(int param1, String param2, int param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RESULT_COUNT_EVENT);
        params.put("source", param1 + "");
        params.put("75", param2 + "");
        params.put("result", param3 + "");
        sendParams(params);
    }

    /**
     * Eight strings put as given under "87", "186", "c_id", "161", "173", "134", "174" and "20",
     * all with the RANK_EVENT type.
     */
    public static void sendPlaylistEvent(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RANK_EVENT);
        params.put("87", param1);
        params.put("186", param2);
        params.put("c_id", param3);
        params.put("161", param4);
        params.put("173", param5);
        params.put("134", param6);
        params.put("174", param7);
        params.put("20", param8);
        sendParams(params);
    }

    /**
     * The keys are filled out of argument order: param1 under "80", param2 under "source", param3
     * under "39" and param4 under "87".
     */
    public static void sendSourceNameEvent(String param1, String param2, String param3, String param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_NAME_EVENT);
        params.put("39", param3);
        params.put("source", param2);
        params.put("87", param4);
        params.put("80", param1);
        sendParams(params);
    }

    /**
     * param1 is put as given under "186" with the ID_ONLY_EVENT type.
     */
    public static void sendIdOnlyEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_ONLY_EVENT);
        params.put("186", param1);
        sendParams(params);
    }

    /**
     * param2, the only int, goes under "186". "type" takes param3, "result" takes param4 and "66"
     * takes param5.
     */
    public static void sendResultTypeEvent(String param1, int param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RESULT_TYPE_EVENT);
        params.put("186", param2 + "");
        params.put("result", param4);
        params.put("source", param1);
        params.put("type", param3);
        params.put("66", param5);
        sendParams(params);
    }

    /**
     * The sendPlaylistEvent keys plus "orderby", "183", "release", "country" and "f_type" for
     * param9..param13.
     */
    public static void sendPlaylistDetailEvent(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, String param13) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RANK_EVENT);
        params.put("87", param1);
        params.put("186", param2);
        params.put("c_id", param3);
        params.put("161", param4);
        params.put("173", param5);
        params.put("134", param6);
        params.put("174", param7);
        params.put("20", param8);
        params.put("orderby", param9);
        params.put("183", param10);
        params.put("release", param11);
        params.put("country", param12);
        params.put("f_type", param13);
        sendParams(params);
    }

    /**
     * The id goes under "186" and the type under "type". sendTypeIdEvent takes the same two ints
     * in the opposite order.
     */
    public static void sendIdTypeEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_TYPE_EVENT);
        params.put("186", param1 + "");
        params.put("type", param2 + "");
        sendParams(params);
    }

    /**
     * param1..param3 go under "171", "137" and "186".
     */
    public static void sendThreeStringEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.THREE_STRING_EVENT);
        params.put("171", param1);
        params.put("137", param2);
        params.put("186", param3);
        sendParams(params);
    }

    /**
     * Two strings put as given under "source" and "type".
     */
    public static void sendSourceTypeStrEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_TYPE_STR_EVENT);
        params.put("source", param1);
        params.put("type", param2);
        sendParams(params);
    }

    /**
     * Adds two live readings to param1 ("255"). "188" is the stored OP_PAGE_TYPE, or "0" when it
     * is unset. "29" is "1" when NetworkUtils reports Wi-Fi and "2" whenever it returns false.
     */
    public static void sendOpPageEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.OP_PAGE_EVENT);
        params.put("255", param1 + "");
        params.put("188", PrefsUtil.getString(ResourceUtils.getContext(), "OP_PAGE_TYPE", "0"));
        params.put("29", NetworkUtils.isWifiConnected(ResourceUtils.getContext()) ? "1" : "2");
        sendParams(params);
    }

    public static void sendFlagEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FLAG_EVENT);
        sendParams(params);
    }

    /**
     * Uses the same "171" and "137" keys as sendThreeStringEvent, but the third value goes under
     * "source".
     */
    public static void sendSourceTriEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_TRI_EVENT);
        params.put("171", param1);
        params.put("137", param2);
        params.put("source", param3);
        sendParams(params);
    }

    /**
     * Fills the gaps with zeros and empty strings. sendShortEvent(3, 7, "x") sends "88"="3",
     * "source"="", "13"="0", "67"="", "type"="0", "143"="7", "21"="0", "90"="x" and "53"="".
     */
    public static void sendShortEvent(int param1, int param2, String param3) {
        sendFullEvent(param1, "", 0, "", 0, param2, 0, param3, "");
    }

    /**
     * Shares OP_PAGE_EVENT and the "188" and "29" readings with sendOpPageEvent. It puts param1
     * under "232" rather than "255" and adds "47", "79", "87" and "like_list".
     */
    public static void sendLikeListEvent(int param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.OP_PAGE_EVENT);
        params.put("232", param1 + "");
        params.put("47", param2);
        params.put("79", param3);
        params.put("87", param4);
        params.put("like_list", param5);
        params.put("188", PrefsUtil.getString(ResourceUtils.getContext(), "OP_PAGE_TYPE", "0"));
        params.put("29", NetworkUtils.isWifiConnected(ResourceUtils.getContext()) ? "1" : "2");
        sendParams(params);
    }

    /**
     * The first int is the "type" and the second is "186", the reverse of sendIdTypeEvent.
     */
    public static void sendTypeIdEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_ID_EVENT);
        params.put("type", param1 + "");
        params.put("186", param2 + "");
        sendParams(params);
    }

    /**
     * param1, the first int, goes to "88", while param2 is the "source". "fcm_id" is always sent
     * as an empty string. param4, param8 and param9 pass through + "", so a null there becomes
     * "null".
     */
    public static void sendFullEvent(int param1, String param2, int param3, String param4, int param5, int param6, int param7, String param8, String param9) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FULL_EVENT);
        params.put("source", param2);
        params.put("88", param1 + "");
        params.put("13", param3 + "");
        params.put("67", param4 + "");
        params.put("type", param5 + "");
        params.put("143", param6 + "");
        params.put("21", param7 + "");
        params.put("90", param8 + "");
        params.put("53", param9 + "");
        params.put("fcm_id", "");
        sendParams(params);
    }

    /**
     * The sendLengthEvent and sendLengthExtEvent variants send OP_PAGE_EVENT with "47", "79", "87"
     * and "length". They read "188" and the Wi-Fi flag "29" the same way as sendOpPageEvent.
     */
    public static void sendLengthEvent(String param1, String param2, String param3, String param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.OP_PAGE_EVENT);
        params.put("47", param1);
        params.put("79", param2);
        params.put("87", param3);
        params.put("length", param4);
        params.put("188", PrefsUtil.getString(ResourceUtils.getContext(), "OP_PAGE_TYPE", "0"));
        params.put("29", NetworkUtils.isWifiConnected(ResourceUtils.getContext()) ? "1" : "2");
        sendParams(params);
    }

    /**
     * One int under "type" with the TYPE_CODE_EVENT type.
     */
    public static void sendTypeCodeEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_CODE_EVENT);
        params.put("type", param1 + "");
        sendParams(params);
    }

    /**
     * "type", "result" and "66" from the three strings, in argument order.
     */
    public static void sendTypeResultEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_RESULT_EVENT);
        params.put("type", param1);
        params.put("result", param2);
        params.put("66", param3);
        sendParams(params);
    }

    /**
     * The sendLengthEvent payload plus param5 under "235".
     */
    public static void sendLengthExtEvent(String param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.OP_PAGE_EVENT);
        params.put("47", param1);
        params.put("79", param2);
        params.put("87", param3);
        params.put("length", param4);
        params.put("235", param5);
        params.put("188", PrefsUtil.getString(ResourceUtils.getContext(), "OP_PAGE_TYPE", "0"));
        params.put("29", NetworkUtils.isWifiConnected(ResourceUtils.getContext()) ? "1" : "2");
        sendParams(params);
    }

    /**
     * Like sendSourceEvent, the second argument goes under "186" and the first under "source".
     */
    public static void sendSourceNameIdEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_NAME_ID_EVENT);
        params.put("186", param2);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * param1 is the "186" int, and param2 is the "source" string.
     */
    public static void sendTypedEvent(int param1, String param2, String param3, int param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPED_EVENT);
        params.put("source", param2);
        params.put("186", param1 + "");
        params.put("66", param3);
        params.put("type", param4 + "");
        sendParams(params);
    }

    /**
     * Uses CATEGORY_EVENT, the type of sendCategoryEvent, sendItemWithTagsEvent and
     * sendItemOrderEvent, with "186" and "62" from two ints.
     */
    public static void sendIdValueEvent2(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.CATEGORY_EVENT);
        params.put("186", param1 + "");
        params.put("62", param2 + "");
        sendParams(params);
    }

    /**
     * A single string under "source" as SOURCE_ONLY_2_EVENT.
     */
    public static void sendSourceOnly2Event(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_2_EVENT);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * The string goes under "source" as given, and the int under "type".
     */
    public static void sendSourceTypeIntEvent(String param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_TYPE_INT_EVENT);
        params.put("source", param1);
        params.put("type", param2 + "");
        sendParams(params);
    }

    /**
     * The same six keys as sendItemEvent, except that param1 goes under "186" instead of "source",
     * with the CATEGORY_EVENT type.
     */
    public static void sendCategoryEvent(int param1, String param2, String param3, String param4, String param5, int param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.CATEGORY_EVENT);
        params.put("186", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        sendParams(params);
    }

    /**
     * "flag", "169" and "text" take param1..param3 as given.
     */
    public static void sendFlagTextEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FLAG_TEXT_EVENT);
        params.put("flag", param1);
        params.put("169", param2);
        params.put("text", param3);
        sendParams(params);
    }

    /**
     * All three values pass through + "", so a null "66" or "link" is sent as "null".
     */
    public static void sendLinkEvent(String param1, int param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.LINK_EVENT);
        params.put("66", param1 + "");
        params.put("source", param2 + "");
        params.put("link", param3 + "");
        sendParams(params);
    }

    /**
     * The sendCategoryEvent keys plus "134", "20", "113" and "64". param7 goes to "134" and param8
     * to "20", so those two are swapped relative to argument order.
     */
    public static void sendItemWithTagsEvent(int param1, String param2, String param3, String param4, String param5, int param6, String param7, String param8, String param9, String param10) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.CATEGORY_EVENT);
        params.put("186", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("20", param8);
        params.put("134", param7);
        params.put("113", param9);
        params.put("64", param10);
        sendParams(params);
    }

    /**
     * One int under "source" as SOURCE_INT_EVENT.
     */
    public static void sendSourceIntEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_INT_EVENT);
        params.put("source", param1 + "");
        sendParams(params);
    }

    /**
     * Five ints: "130", "17" and "18" take the first three, param4 is the "source" and param5 goes
     * under "131".
     */
    public static void sendCountsEvent(int param1, int param2, int param3, int param4, int param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.COUNTS_EVENT);
        params.put("130", param1 + "");
        params.put("17", param2 + "");
        params.put("18", param3 + "");
        params.put("source", param4 + "");
        params.put("131", param5 + "");
        sendParams(params);
    }

    /**
     * The sendCategoryEvent keys, with param6 a String here, plus "orderby", "183", "release" and
     * "country" for param7..param10.
     */
    public static void sendItemOrderEvent(int param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.CATEGORY_EVENT);
        params.put("186", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("orderby", param7);
        params.put("183", param8);
        params.put("release", param9);
        params.put("country", param10);
        sendParams(params);
    }

    /**
     * The "&" cleanup applies to param4 only. "252" takes param2 through + "", and "164" takes
     * param8 as given.
     */
    public static void sendWordOrderEvent(int param1, String param2, int param3, String param4, int param5, int param6, int param7, String param8) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(param4)) {
            param4 = param4.replace("&", " ");
        }
        params.put("76", ConfigKeys.WORD_ORDER_EVENT);
        params.put("186", param1 + "");
        params.put("252", param2 + "");
        params.put("type", param3 + "");
        params.put("word", param4);
        params.put("94", param5 + "");
        params.put("141", param6 + "");
        params.put("order", param7 + "");
        params.put("164", param8);
        sendParams(params);
    }

    /**
     * "source" is fixed at "1" in this builder. Because "source" is not a common key, putting it
     * before "76" has no effect on the result.
     */
    public static void sendFileEvent(String param1, String param2, String param3, int param4, String param5, int param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("source", 1 + "");
        params.put("76", ConfigKeys.FILE_EVENT);
        params.put("67", param1 + "");
        params.put("66", param2 + "");
        params.put("size", param3 + "");
        params.put("type", param4 + "");
        params.put("suffix", param5 + "");
        params.put("107", param6 + "");
        sendParams(params);
    }

    /**
     * param1 goes under "47" and param2 under "79". The Wi-Fi flag "29" is read the same way as in
     * sendOpPageEvent, but "188" is not added.
     */
    public static void sendIdNameEvent(int param1, String param2, int param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_NAME_EVENT);
        params.put("47", param1 + "");
        params.put("79", param2 + "");
        params.put("62", param3 + "");
        params.put("29", NetworkUtils.isWifiConnected(ResourceUtils.getContext()) ? "1" : "2");
        sendParams(params);
    }

    /**
     * The word gets the "&" cleanup and then + "", so a null word is stored as "null". The ints go
     * under "186", "type", "62", "141" and "order".
     */
    public static void sendWordItemEvent(int param1, String param2, String param3, int param4, int param5, String param6, int param7, int param8) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(param3)) {
            param3 = param3.replace("&", " ");
        }
        params.put("76", ConfigKeys.WORD_ITEM_EVENT);
        params.put("186", param1 + "");
        params.put("110", param2 + "");
        params.put("word", param3 + "");
        params.put("type", param4 + "");
        params.put("62", param5 + "");
        params.put("61", param6 + "");
        params.put("141", param7 + "");
        params.put("order", param8 + "");
        sendParams(params);
    }

    /**
     * The sendFileEvent keys, except that "source" comes from param7 instead of the fixed "1".
     * "156", "111", "s_id", "162" and "116" are added for param8..param12.
     */
    public static void sendFileDetailEvent(String param1, String param2, String param3, int param4, String param5, int param6, int param7, String param8, String param9, String param10, String param11, String param12) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FILE_EVENT);
        params.put("67", param1 + "");
        params.put("66", param2 + "");
        params.put("size", param3 + "");
        params.put("type", param4 + "");
        params.put("suffix", param5 + "");
        params.put("107", param6 + "");
        params.put("source", param7 + "");
        params.put("156", param8 + "");
        params.put("111", param9 + "");
        params.put("s_id", param10 + "");
        params.put("162", param11 + "");
        params.put("116", param12 + "");
        sendParams(params);
    }

    /**
     * "country" is separate from the common "58" country key, so both can appear in one event.
     */
    public static void sendCountryEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.COUNTRY_EVENT);
        params.put("country", param1);
        sendParams(params);
    }

    /**
     * param1 goes under "186", param2 under "67" and param3 under "260".
     */
    public static void sendPairValueEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PAIR_VALUE_EVENT);
        params.put("186", param1);
        params.put("67", param2);
        params.put("260", param3);
        sendParams(params);
    }

    /**
     * Same shape as sendIdEvent, under ID_EVENT_2.
     */
    public static void sendIdEvent2(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_EVENT_2);
        params.put("186", param1 + "");
        sendParams(params);
    }

    /**
     * Same shape as sendIdSourceEvent, under ID_SOURCE_EVENT_2.
     */
    public static void sendIdSourceEvent2(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_SOURCE_EVENT_2);
        params.put("186", param1 + "");
        params.put("source", param2 + "");
        sendParams(params);
    }

    /**
     * searchPoint must be non-null, since every getter is called on it. Each of the five counters
     * is sent twice: once as a flag and once as its raw count. "word" and "type" pass through +
     * "", so a null word is sent as "null".
     */
    public static void sendSearchPointEvent(SearchPoint searchPoint) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SEARCH_POINT_EVENT);
        // A flag is "1" for a positive count and "2" for zero or a negative one. A download count
        // of 0 gives "32"="2" and "17"="0"; a count of 4 gives "32"="1" and "17"="4".
        params.put("32", searchPoint.getDown_music_num() > 0 ? "1" : "2");
        params.put("34", searchPoint.getNext_music_num() > 0 ? "1" : "2");
        params.put("7", searchPoint.getPlaylist_music_num() > 0 ? "1" : "2");
        params.put("33", searchPoint.getLike_music_num() > 0 ? "1" : "2");
        params.put("22", searchPoint.getShare_music_num() > 0 ? "1" : "2");

        params.put("17", searchPoint.getDown_music_num() + "");
        params.put("24", searchPoint.getNext_music_num() + "");
        params.put("3", searchPoint.getPlaylist_music_num() + "");
        params.put("23", searchPoint.getLike_music_num() + "");
        params.put("15", searchPoint.getShare_music_num() + "");
        // The play counter follows the same rule: "35" is the flag and "25" is the raw value.
        params.put("35", searchPoint.getPlay_music() > 0 ? "1" : "2");
        params.put("25", searchPoint.getPlay_music() + "");
        params.put("word", searchPoint.getWord() + "");
        params.put("type", searchPoint.getType() + "");
        sendParams(params);
    }

    /**
     * Only the common keys with NO_ARG_EVENT_2.
     */
    public static void sendNoArgEvent2() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.NO_ARG_EVENT_2);
        sendParams(params);
    }

    /**
     * param1 is written last but is the "source". param2..param4 go under "175", "140" and "type".
     */
    public static void sendTypeEvent2(String param1, String param2, String param3, String param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_EVENT_2);
        params.put("175", param2);
        params.put("140", param3);
        params.put("type", param4);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * Only param6, the word, gets the "&" cleanup. The ints go under "186", "176", "166", "132"
     * and "type", and "252" takes param8 through + "".
     */
    public static void sendWordPlayEvent(int param1, String param2, int param3, int param4, int param5, String param6, int param7, String param8) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(param6)) {
            param6 = param6.replace("&", " ");
        }
        params.put("76", ConfigKeys.WORD_PLAY_EVENT);
        params.put("186", param1 + "");
        params.put("162", param2 + "");
        params.put("176", param3 + "");
        params.put("166", param4 + "");
        params.put("132", param5 + "");
        params.put("word", param6);
        params.put("type", param7 + "");
        params.put("252", param8 + "");
        sendParams(params);
    }

    /**
     * param2 goes under "70" and param1 under "source", so the first two arguments swap places in
     * the map.
     */
    public static void sendPlayEvent(int param1, int param2, int param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PLAY_EVENT);
        params.put("70", param2 + "");
        params.put("source", param1 + "");
        params.put("type", param3 + "");
        sendParams(params);
    }

    /**
     * The strings go under "110", "61", "113", "64", "orderby", "183", "release" and "country" as
     * given. The two ints, "186" and "type", are put last.
     */
    public static void sendItemMetaEvent(int param1, String param2, String param3, String param4, String param5, int param6, String param7, String param8, String param9, String param10) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_META_EVENT);
        params.put("110", param2);
        params.put("61", param3);
        params.put("113", param4);
        params.put("64", param5);
        params.put("orderby", param7);
        params.put("183", param8);
        params.put("release", param9);
        params.put("country", param10);
        params.put("186", param1 + "");
        params.put("type", param6 + "");
        sendParams(params);
    }

    /**
     * Same keys as sendTypeEvent2 without "type".
     */
    public static void sendSourceStringEvent(String param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_STRING_EVENT);
        params.put("175", param2);
        params.put("140", param3);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * "type" comes from param1 and "186" from param4; "77", "220" and "source" take the strings.
     */
    public static void sendStringTypeEvent(int param1, String param2, String param3, int param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.STRING_TYPE_EVENT);
        params.put("77", param2);
        params.put("186", param4 + "");
        params.put("type", param1 + "");
        params.put("220", param3);
        params.put("source", param5);
        sendParams(params);
    }

    /**
     * The "113"/"64" pair alone; sendItemWithTagsEvent and sendItemMetaEvent carry the same pair.
     */
    public static void sendStringPairEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.STRING_PAIR_EVENT);
        params.put("113", param1);
        params.put("64", param2);
        sendParams(params);
    }

    /**
     * One int under "source" as SOURCE_INT_EVENT_2.
     */
    public static void sendSourceIntEvent2(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_INT_EVENT_2);
        params.put("source", param1 + "");
        sendParams(params);
    }

    /**
     * The sendStringTypeEvent keys without "186", under NAME_EVENT. param4 is the "source" and
     * param3 goes under "220".
     */
    public static void sendNameEvent(int param1, String param2, String param3, String param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.NAME_EVENT);
        params.put("77", param2);
        params.put("type", param1 + "");
        params.put("source", param4);
        params.put("220", param3);
        sendParams(params);
    }

    /**
     * The boolean becomes "true" or "false" through + "".
     */
    public static void sendFavoriteEvent(int param1, String param2, String param3, boolean param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FAVORITE_EVENT);
        params.put("186", param1 + "");
        params.put("65", param2 + "");
        params.put("89", param3 + "");
        params.put("142", param4 + "");
        params.put("77", param5 + "");
        sendParams(params);
    }

    /**
     * The sendCategoryEvent layout with an extra last int, param7, under "source".
     */
    public static void sendIdsEvent(int param1, String param2, String param3, String param4, String param5, int param6, int param7) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.IDS_EVENT);
        params.put("186", param1 + "");
        params.put("110", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        params.put("source", param7 + "");
        sendParams(params);
    }

    /**
     * Returns true only when some storage volume reports itself removable and the external storage
     * state is MEDIA_MOUNTED.
     */
    private static boolean hasRemovableStorage(Context context) {
        List<StorageVolume> volumes = null;
        if (storageManager == null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }
        // StorageManager.getStorageVolumes exists only from API 24 (N). On older releases volumes
        // stays null and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            volumes = storageManager.getStorageVolumes();
        }
        if (volumes != null) {
            for (StorageVolume volume : volumes) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (volume.isRemovable()) {
                        // This reads the primary external storage state, which is the same for
                        // every volume, so the first removable volume decides. If that state is
                        // mounted the result is true; otherwise no later volume can make it true.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The word is put as given, with no "&" cleanup, under WORD_ID_EVENT.
     */
    public static void sendWordIdEvent2(int param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.WORD_ID_EVENT);
        params.put("186", param1 + "");
        params.put("word", param2);
        sendParams(params);
    }

    /**
     * The only builder that passes App.getContext() to buildCommonParams instead of the
     * application context from App.getInstance().
     */
    public static void sendStringOnlyEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getContext());
        params.put("76", ConfigKeys.STRING_ONLY_EVENT);
        params.put("186", param1);
        sendParams(params);
    }

    /**
     * The item keys "110", "61", "156" and "111" from four strings, plus the int under "62".
     */
    public static void sendSourceEvent2(String param1, String param2, String param3, String param4, int param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_EVENT_2);
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("156", param3 + "");
        params.put("111", param4 + "");
        params.put("62", param5 + "");
        sendParams(params);
    }

    /**
     * "257" is read from SessionManager2.getPersonalInfo().logtype at send time, so a
     * personal-info object must be available when this runs.
     */
    public static void sendLogTypeEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.LOG_TYPE_EVENT);
        params.put("186", param1 + "");
        params.put("257", SessionManager2.getPersonalInfo().logtype);
        sendParams(params);
    }

    public static void sendNoArgEvent3() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.NO_ARG_EVENT_3);
        sendParams(params);
    }

    /**
     * Adds "85" as "2" for a logged-in session and "1" otherwise, the reverse of the "1"/"0" codes
     * used by the common "login" key.
     */
    public static void sendLogTypeSimEvent(int param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.LOG_TYPE_EVENT);
        params.put("186", param1 + "");
        params.put("85", SessionManager2.isLoggedIn() ? "2" : "1");
        params.put("257", SessionManager2.getPersonalInfo().logtype);
        sendParams(params);
    }

    /**
     * param1 goes under "85" and param2 under "186", as decimal text.
     */
    public static void sendPairIntEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PAIR_INT_EVENT);
        params.put("85", param1 + "");
        params.put("186", param2 + "");
        sendParams(params);

    }

    /**
     * param6 goes to "result" and param7 to "189", out of argument order. The other strings follow
     * their order: "device", "110", "61", "type", "186", "79", "116", "205", "238".
     */
    public static void sendDeviceEvent(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.DEVICE_EVENT);
        params.put("device", param1);
        params.put("110", param2);
        params.put("61", param3);
        params.put("type", param4);
        params.put("186", param5);
        params.put("189", param7);
        params.put("result", param6);
        params.put("79", param8);
        params.put("116", param9);
        params.put("205", param10);
        params.put("238", param11);
        sendParams(params);
    }

    /**
     * Only the common keys and the logtype under "257".
     */
    public static void sendLogTypeOnlyEvent() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.LOG_TYPE_ONLY_EVENT);
        params.put("257", SessionManager2.getPersonalInfo().logtype);
        sendParams(params);
    }

    /**
     * One string under "source" as SOURCE_STRING_EVENT_2.
     */
    public static void sendSourceStringEvent2(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_STRING_EVENT_2);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * "times" is the stored HOME_SH counter, default 1. "simcard" is "1" or "0", "55" is the
     * network operator, and "213" is "2" when NetworkUtils reports a mobile connection and "1"
     * otherwise. The three arguments go under "119", "16" and "97".
     */
    public static void sendHomeEvent(int param1, int param2, long param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.HOME_EVENT);
        params.put("times", (int) PrefsUtil.get(App.getInstance(), "HOME_SH", 1) + "");
        params.put("119", param1 + "");
        params.put("simcard", ScreenUtils2.hasSimCard() ? "1" : "0");
        params.put("16", param2 + "");
        params.put("188", PrefsUtil.getString(ResourceUtils.getContext(), "OP_PAGE_TYPE", "0"));
        params.put("55", ScreenUtils2.getOperator(App.getContext()));
        params.put("97", param3 + "");
        params.put("213", NetworkUtils.isMobileConnected(ResourceUtils.getContext()) ? "2" : "1");
        sendParams(params);

    }

    /**
     * "type" and "186" from two strings, in argument order.
     */
    public static void sendTypeValueEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_VALUE_EVENT);
        params.put("type", param1);
        params.put("186", param2);
        sendParams(params);
    }

    public static void scanParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {

        }
    }

    /**
     * Shares HOME_EVENT with sendHomeEvent. Because "38" is one of the common keys, putting param1
     * there replaces the stored region in this event. "29" is the given int, not a Wi-Fi reading.
     */
    public static void op(String param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.HOME_EVENT);
        params.put("38", param1);
        params.put("188", PrefsUtil.getString(ResourceUtils.getContext(), "OP_PAGE_TYPE", "0"));
        params.put("29", param2 + "");
        params.put("213", NetworkUtils.isMobileConnected(ResourceUtils.getContext()) ? "2" : "1");
        sendParams(params);

    }

    /**
     * One string under "type" as TYPE_ONLY_EVENT.
     */
    public static void sendTypeOnlyEvent(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_ONLY_EVENT);
        params.put("type", param1);
        sendParams(params);
    }

    /**
     * Like sendCategoryEvent, but param2 goes under "77" instead of "110".
     */
    public static void sendIdFieldsEvent(int param1, String param2, String param3, String param4, String param5, int param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_FIELDS_EVENT);
        params.put("186", param1 + "");
        params.put("77", param2 + "");
        params.put("61", param3 + "");
        params.put("156", param4 + "");
        params.put("111", param5 + "");
        params.put("62", param6 + "");
        sendParams(params);
    }

    /**
     * "source", "186" and "65", in argument order.
     */
    public static void sendSourceIdStringEvent(int param1, int param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ID_STRING_EVENT);
        params.put("source", param1 + "");
        params.put("186", param2 + "");
        params.put("65", param3 + "");
        sendParams(params);
    }

    /**
     * The first four keys of sendDeviceEvent ("device", "110", "61", "type") under
     * DEVICE_TYPE_EVENT.
     */
    public static void sendDeviceTypeEvent(String param1, String param2, String param3, String param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.DEVICE_TYPE_EVENT);
        params.put("device", param1);
        params.put("110", param2);
        params.put("61", param3);
        params.put("type", param4);
        sendParams(params);
    }

    /**
     * param1 goes to "61" and the int param2 to "62". "77", "time", "91", "source" and "144" take
     * param3..param7.
     */
    public static void sendTimeEvent(String param1, int param2, String param3, String param4, String param5, String param6, String param7) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TIME_EVENT);
        params.put("61", param1);
        params.put("77", param3);
        params.put("time", param4);
        params.put("62", param2 + "");
        params.put("91", param5);
        params.put("source", param6);
        params.put("144", param7);
        sendParams(params);
    }

    /**
     * One int under "source" as SOURCE_INT_EVENT_3.
     */
    public static void sendSourceIntEvent3(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_INT_EVENT_3);
        params.put("source", param1 + "");
        sendParams(params);
    }

    /**
     * "233", "165", "156", "111", "62" and "92", in argument order, all through + "".
     */
    public static void sendSpanEvent(String param1, String param2, String param3, String param4, int param5, String param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SPAN_EVENT);
        params.put("233", param1 + "");
        params.put("165", param2 + "");
        params.put("156", param3 + "");
        params.put("111", param4 + "");
        params.put("62", param5 + "");
        params.put("92", param6 + "");
        sendParams(params);
    }

    /**
     * param2 goes to "195" and param3 to "196", so the middle pair swaps. "112", "63" and "233"
     * take param4..param6.
     */
    public static void sendPairEvent3(String param1, String param2, String param3, String param4, String param5, String param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PAIR_EVENT_3);
        params.put("186", param1);
        params.put("196", param3);
        params.put("195", param2);
        params.put("112", param4);
        params.put("63", param5);
        params.put("233", param6);
        sendParams(params);
    }

    /**
     * param1 goes under "186", with "result" and "66" from the strings.
     */
    public static void sendResultEvent2(int param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.RESULT_EVENT_2);
        params.put("186", param1 + "");
        params.put("result", param2);
        params.put("66", param3);
        sendParams(params);
    }

    /**
     * "186", "day" and "source" from three ints, in argument order.
     */
    public static void sendDayEvent(int param1, int param2, int param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.DAY_EVENT);
        params.put("186", param1 + "");
        params.put("day", param2 + "");
        params.put("source", param3 + "");
        sendParams(params);
    }

    /**
     * Same swap as sendPairEvent3 ("195" takes param2 and "196" takes param3), with param1 as the
     * "source" and no "186" or "233".
     */
    public static void sendSourcePairEvent(String param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_PAIR_EVENT);
        params.put("source", param1);
        params.put("196", param3);
        params.put("195", param2);
        params.put("112", param4);
        params.put("63", param5);
        sendParams(params);
    }

    /**
     * The second argument goes under "186" and the first under "source".
     */
    public static void sendSourceIdEvent3(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ID_EVENT_3);
        params.put("186", param2);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * One int under "source" as SOURCE_INT_EVENT_4.
     */
    public static void sendSourceIntEvent4(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_INT_EVENT_4);
        params.put("source", param1 + "");
        sendParams(params);
    }

    /**
     * Any exception while trimming the URL, building the map or sending is caught. The handler
     * only prints an empty line, so the event is lost without notice to the caller.
     */
    public static void sendPlayStatusEvent(int param1, int param2, String param3, String param4, String param5, int param6) {
        Map<String, String> params = null;
        try {
            // Keep a playlist URL only up to its "m3u8" part
            if (!TextUtils.isEmpty(param3) && param3.contains("m3u8")) {
                // Only the first "m3u8" counts. For "v/x.m3u8?t=1", indexOf returns 4, plus 4 is
                // 8, and substring(0, 8) leaves "v/x.m3u8".
                int index = param3.indexOf("m3u8") + 4;
                param3 = param3.substring(0, index);
            }
            params = buildCommonParams(App.getInstance().getApplicationContext());
            params.put("76", ConfigKeys.PLAY_STATUS_EVENT);
            params.put("186", param2 + "");
            params.put("229", param3);
            params.put("233", param4);
            params.put("source", param1 + "");
            params.put("245", param5 + "");
            params.put("status", param6 + "");
            sendParams(params);
        } catch (Exception e) {
            // Writes a blank line to standard output; the caught exception itself is discarded.
            System.out.println();
        }
    }

    /**
     * One string under "source" as SOURCE_ONLY_EVENT_2.
     */
    public static void sendSourceOnlyEvent2(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_EVENT_2);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * "186" takes the int, and "252" and "253" take the two strings through + "".
     */
    public static void sendIdPairEvent(int param1, String param2, String param3) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_PAIR_EVENT);
        params.put("186", param1 + "");
        params.put("252", param2 + "");
        params.put("253", param3 + "");
        sendParams(params);
    }

    /**
     * Uses the same first-"m3u8" trimming as sendPlayStatusEvent. Any exception is caught by an
     * empty handler, so a failure never reaches the caller and the event is not sent. "sid" takes
     * param4 as given.
     */
    public static void sendPlayUrlEvent(int param1, String param2, String param3, String param4, int param5) {
        try {
            if (!TextUtils.isEmpty(param2) && param2.contains("m3u8")) {
                int index = param2.indexOf("m3u8") + 4;
                param2 = param2.substring(0, index);
            }
            Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());

            params.put("76", ConfigKeys.PLAY_URL_EVENT);
            params.put("229", param2);
            params.put("233", param3);
            params.put("sid", param4);
            params.put("status", param5 + "");
            params.put("source", param1 + "");
            sendParams(params);
        } catch (Exception e) {

        }
    }

    /**
     * Only the common keys with NO_ARG_EVENT_4.
     */
    public static void sendNoArgEvent4() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.NO_ARG_EVENT_4);
        sendParams(params);
    }

    /**
     * Four ints under "5", "6", "249" and "14".
     */
    public static void sendFourIntEvent(int param1, int param2, int param3, int param4) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FOUR_INT_EVENT);
        params.put("5", param1 + "");
        params.put("6", param2 + "");
        params.put("249", param3 + "");
        params.put("14", param4 + "");
        sendParams(params);
    }

    /**
     * The URL is trimmed at its first "m3u8" as in the two play events above. param3 and param4
     * are longs under "230" and "231". "" + param5 sends a null param5 as "null". Exceptions are
     * swallowed.
     */
    public static void sendPlayTimeEvent(String param1, String param2, long param3, long param4, String param5) {
        try {
            if (!TextUtils.isEmpty(param1) && param1.contains("m3u8")) {
                int index = param1.indexOf("m3u8") + 4;
                param1 = param1.substring(0, index);
            }
            Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
            params.put("76", ConfigKeys.PLAY_TIME_EVENT);
            params.put("229", param1);
            params.put("233", param2);
            params.put("230", param3 + "");
            params.put("231", param4 + "");
            params.put("245", "" + param5);
            sendParams(params);
        } catch (Exception e) {

        }
    }

    /**
     * param1 goes under "source" and param2 under "186".
     */
    public static void sendSourceIdEvent4(String param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ID_EVENT_4);
        params.put("source", param1);
        params.put("186", param2 + "");
        sendParams(params);
    }

    /**
     * param2, the int, goes under "186", and param1 under "170" through + "".
     */
    public static void sendIdStringEvent3(String param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_STRING_EVENT_3);
        params.put("186", param2 + "");
        params.put("170", param1 + "");
        sendParams(params);
    }

    /**
     * "type" is always "1" here.
     */
    public static void sendTypeOneEvent() {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_ONE_EVENT);
        params.put("type", "1");
        sendParams(params);
    }

    /**
     * One string under "source" as SOURCE_ONLY_EVENT_3.
     */
    public static void sendSourceOnlyEvent3(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_EVENT_3);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * One string under "source" as SOURCE_ONLY_EVENT_4.
     */
    public static void sendSourceOnlyEvent4(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_EVENT_4);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * The int goes under "258", the key sendCountEvent uses, and the string under "256".
     */
    public static void sendIdStringEvent4(int param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_STRING_EVENT_4);
        params.put("258", param1 + "");
        params.put("256", param2);
        sendParams(params);
    }

    /**
     * One int under "type" as TYPE_INT_EVENT.
     */
    public static void sendTypeIntEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPE_INT_EVENT);
        params.put("type", param1 + "");
        sendParams(params);
    }

    /**
     * param1 is put last under "186". param2..param5 go under "110", "61", "259" and "260".
     */
    public static void sendContactEvent(String param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.CONTACT_EVENT);
        params.put("110", param2);
        params.put("61", param3);
        params.put("259", param4);
        params.put("260", param5);
        params.put("186", param1);
        sendParams(params);
    }

    /**
     * Same shape as sendIdEvent, under ID_EVENT_3.
     */
    public static void sendIdEvent3(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_EVENT_3);
        params.put("186", param1 + "");
        sendParams(params);
    }

    /**
     * Sends ITEM_TYPE_EVENT with only "186", the type that sendItemTypeEvent, sendItemEvent2 and
     * the season and course builders use with many more keys.
     */
    public static void sendIdEvent4(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("186", param1 + "");
        sendParams(params);
    }

    /**
     * The sendContactEvent keys without "186", plus param5 under "261".
     */
    public static void sendContactEvent2(String param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.CONTACT_EVENT_2);
        params.put("110", param1);
        params.put("61", param2);
        params.put("259", param3);
        params.put("260", param4);
        params.put("261", param5);
        sendParams(params);
    }

    /**
     * Both names pass through + "", so a null name is sent as "null".
     */
    public static void sendSoundEvent(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOUND_EVENT);
        params.put("soundname", param1 + "");
        params.put("soundnameother", param2 + "");
        sendParams(params);
    }

    /**
     * Replaces every null value with "" in the map it is given. A null or empty map is left alone.
     */
    private static void fillNullValues(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getValue() == null) {
                    // Entry.setValue changes a value in place rather than the map's structure, so
                    // the iterator can keep going without a concurrent-modification error.
                    entry.setValue("");
                }
            }
        }
    }

    /**
     * The strings go under "110", "61", "63" and "112", and the ints go under "186" and "62".
     */
    public static void sendItemTypeEvent(String param1, String param2, int param3, int param4, String param5, String param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param3 + "");
        params.put("62", param4 + "");
        params.put("63", param5);
        params.put("112", param6);
        sendParams(params);
    }

    /**
     * param5 becomes "status2" and param4, a long, goes under "197". param3 is the "source".
     */
    public static void sendStatusEvent2(String param1, int param2, int param3, long param4, int param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.BILLING_STATUS_EVENT);
        params.put("237", param1);
        params.put("status", param2 + "");
        params.put("status2", param5 + "");
        params.put("source", param3 + "");
        params.put("197", param4 + "");
        sendParams(params);
    }

    /**
     * "77", "88", "type", "66", "source" and "suffix", in argument order, all put as given.
     */
    public static void sendTypedItemEvent(String param1, String param2, String param3, String param4, String param5, String param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPED_ITEM_EVENT);
        params.put("77", param1);
        params.put("88", param2);
        params.put("type", param3);
        params.put("66", param4);
        params.put("source", param5);
        params.put("suffix", param6);
        sendParams(params);
    }

    /**
     * param1 is written under both "77" and "67". param6, the only int, is the "source".
     */
    public static void sendFileInfoEvent(String param1, String param2, String param3, String param4, String param5, int param6) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FILE_INFO_EVENT);
        params.put("77", param1);
        params.put("67", param1);
        params.put("name", param2);
        params.put("suffix", param3);
        params.put("type", param4);
        params.put("66", param5);
        params.put("source", param6 + "");
        sendParams(params);
    }

    /**
     * param3 is the "source" and param4 is "186". "127" takes param8, and "180" takes param9 as
     * given.
     */
    public static void sendItemEvent2(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("source", param3 + "");
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param4 + "");
        params.put("156", param5 + "");
        params.put("111", param6 + "");
        params.put("62", param7 + "");
        params.put("127", param8 + "");
        params.put("180", param9);
        sendParams(params);
    }

    /**
     * "type" is added only when SubscriptionManager has a current purchase, and it is that
     * purchase's first SKU. Without a purchase the key is absent, not empty.
     */
    public static void sendBillingEvent(String param1, int param2, int param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, int param11, String param12) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.BILLING_STATUS_EVENT);
        params.put("237", param1);
        params.put("status", param2 + "");
        params.put("source", param3 + "");
        params.put("198", param4);
        params.put("199", param5);
        params.put("200", param6);
        params.put("201", param7);
        params.put("fid", param8);
        params.put("mail", param9);
        params.put("197", param10);
        params.put("status2", param11 + "");
        params.put("173", param12);
        com.android.billingclient.api.Purchase purchase = SubscriptionManager.getInstance().getCurrentPurchase();
        if (purchase != null) {
            params.put("type", (String) purchase.getSkus().get(0));
        }
        sendParams(params);

    }

    /**
     * The sendTypedItemEvent keys plus "100", "101" and "156" for param7..param9.
     */
    public static void sendItemExtEvent(String param1, String param2, String param3, String param4, String param5, String param6, int param7, String param8, String param9) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPED_ITEM_EVENT);
        params.put("77", param1);
        params.put("88", param2);
        params.put("type", param3);
        params.put("66", param4);
        params.put("source", param5);
        params.put("suffix", param6);
        params.put("100", param7 + "");
        params.put("101", param8 + "");
        params.put("156", param9 + "");
        sendParams(params);
    }

    /**
     * The sendFileInfoEvent keys plus "138", "156", "111", "s_id" and "162" for param7..param11.
     */
    public static void sendFileExtEvent(String param1, String param2, String param3, String param4, String param5, int param6, int param7, String param8, String param9, String param10, String param11) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.FILE_INFO_EVENT);
        params.put("77", param1);
        params.put("67", param1);
        params.put("name", param2);
        params.put("suffix", param3);
        params.put("type", param4);
        params.put("66", param5);
        params.put("source", param6 + "");
        params.put("138", param7 + "");
        params.put("156", param8 + "");
        params.put("111", param9 + "");
        params.put("s_id", param10 + "");
        params.put("162", param11 + "");
        sendParams(params);
    }

    /**
     * The sendItemEvent2 base ("source" from param3, "186" from param4, "127" from param8) plus
     * "season", "132" and "202".
     */
    public static void sendCourseEvent(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, int param10, int param11) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("source", param3 + "");
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param4 + "");
        params.put("156", param5 + "");
        params.put("111", param6 + "");
        params.put("62", param7 + "");
        params.put("127", param8 + "");
        params.put("season", param9 + "");
        params.put("132", param10 + "");
        params.put("202", param11 + "");
        sendParams(params);
    }

    /**
     * param1 goes under "source" and param2 under "186".
     */
    public static void sendSourceIdEvent5(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ID_EVENT_5);
        params.put("source", param1);
        params.put("186", param2);
        sendParams(params);
    }

    /**
     * The sendItemExtEvent keys plus "process" and "102" from the last two ints.
     */
    public static void sendProcessEvent(String param1, String param2, String param3, String param4, String param5, String param6, int param7, String param8, String param9, int param10, int param11) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPED_ITEM_EVENT);
        params.put("77", param1);
        params.put("88", param2);
        params.put("type", param3);
        params.put("66", param4);
        params.put("source", param5);
        params.put("suffix", param6);
        params.put("100", param7 + "");
        params.put("101", param8 + "");
        params.put("156", param9 + "");
        params.put("process", param10 + "");
        params.put("102", param11 + "");
        sendParams(params);
    }

    /**
     * Extends sendCourseEvent with "emoji_code", "default_content" and "128". param13 and param14
     * go to the emoji and content keys, and param12 goes to "128".
     */
    public static void sendSeasonEvent(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, int param10, int param11, String param12, String param13, String param14, String param15) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("source", param3 + "");
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param4 + "");
        params.put("156", param5 + "");
        params.put("111", param6 + "");
        params.put("62", param7 + "");
        params.put("127", param8 + "");
        params.put("season", param9 + "");
        params.put("132", param10 + "");
        params.put("emoji_code", param13);
        params.put("default_content", param14);
        params.put("202", param11 + "");
        params.put("128", param12);
        sendParams(params);
    }

    /**
     * One string under "source" as SOURCE_ONLY_EVENT_5.
     */
    public static void sendSourceOnlyEvent5(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_EVENT_5);
        params.put("source", param1);
        sendParams(params);
    }

    /**
     * The sendProcessEvent keys plus param12 under "116".
     */
    public static void sendProcessNoteEvent(String param1, String param2, String param3, String param4, String param5, String param6, int param7, String param8, String param9, int param10, int param11, String param12) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPED_ITEM_EVENT);
        params.put("77", param1);
        params.put("88", param2);
        params.put("type", param3);
        params.put("66", param4);
        params.put("source", param5);
        params.put("suffix", param6);
        params.put("100", param7 + "");
        params.put("101", param8 + "");
        params.put("156", param9 + "");
        params.put("process", param10 + "");
        params.put("102", param11 + "");
        params.put("116", param12 + "");
        sendParams(params);
    }

    /**
     * One int under "186" as ID_ONLY_EVENT_2.
     */
    public static void sendIdOnlyEvent2(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_ONLY_EVENT_2);
        params.put("186", param1 + "");
        sendParams(params);
    }

    /**
     * The sendItemEvent2 base plus "128", "emoji_code", "default_content" and "190".
     */
    public static void sendStatusItemEvent(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, String param10, int param11, String param12, String param13, String param14) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("source", param3 + "");
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param4 + "");
        params.put("156", param5 + "");
        params.put("111", param6 + "");
        params.put("62", param7 + "");
        params.put("127", param8 + "");
        params.put("180", param9);
        params.put("128", param10);
        params.put("emoji_code", param12);
        params.put("default_content", param13);
        params.put("190", param11 + "");
        // "status" is "1" for a logged-in session and "2" otherwise, read at send time.
        params.put("status", SessionManager2.isLoggedIn() ? "1" : "2");
        sendParams(params);

    }

    /**
     * The string goes under "66", not "source".
     */
    public static void sendSourceOnlyEvent6(String param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.SOURCE_ONLY_EVENT_6);
        params.put("66", param1);
        sendParams(params);
    }

    /**
     * The sendTypedItemEvent keys, with "source" taken from param6 and "suffix" from param7.
     */
    public static void sendTypedItemTwoEvent(String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TYPED_ITEM_EVENT);
        params.put("77", param1);
        params.put("88", param2);
        params.put("type", param3);
        params.put("66", param4);
        params.put("source", param6);
        params.put("suffix", param7);
        sendParams(params);
    }

    /**
     * The int goes under "2", the same key sendPairEvent uses for its second value.
     */
    public static void sendAppEvent(int param1) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.APP_EVENT);
        params.put("2", param1 + "");
        sendParams(params);
    }

    /**
     * The sendItemEvent2 base plus "artist", "39" and "236" for param9..param11.
     */
    public static void sendArtistItemEvent2(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, String param10, String param11) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("source", param3 + "");
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param4 + "");
        params.put("156", param5 + "");
        params.put("111", param6 + "");
        params.put("62", param7 + "");
        params.put("127", param8 + "");
        params.put("artist", param9);
        params.put("39", param10);
        params.put("236", param11);
        sendParams(params);
    }

    /**
     * "186", "110", "113" and "64" take param1, param2, param4 and param5, through + "".
     */
    public static void sendTagEvent(int param1, String param2, String param3, String param4, String param5) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.TAG_EVENT);
        params.put("186", param1 + "");
        params.put("110", param2 + "");
        params.put("113", param4 + "");
        params.put("64", param5 + "");
        sendParams(params);
    }

    /**
     * "186" and "62" from two ints under ID_COUNT_EVENT.
     */
    public static void sendIdCountEvent(int param1, int param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ID_COUNT_EVENT);
        params.put("186", param1 + "");
        params.put("62", param2 + "");
        sendParams(params);
    }

    /**
     * The sendItemEvent2 base plus "180", "63" and "112", taken from param9, param11 and param12.
     */
    public static void sendItemTagEvent(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, String param10, String param11, String param12) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.ITEM_TYPE_EVENT);
        params.put("source", param3 + "");
        params.put("110", param1 + "");
        params.put("61", param2 + "");
        params.put("186", param4 + "");
        params.put("156", param5 + "");
        params.put("111", param6 + "");
        params.put("62", param7 + "");
        params.put("127", param8 + "");
        params.put("180", param9);
        params.put("63", param11);
        params.put("112", param12);
        sendParams(params);
    }

    /**
     * "110" and "61" only, from the two strings.
     */
    public static void sendPairEvent4(String param1, String param2) {
        Map<String, String> params = null;
        params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put("76", ConfigKeys.PAIR_EVENT_4);
        params.put("110", param1);
        params.put("61", param2);
        sendParams(params);
    }

    // No-op event hooks: these send nothing.

    public static void sendDoubleEvent(String param1, String param2) {

    }

    public static void sendTripleEvent(String param1, String param2, String param3) {

    }

    public static void sendSkippedEvent() {
    }

    public static void sendSkippedEvent(String param1) {
    }

    public static void sendTripleEvent2(String param1, String param2, String param3) {
    }

    public static void sendSkippedEvent2(String param1) {
    }

    public static void sendSkippedEvent3(String param1) {
    }

    public static void sendSkippedEvent2() {
    }

    public static void sendSkippedEvent(int param1, int param2) {
    }

    public static void sendSkippedEvent(int param1) {
    }

    public static void sendSkippedEvent2(int param1, int param2) {
    }

    public static void sendSkippedEvent3(int param1, int param2) {
    }

    public static void sendSkippedEvent3() {
    }

    public static void sendSkippedEvent4() {
    }

    public static void sendSkippedEvent4(String param1) {
    }

    public static void sendSkippedEvent2(int param1) {
    }

    public static void sendSeventEvent(long param1, String param2, String param3, int param4, String param5, long param6, String param7) {

    }

    public static void sendSkippedEvent4(int param1, int param2) {
    }

    public static void sendPlayError(int code, String msg, int pos) {
    }

    public static void sendLength(int param1, int param2, int param3, int param4, String param5) {
    }

    public static void sendSkippedEvent5(int param1, int param2) {
    }

    public static void sendSkippedEvent5() {
    }

    public static void sendSkippedEvent6() {
    }

    public static void ignoreIntN(int param1) {
    }

    public static void ignoreNoArgW() {
    }

    public static void sendSkippedEvent7() {
    }

    public static void sendSkippedEvent8() {
    }

    public static void sendSeventS(int param1, String param2, String param3) {

    }

    public static void sendSkippedEvent9() {
    }

    public static void sendSkippedEvent5(String param1) {
    }

    public static void sendQuadEvent(String param1, String param2, String param3, String param4) {

    }

    // Events with no keys of their own: the values go under "1", "2", ... in call order.
    private static void sendArgs(String event, Object... values) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        // The event type is ConfigKeys.PREFIX, an underscore and the calling method's name, so
        // logBackClick sends PREFIX + "_logBackClick".
        params.put("76", ConfigKeys.PREFIX + "_" + event);
        for (int i = 0; i < values.length; i++) {
            // Numbering starts at "1". String.valueOf turns a boxed int 5 into "5" and a null into
            // "null", so fillNullValues never clears these values. The shown callers pass at most
            // 13 values, so keys "1".."13" never reach a common key such as "38" or "45".
            params.put(String.valueOf(i + 1), String.valueOf(values[i]));
        }
        sendParams(params);
    }

    public static void ignoreIntU(int param1) {
    }

    public static void ignoreNoArgO() {
    }

    public static void ignorePairT(int param1, int param2) {
    }

    public static void ignorePairW(int param1, int param2) {
    }

    public static void ignoreStringM(String param1) {
    }

    public static void ignoreStringPair(String param1, String param2) {
    }

    public static void ignoreStringTriple(String param1, String param2, String param3) {
    }

    /**
     * logBackClick(4, 9) sends "1"="4" and "2"="9" under PREFIX + "_logBackClick".
     */
    public static void logBackClick(int param1, int param2) {
        sendArgs("logBackClick", param1, param2);
    }

    /**
     * Eleven strings become "1".."11". A null argument arrives as "null", unlike the named-key
     * builders above, which send "".
     */
    public static void logCastEvent(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11) {
        sendArgs("logCastEvent", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
    }

    public static void logClick(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8) {
        sendArgs("logClick", param1, param2, param3, param4, param5, param6, param7, param8);
    }

    public static void logDeviceSearch(String param1, String param2, String param3, String param4) {
        sendArgs("logDeviceSearch", param1, param2, param3, param4);
    }

    /**
     * The ints param6 and param7 land under "6" and "7", between the strings, keeping their
     * argument positions.
     */
    public static void logDownload(String param1, String param2, String param3, String param4, String param5, int param6, int param7, String param8, String param9, String param10, String param11) {
        sendArgs("logDownload", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
    }

    public static void logDownloadCount(int param1) {
        sendArgs("logDownloadCount", param1);
    }

    public static void logEditAction(int param1) {
        sendArgs("logEditAction", param1);
    }

    public static void logEnterPip(String param1) {
        sendArgs("logEnterPip", param1);
    }

    public static void logEpisodeEvent(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, int param10, int param11) {
        sendArgs("logEpisodeEvent", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
    }

    public static void logEpisodePlay(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10) {
        sendArgs("logEpisodePlay", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10);
    }

    public static void logFloatMusicState(String param1) {
        sendArgs("logFloatMusicState", param1);
    }

    public static void logInterstitialShown(int param1) {
        sendArgs("logInterstitialShown", param1);
    }

    public static void logPlayError(String param1, String param2, String param3, String param4, String param5, String param6, int param7, String param8, String param9) {
        sendArgs("logPlayError", param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    public static void logPlayerButtonClick(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9) {
        sendArgs("logPlayerButtonClick", param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    public static void logPlayerClick(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, int param10, int param11) {
        sendArgs("logPlayerClick", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
    }

    public static void logPurchaseClick(int param1, int param2, int param3) {
        sendArgs("logPurchaseClick", param1, param2, param3);
    }

    public static void logPurchaseShow(int param1, int param2) {
        sendArgs("logPurchaseShow", param1, param2);
    }

    public static void logRedeemCodeAction(int param1, int param2) {
        sendArgs("logRedeemCodeAction", param1, param2);
    }

    public static void logRedeemCodeShow(int param1) {
        sendArgs("logRedeemCodeShow", param1);
    }

    public static void logRewardedAdTrigger(int param1) {
        sendArgs("logRewardedAdTrigger", param1);
    }

    public static void logSearchAction(int param1, String param2, String param3, int param4, int param5, String param6, int param7, int param8) {
        sendArgs("logSearchAction", param1, param2, param3, param4, param5, param6, param7, param8);
    }

    public static void logSearchKeyword(int param1, int param2, String param3, int param4, int param5) {
        sendArgs("logSearchKeyword", param1, param2, param3, param4, param5);
    }

    public static void logSubtitleOffset(String param1, int param2, String param3, String param4, String param5, String param6, String param7) {
        sendArgs("logSubtitleOffset", param1, param2, param3, param4, param5, param6, param7);
    }

    public static void logSubtitleSwitch(int param1, String param2, String param3, String param4, String param5, int param6) {
        sendArgs("logSubtitleSwitch", param1, param2, param3, param4, param5, param6);
    }

    public static void logUnlockDialog(String param1, String param2, String param3, String param4) {
        sendArgs("logUnlockDialog", param1, param2, param3, param4);
    }

    /**
     * With no values, only the common keys and the event type are sent.
     */
    public static void onDownloadButtonClicked() {
        sendArgs("onDownloadButtonClicked");
    }

    public static void onNotificationShown() {
        sendArgs("onNotificationShown");
    }

    public static void reportAboutClick(String param1) {
        sendArgs("reportAboutClick", param1);
    }

    public static void reportAboutShow() {
        sendArgs("reportAboutShow");
    }

    /**
     * With 13 values this is one of the two widest sendArgs callers, filling "1".."13".
     */
    public static void reportClick(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, String param13) {
        sendArgs("reportClick", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13);
    }

    public static void reportExploreLoad() {
        sendArgs("reportExploreLoad");
    }

    public static void reportGuideShow(String param1, String param2, String param3, String param4, String param5) {
        sendArgs("reportGuideShow", param1, param2, param3, param4, param5);
    }

    public static void reportLoginAction(String param1, int param2, String param3, String param4, String param5) {
        sendArgs("reportLoginAction", param1, param2, param3, param4, param5);
    }

    public static void reportLoginPageView(String param1, String param2) {
        sendArgs("reportLoginPageView", param1, param2);
    }

    public static void reportMovieEvent(String param1, String param2, int param3, int param4, String param5, String param6, int param7, int param8, String param9, String param10, String param11, String param12) {
        sendArgs("reportMovieEvent", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12);
    }

    public static void reportPageLoad(String param1, String param2, String param3, String param4) {
        sendArgs("reportPageLoad", param1, param2, param3, param4);
    }

    /**
     * Both reportPageShow overloads send the same event type. Only the number of numbered keys
     * ("1" alone, or "1".."5") tells them apart.
     */
    public static void reportPageShow(String param1) {
        sendArgs("reportPageShow", param1);
    }

    public static void reportPageShow(int param1, String param2, String param3, String param4, String param5) {
        sendArgs("reportPageShow", param1, param2, param3, param4, param5);
    }

    public static void reportPremiumClick(int param1, int param2) {
        sendArgs("reportPremiumClick", param1, param2);
    }

    public static void reportPremiumShow(int param1) {
        sendArgs("reportPremiumShow", param1);
    }

    /**
     * Nothing is sent. The three values are joined into one debug line under the tag "request", so
     * "a", "b" and "1.2" log as "a b 1.2s".
     */
    public static void reportRequestTime(String url, String params, String seconds) {
        LogUtils.debug("request", url + " " + params + " " + seconds + "s");
    }

    public static void reportSearchEvent(int param1, String param2, String param3, String param4, int param5) {
        sendArgs("reportSearchEvent", param1, param2, param3, param4, param5);
    }

    public static void reportTabEvent(String param1, String param2) {
        sendArgs("reportTabEvent", param1, param2);
    }

    public static void reportTabShow(int param1, String param2, int param3) {
        sendArgs("reportTabShow", param1, param2, param3);
    }

    public static void reportUnlockEvent(String param1, String param2, String param3, String param4) {
        sendArgs("reportUnlockEvent", param1, param2, param3, param4);
    }

    public static void sendComeFromEvent(int param1, int param2) {
        sendArgs("sendComeFromEvent", param1, param2);
    }

    public static void sendEpisodeListEvent(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10) {
        sendArgs("sendEpisodeListEvent", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10);
    }

    public static void sendEpisodeShowEvent(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10, String param11, String param12, String param13) {
        sendArgs("sendEpisodeShowEvent", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13);
    }

    public static void sendMovieLinkEvent(String param1, String param2, String param3, String param4, String param5, String param6, int param7, String param8, String param9, int param10, int param11, String param12) {
        sendArgs("sendMovieLinkEvent", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12);
    }

    public static void sendOpEvent(String param1, int param2) {
        sendArgs("sendOpEvent", param1, param2);
    }

    public static void sendTaskEvent(int param1, int param2, int param3, int param4, String param5) {
        sendArgs("sendTaskEvent", param1, param2, param3, param4, param5);
    }

    public static void sendTopicError(String param1) {
        sendArgs("sendTopicError", param1);
    }

    public static void sendTrailerEvent(int param1, String param2, String param3, String param4, String param5) {
        sendArgs("sendTrailerEvent", param1, param2, param3, param4, param5);
    }

    /**
     * This overload sends PREFIX + "_sendNameEvent" with "1" and "2". The (int, String, String,
     * String) sendNameEvent sends NAME_EVENT with named keys instead.
     */
    public static void sendNameEvent(String param1, String param2) {
        sendArgs("sendNameEvent", param1, param2);
    }

    /**
     * This (int, int) overload goes through sendArgs, while the five-string sendSearchEvent sends
     * SEARCH_EVENT with named keys. The two produce different event types.
     */
    public static void sendSearchEvent(int param1, int param2) {
        sendArgs("sendSearchEvent", param1, param2);
    }
}
