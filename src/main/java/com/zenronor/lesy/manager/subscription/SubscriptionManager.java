/*
 * Process-wide singleton that holds subscription and trial state. Subscription flags for each
 * payment channel live in preferences, and the setters for them refill the trial counters and post
 * a red-point event on RxBus. Trial use first consumes a pending daily-check record for the page
 * type and only bumps a preference counter when none is left. The getRemaining methods subtract
 * the pending records from that counter. Resolution checks compare string fields against a given
 * value and, on a match, set the subscribed flag and preferences. The class also holds in-memory
 * config and playback flags that other code sets and reads.
 */
package com.zenronor.lesy.manager.subscription;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.ConfigBean;
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.ResolutionResponseBean;
import com.zenronor.lesy.data.bean.DailyCheckRecord;
import com.zenronor.lesy.data.bean.DataListBean;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import java.util.List;

public class SubscriptionManager {

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static SubscriptionManager instance;
    private String tag = SubscriptionManager.class.getSimpleName();
    public long lastRequestTime;
    public long lastSeenTime;
    public long lastSyncTime;
    public String defaultType = "0";

    public boolean enabled = true;

    public boolean loggedIn = false;

    private boolean refreshing = false;

    /**
     * Expressed in seconds: 60 * 15 is 900, that is 15 minutes.
     */
    public long cacheSeconds = 60 * 15;

    /**
     * 60 * 3 is 180 seconds.
     */
    public long retryInterval = 60 * 3;

    // The player's notice bar appears this many seconds before each ad slot.
    public long noticeSeconds = 10;

    private long activityStartTime;
    private long activityResumeTime;

    public int pageNumber = 0;
    public int pageSize = 0;
    public int maxItems = 10;
    public int maxRetries = 10;
    /**
     * 60 * 6 is 360 seconds.
     */
    public int timeoutSeconds = 60 * 6;
    public int offset = 0;

    public int dayLimitA = 3;
    public int dayLimitB = 3;

    public String status;
    /**
     * These codes are compared with the SUB_AVAILABLE_NEW preference by the isType methods.
     */
    public String typeDaily = "1";
    public String typeYearly = "2";
    public String typeNone = "0";
    public String typeMonthly = "3";
    public String typeFull = "100";

    public boolean autoRenew = true;
    private boolean paused = false;
    private boolean playing = false;
    private boolean subscribed = false;
    public String currentResolution;
    public String targetResolution;
    /**
     * Compared with currentResolution in checkDownloadResolution.
     */
    public String movieResolution = "25715*175";
    public String subResolution;
    /**
     * checkSubResolution requires subResolution to equal this value.
     */
    public String subResolutionDefault = "25717*177";
    /**
     * A server reply equal to this value makes checkOnlineResolution switch on download mode.
     */
    public String fallbackResolution = "15712*174";

    private boolean timedOut = false;

    /**
     * Reset to zero by onActivityStart; dowCounter is reset by onActivityResume.
     */
    private int castCounter = 0;
    private int dowCounter = 0;

    public String label;
    public int counter;
    public List<DataListBean.DataBean2> dataBeans;
    public ConfigBean configBean;
    public ConfigResponse2.DataBean.Tab9Bean tab9Config;
    public List<List<String>> tabOrderLists;

    public List<String> stringList;
    public List<String> stringItems;

    private SubscriptionManager() {
    }

    // Marks the first pending entry (type 1) whose day belongs to the page type as used and saves it.
    private boolean consumeExperience(int pageType) {
        // Page type 1 matches day 1, type 2 matches days 3 and 5, and type 3 matches days 2, 4 and
        // 6; any other type never matches and returns false. Example: a pending record for day 5
        // with pageType 2 is set to type 0, saved, and true is returned.
        final List<DailyCheckRecord> list = MovieDownloadManager3.getInstance().getDailyCheckList();
        for (DailyCheckRecord item : list) {
            if (item.type == 1) {
                if (pageType == 1) {
                    if (item.day == 1) {
                        // Type 0 takes the record out of later matching and counting, so each
                        // record is used at most once.
                        item.type = 0;
                        MovieDownloadManager3.getInstance().saveDailyCheck(item);
                        return true;
                    }
                } else if (pageType == 2) {
                    if (item.day == 3 || item.day == 5) {
                        item.type = 0;
                        MovieDownloadManager3.getInstance().saveDailyCheck(item);
                        return true;
                    }
                } else if (pageType == 3) {
                    if (item.day == 2 || item.day == 4 || item.day == 6) {
                        item.type = 0;
                        MovieDownloadManager3.getInstance().saveDailyCheck(item);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void recordActivityStart(Activity activity) {
        if (activity == null) {
            return;
        }
        // Wall-clock milliseconds; a null activity leaves the previous value in place.
        long now = System.currentTimeMillis();
        activityStartTime = now;
    }

    private void recordActivityResume(Activity activity) {
        if (activity == null) {
            return;
        }
        long now = System.currentTimeMillis();
        activityResumeTime = now;
    }

    public static SubscriptionManager getInstance() {
        // Double-checked locking: only the first call creates the instance, and later calls skip
        // the lock.
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    private void checkOnlineResolution(String resolutionString, final Activity activity) {
        // The reply arrives asynchronously; failures are ignored, and a reply with a null body,
        // null data or a resolution other than fallbackResolution changes nothing.
        ApiService.postSig318(resolutionString, new ResultCallback() {

            @Override
            public void onSuccess(int code, String response) {
                ResolutionResponseBean responseBean = GsonUtils.fromJson2(response, ResolutionResponseBean.class);
                if (responseBean != null && responseBean.data != null) {
                    if (!TextUtils.isEmpty(responseBean.data.resolution)) {
                        if (TextUtils.equals(responseBean.data.resolution, fallbackResolution)) {
                            // Page type "4" marks this server path; the local match in
                            // checkDownloadResolution writes "2".
                            PrefsUtil.putString(activity, "OP_PAGE_TYPE", "4");
                            PrefsUtil.putBoolean(ResourceUtils.getContext(), "DOWNLOAD_MODE", true);
                            SubscriptionManager.getInstance().setSubscribed(true);
                            PrefsUtil.put(ResourceUtils.getContext(), "MOVIE_TYPE", true);
                            Intent intent = new Intent();
                            intent.setAction(MainActivity.Refresh_UI);
                            intent.putExtra("showtype", 2);
                            // Sent through the system broadcast on the activity, not
                            // LocalBroadcastHelper, with showtype 2 on the MainActivity.Refresh_UI
                            // action.
                            activity.sendBroadcast(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    private String getSubAvailableNew() {
        // Defaults to "-1" when nothing was saved, which matches none of the type codes, so every
        // isType method returns false.
        return (String) PrefsUtil.get(ResourceUtils.getContext(), "SUB_AVAILABLE_NEW", "-1");
    }

    // Counts the pending entries (type 1) whose day belongs to the page type.
    private int countUsedExperiences(int pageType) {
        // Same day-to-page-type mapping as consumeExperience, but it counts every match instead of
        // stopping at the first.
        int count = 0;
        final List<DailyCheckRecord> list = MovieDownloadManager3.getInstance().getDailyCheckList();
        for (DailyCheckRecord item : list) {
            if (item.type == 1) {
                if (pageType == 1) {
                    if (item.day == 1) {
                        count++;
                    }
                } else if (pageType == 2) {
                    if (item.day == 3 || item.day == 5) {
                        count++;
                    }
                } else if (pageType == 3) {
                    if (item.day == 2 || item.day == 4 || item.day == 6) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public boolean isSubscribedAnyChannel() {
        // Example: logged out with only the server Google flag set, the result is false, because
        // only SUBSCRIBED_TYPE counts when no one is logged in.
        boolean googlePay = (boolean) PrefsUtil.get(ResourceUtils.getContext(), "SUBSCRIBED_TYPE", false);
        boolean googlePaySever = (boolean) PrefsUtil.get(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE_GOOGLE", false);
        boolean stripPay = (boolean) PrefsUtil.get(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE_STRIP", false);
        if (SessionManager2.isLoggedIn()) {
            return googlePay || googlePaySever || stripPay;
        } else {
            return googlePay;
        }
    }

    public void onActivityStart(Activity activity) {
        castCounter = 0;
        recordActivityStart(activity);
    }

    public void onActivityResume(Activity activity) {
        dowCounter = 0;
        recordActivityResume(activity);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setGoogleSubscribed(boolean sever_subscribed_type_google) {
        PrefsUtil.put(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE_GOOGLE", sever_subscribed_type_google);
        // Only a true value refills the trial counters; false keeps them as they are, and the
        // RxBus event is posted in both cases.
        if (sever_subscribed_type_google) {
            resetExperiences();
        }
        RxBus.getInstance().post("SHOW_M_TO_M_REDPOINT");
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void setStripSubscribed(boolean sever_subscribed_type_strip) {
        PrefsUtil.put(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE_STRIP", sever_subscribed_type_strip);
        if (sever_subscribed_type_strip) {
            resetExperiences();
        }
        RxBus.getInstance().post("SHOW_M_TO_M_REDPOINT");
    }

    public void setSubAvailableNew(String stringFull) {
        PrefsUtil.put(ResourceUtils.getContext(), "SUB_AVAILABLE_NEW", stringFull);
    }

    public void setSubscribedType(boolean googlePay) {
        PrefsUtil.put(ResourceUtils.getContext(), "SUBSCRIBED_TYPE", googlePay);
        if (googlePay) {
            resetExperiences();
        }
        RxBus.getInstance().post("SHOW_M_TO_M_REDPOINT");
    }

    public void setTab9Config(ConfigResponse2.DataBean.Tab9Bean tab9Config) {
        this.tab9Config = tab9Config;
        // torder is saved only when morder is non-empty; a null config clears the field but leaves
        // the saved orders in preferences.
        if (tab9Config != null && !TextUtils.isEmpty(tab9Config.morder)) {
            PrefsUtil.put(ResourceUtils.getContext(), "TAB_MORDER_M", tab9Config.morder);
            PrefsUtil.put(ResourceUtils.getContext(), "TAB_MORDER_T", tab9Config.torder);
        }
    }

    public void setTabOrderLists(List<List<String>> tabOrderLists) {
        this.tabOrderLists = tabOrderLists;
    }

    public void addCastExperience() {
        // When a pending record is consumed, the counter stays unchanged. Example: with no pending
        // day 3 or 5 record and a counter of 3, the counter becomes 4.
        if (consumeExperience(2)) {
            return;
        }
        int i = (int) PrefsUtil.get(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", 0);
        PrefsUtil.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", i + 1);
    }

    public void addCastNormalExperience() {
        // Consumes from the same page-type-2 records as addCastExperience, so both kinds of cast
        // use draw on one shared pool.
        if (consumeExperience(2)) {
            return;
        }
        int i = (int) PrefsUtil.get(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM_NORMAL", 0);
        PrefsUtil.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM_NORMAL", i + 1);
    }

    public void addDowExperience() {
        if (consumeExperience(1)) {
            return;
        }
        int i = (int) PrefsUtil.get(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", 0);
        PrefsUtil.put(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", i + 1);
    }

    public void addPlayHdExperience() {
        // PLAY_EXPERIENCES_NUM_HD is not set by resetExperiences, so subscribing does not refill
        // it.
        if (consumeExperience(3)) {
            return;
        }
        int i = (int) PrefsUtil.get(ResourceUtils.getContext(), "PLAY_EXPERIENCES_NUM_HD", 0);
        PrefsUtil.put(ResourceUtils.getContext(), "PLAY_EXPERIENCES_NUM_HD", i + 1);
    }

    public void resetExperiences() {
        // Sets each counter to 3, whatever its earlier value.
        PrefsUtil.put(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", 3);
        PrefsUtil.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", 3);
        PrefsUtil.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM_NORMAL", 3);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public ConfigResponse2.DataBean.Tab9Bean getTab9Config() {
        return tab9Config;
    }

    public List<List<String>> getTabOrderLists() {
        return tabOrderLists;
    }

    public int getRemainingCast() {
        // Example: a counter of 3 and two pending records for days 3 and 5 give 1. The result goes
        // negative when pending records exceed the counter.
        int count = countUsedExperiences(2);
        int totalCount = (int) PrefsUtil.get(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", 0);
        return totalCount - count;
    }

    public int getRemainingCastNormal() {
        // Subtracts the same page-type-2 pending count as getRemainingCast, only from a different
        // counter.
        int count = countUsedExperiences(2);
        int totalCount = (int) PrefsUtil.get(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM_NORMAL", 0);
        return totalCount - count;
    }

    public int getRemainingDow() {
        int count = countUsedExperiences(1);
        int totalCount = (int) PrefsUtil.get(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", 0);
        return totalCount - count;
    }

    public int getRemainingPlayHd() {
        int count = countUsedExperiences(3);
        int totalCount = (int) PrefsUtil.get(ResourceUtils.getContext(), "PLAY_EXPERIENCES_NUM_HD", 0);
        return totalCount - count;
    }

    public void recordActivityTime(Activity activity) {
        // Has the same effect as recordActivityStart: it overwrites activityStartTime, not
        // activityResumeTime.
        if (activity == null) {
            return;
        }
        long now = System.currentTimeMillis();
        activityStartTime = now;
    }

    public boolean isTypeFull() {
        return TextUtils.equals(getSubAvailableNew(), typeFull);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isTypeDaily() {
        return TextUtils.equals(getSubAvailableNew(), typeDaily);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSubscribedType() {
        return (boolean) PrefsUtil.get(ResourceUtils.getContext(), "SUBSCRIBED_TYPE", false);
    }

    public boolean isMttType() {
        // The preference is stored as an int; only the value 1 counts as true.
        return (int) PrefsUtil.get(ResourceUtils.getContext(), "MTT_TYPE", 0) == 1;
    }

    public boolean isTypeNone() {
        return TextUtils.equals(getSubAvailableNew(), typeNone);
    }

    public boolean isFeatureDisabled() {
        return false;
    }

    public boolean checkDownloadResolution(String res, Activity activity) {
        // The server check runs asynchronously and applies later, while the local comparison below
        // runs at once and decides the return value.
        if (activity != null) {
            checkOnlineResolution(res, activity);
        }
        // Both pairs must match. On a match, page type "2" is written and true is returned.
        if (TextUtils.equals(currentResolution, movieResolution) && TextUtils.equals(targetResolution, res)) {
            PrefsUtil.putBoolean(ResourceUtils.getContext(), "DOWNLOAD_MODE", true);
            SubscriptionManager.getInstance().setSubscribed(true);
            PrefsUtil.put(ResourceUtils.getContext(), "MOVIE_TYPE", true);
            PrefsUtil.putString(activity, "OP_PAGE_TYPE", "2");
            return true;
        }
        return false;
    }

    public boolean checkSubResolution(String res) {
        // subResolution starts as null, so this returns false until it is assigned.
        if (TextUtils.equals(subResolution, subResolutionDefault) && TextUtils.equals(targetResolution, res)) {
            SubscriptionManager.getInstance().setSubscribed(true);
            PrefsUtil.put(ResourceUtils.getContext(), "MOVIE_TYPE", true);
            return true;
        }
        return false;
    }

    public boolean isTypeMonthly() {
        return TextUtils.equals(getSubAvailableNew(), typeMonthly);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isTypeYearly() {
        return TextUtils.equals(getSubAvailableNew(), typeYearly);
    }

    public boolean isVip() {
        return isSubscribedAnyChannel();
    }

    // App starts counted by App.onCreate.
    public int getOpenCount() {
        return (int) PrefsUtil.get(ResourceUtils.getContext(), "OPEN_TIMES", 0);
    }

    // Free users (type none) reach the open-count limits sooner.
    public boolean isLowThreshold() {
        return isTypeNone();
    }

    // Saved play progress is resumed for accounts whose lists the server keeps (msync "1").
    public boolean isHistorySync() {
        return TextUtils.equals(SessionManager2.getPersonalInfo().msync, "1");
    }

    // With brand ads on (isPaused), the app's own remove-ads page stands in for the interstitial.
    public void showAlternativeAd() {
        SubscriptionManager2 manager = SubscriptionManager2.getInstance();
        manager.openProduct(App.currentActivity, manager.linkUrl, !TextUtils.isEmpty(manager.linkUrl));
    }

    public boolean isPaidUser() {
        // Returns false only when no channel is subscribed and SUB_AVAILABLE_NEW is "0". Example:
        // with no subscription and the preference unset ("-1"), the result is true.
        if (!getInstance().isSubscribedAnyChannel()) {
            if (isTypeNone()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}
