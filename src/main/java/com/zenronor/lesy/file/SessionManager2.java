/*
 * Manages the signed-in user's state and the caches tied to it. Profiles are stored as a JSON map
 * from uid to UserInfo under "All_PERSONAL_DATA", and the current uid under "PERSONAL_UID". A user
 * counts as logged in only when that uid is non-empty and present in the map, and the role checks
 * read the profile returned by getPersonalInfo. Notices are fetched, tagged by type and stored
 * through AppRepository. syncAll pulls movie lists from the server, and uploadMovieIds pushes the
 * local ones. logout clears the uid and subscription flags, resets local data and signs out of
 * login providers.
 */
package com.zenronor.lesy.file;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.data.bean.DownloadInfo;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.data.bean.MovieConfigResponse;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.SubscribeItem;
import com.zenronor.lesy.data.bean.comment.NoticeListResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.FacebookLoginHelper;
import com.zenronor.lesy.util.GoogleLoginHelper;
import com.zenronor.lesy.util.ListUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.RxBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用户相关的管理接口。
 * 包括所有用户状态和缓存数据在 登录/退出/注销 时候的增删改查
 */
public class SessionManager2 {
    /**
     * The filtering runs on the io scheduler and the result arrives on the main thread. The delete
     * is issued only when at least one notice has a root id, and its result is not observed.
     */
    public static void cleanNotices() {
        //查询本地通知列表，删除 root_id 不为空的通知
        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<Notice.DataBean>, List<Notice.DataBean>>() {
                    @Override
                    public List<Notice.DataBean> call(List<Notice.DataBean> dataBeans) {
                        List<Notice.DataBean> tmp = new ArrayList<>();
                        if (dataBeans != null) {
                            for (Notice.DataBean item : dataBeans) {
                                if (!TextUtils.isEmpty(item.getRoot_id())) {
                                    tmp.add(item);
                                }
                            }
                        }
                        return tmp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Notice.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "onError: " + e);
                    }

                    @Override
                    public void onNext(List<Notice.DataBean> dataBeans) {
                        if (dataBeans.size() > 0)
                            AppRepository.getInstance().deleteNotice(dataBeans)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                    }
                });
    }

    /**
     * Gson builds the map from the JSON text. An empty string yields null rather than an empty
     * map, which callers meet as an exception inside their try blocks.
     */
    public static Map<String, UserInfo> parsePersonalData(String json) {
        Type type = new TypeToken<Map<String, UserInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * For example, "a" and "b" give "a - b".
     */
    private static String joinWithDash(String a, String b) {
        return a + " - " + b;
    }

    public static void fetchNotices() {
        // Failures are ignored, and nothing is stored in that case.
        ApiService.getDateInfo360("0", new ResultCallback() {
            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onSuccess(int i, String s) {
                NoticeListResponse response = GsonUtils.fromJson2(s, NoticeListResponse.class);
                if (response == null || response.getData() == null) {
                    return;
                }
                List<Notice.DataBean> data = response.getData().getList();
                if (data != null && data.size() > 0) {
                    //标识是电影还是TT
                    for (Notice.DataBean notice : data) {
                        // The date string becomes push_time as an int, and an empty date gives 0.
                        if (TextUtils.isEmpty(notice.getDate())) {
                            notice.setPush_time(0);
                        } else {
                            notice.setPush_time(Integer.parseInt(notice.getDate()));
                        }
                        // jobid mirrors the notice id.
                        notice.setJobid(notice.getId());
                        // a_type "1" sets flag "17" and fills the movie id and name from v_id and
                        // title. a_type "2" sets the TT comment flag and TT fields. Any other
                        // a_type leaves the flag and target fields unset.
                        if (TextUtils.equals(notice.getA_type(), "1")) {
                            notice.setFlag("17");
                            notice.setMid(notice.getV_id());
                            notice.setMname(notice.getTitle());
                        } else if (TextUtils.equals(notice.getA_type(), "2")) {
                            notice.setFlag("playTT_Coment");
                            notice.setTTid(notice.getTid());
                            notice.setTTname(notice.getTitle());
                        }
                    }
                    // The whole tagged list is inserted in one call, and the insert result is not
                    // observed.
                    AppRepository.getInstance().insertNotices(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }
            }
        });
    }

    /**
     * Falls back to a blank UserInfo when not logged in or when reading fails, so callers such as
     * isVip can read fields without a null check in those cases.
     */
    public static UserInfo getPersonalInfo() {
        String uid = "";
        UserInfo personalInfo = new UserInfo();
        try {
            // isLoggedIn parses the stored map once, and it is parsed again here to fetch the
            // profile.
            if (isLoggedIn()) {
                uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
                String allJson = PrefsUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
                Map<String, UserInfo> personalmap = parsePersonalData(allJson);
                personalInfo = personalmap.get(uid);
            }
        } catch (Exception e) {
        }

        return personalInfo;
    }

    public static String getUid() {
        return PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
    }

    /**
     * VIP only when the profile's val is exactly 1.
     */
    public static boolean isVip() {
        return SessionManager2.getPersonalInfo().val == 1;
    }

    public static boolean isLoggedIn() {
        try {
            String uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
            String allJson = PrefsUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
            // Both values are required. A uid missing from the map also counts as logged out, and
            // a parse failure falls through to false.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(allJson)) {
                return false;
            }
            Map<String, UserInfo> personalmap = parsePersonalData(allJson);
            if (personalmap.containsKey(uid)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Subscriptions are on offer: the subscription type is not "none".
     */
    public static boolean isPurchaseEnabled() {
        return !SubscriptionManager.getInstance().isTypeNone();
    }

    /**
     * A logged-in subscriber may cancel, whichever channel the subscription came through.
     */
    public static boolean isCancelSubAllowed() {
        return isLoggedIn() && SubscriptionManager.getInstance().isSubscribedAnyChannel();
    }

    /**
     * master "1" and "2" are separate roles, and a null master matches neither.
     */
    public static boolean isMaster1() {
        return TextUtils.equals(SessionManager2.getPersonalInfo().master, "1");
    }

    public static boolean isMaster2() {
        return TextUtils.equals(SessionManager2.getPersonalInfo().master, "2");
    }

    public static void syncAll() {
        fetchNotices();

        // The server lists are fetched only after MovieDownloadManager3 reports that its own sync
        // has finished, while fetchNotices runs independently.
        MovieDownloadManager3.getInstance().syncAll(new MovieDownloadManager3.OnFinishListener() {
            @Override
            public void onFinish() {
                ApiService.getUidInfo312(new ResultCallback() {
                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        MovieConfigResponse response = GsonUtils.fromJson2(s, MovieConfigResponse.class);
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        MovieConfigResponse.DataBean bean = response.getData();
                        MovieDownloadManager3.getInstance().saveRecentList(bean.getMinfo());
                        MovieDownloadManager2.getInstance().saveHistoryList(bean.getTinfo());
                        MovieDownloadManager3.getInstance().saveFavoriteList(bean.getTab1());
                        MovieDownloadManager3.getInstance().saveHistoryList(bean.getTab2());
                        MovieDownloadManager3.getInstance().saveSubscribeList(bean.getTab3());
                    }
                });
            }
        });
    }

    public static void uploadMovieIds() {
        //最近观看列表
        List<String> recentMovies = new ArrayList<>();
        for (RecentMovieItem item : MovieDownloadManager3.getInstance().getRecentMovies()) {
            recentMovies.add(item.getMovieId());
        }
        String[] recentArray = ListUtils.listToArray(recentMovies);

        //历史播放列表
        List<String> historyMovies = new ArrayList<>();
        for (HistoryBean item : MovieDownloadManager2.getInstance().getAllHistory()) {
            historyMovies.add(item.getMovieId());
        }
        String[] historyArray = ListUtils.listToArray(historyMovies);

        //收藏列表
        List<String> favoriteMovies = new ArrayList<>();
        for (FavoriteMovie item : MovieDownloadManager3.getInstance().getFavorites()) {
            // Favorites with videofrom 2 are sent without their TV suffix. The other lists send
            // ids unchanged.
            if (item.videofrom == 2) {
                favoriteMovies.add(MovieDownloadManager2.getInstance().removeTvSuffix(item.getMovieId()));
            } else {
                favoriteMovies.add(item.getMovieId());
            }
        }
        String[] favoriteArray = ListUtils.listToArray(favoriteMovies);

        //下载列表
        List<String> downloadMovies = new ArrayList<>();
        for (DownloadInfo item : MovieDownloadManager3.getInstance().getDownloadInfos()) {
            downloadMovies.add(item.getMovieId());
        }
        String[] downloadArray = ListUtils.listToArray(downloadMovies);

        //订阅列表
        List<String> subscribeMovies = new ArrayList<>();
        for (SubscribeItem item : MovieDownloadManager3.getInstance().getSubscribes()) {
            subscribeMovies.add(item.getMovieId());
        }
        String[] subscribeArray = ListUtils.listToArray(subscribeMovies);

        // Arrays.toString joins with a comma and a space and adds no quotes, so ids m1 and m2 are
        // sent as "[m1, m2]". A null array from listToArray is sent as "[]", and the response is
        // ignored.
        ApiService.uploadMovieIds310(
                recentArray == null ? "[]" : Arrays.toString(recentArray),
                historyArray == null ? "[]" : Arrays.toString(historyArray),
                favoriteArray == null ? "[]" : Arrays.toString(favoriteArray),
                downloadArray == null ? "[]" : Arrays.toString(downloadArray),
                subscribeArray == null ? "[]" : Arrays.toString(subscribeArray),
                new ResultCallback() {
                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onSuccess(int i, String s) {

                    }
                }
        );
    }

    public static void saveLoginInfo(LoginResponse response, UserInfo personalInfo) {
        // Without a response, the profile is stored under its own uid unchanged. With one, the
        // response's uid wins, and an empty uid returns before anything is written.
        String uid = personalInfo.uid;
        if (response != null) {
            uid = response.data.uid;
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            // The caller's UserInfo object is changed in place before it is stored.
            personalInfo.uid = uid;
            personalInfo.fid = response.data.fid;
            personalInfo.master = response.data.master;
            personalInfo.val = response.data.val;
            personalInfo.pid = response.data.pid;
            personalInfo.sub = response.data.sub;
            personalInfo.pn = response.data.pn;
            personalInfo.expires_date_ms = response.data.expires_date_ms;
        }

        try {
            String allJson = PrefsUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
            // Merges into the existing map so other users' profiles are kept. The current uid is
            // written only after the map.
            Map<String, UserInfo> personalmap = parsePersonalData(allJson);
            personalmap.put(uid, personalInfo);
            String json = GsonUtils.mapToJson(personalmap);
            PrefsUtil.putString(App.getContext(), "All_PERSONAL_DATA", json);
            PrefsUtil.putString(App.getContext(), "PERSONAL_UID", uid);
        } catch (Exception e) {
            // Reached when the stored JSON is empty or unreadable, so that parsing gives null or
            // throws; a fresh map holding only this profile replaces it.
            try {
                Map<String, UserInfo> personalmap = new HashMap<>();
                personalmap.put(uid, personalInfo);
                String json = GsonUtils.mapToJson(personalmap);
                PrefsUtil.putString(App.getContext(), "All_PERSONAL_DATA", json);
                PrefsUtil.putString(App.getContext(), "PERSONAL_UID", uid);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Only a flag of exactly "1" logs out, and only while a user is logged in. showWelcome is
     * true, so "User_SignOut" is posted.
     */
    public static void logoutIfRequested(String logoutFlag) {
        if (TextUtils.equals("1", logoutFlag) && isLoggedIn()) {
            logout(true);
        }
    }

    public static void logout(boolean showWelcome) {
        // Read before the clear below so the server call gets the outgoing uid. Its result is
        // ignored.
        String uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
        ApiService.getUserInfo28(uid, new ResultCallback() {
            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onSuccess(int i, String s) {

            }
        });
        // Clearing the uid is what makes isLoggedIn false. The profile map under
        // "All_PERSONAL_DATA" is kept, so a later saveLoginInfo for the same uid replaces that
        // entry.
        PrefsUtil.putString(App.getContext(), "PERSONAL_UID", "");
        PrefsUtil.putString(App.getContext(), "PERSONAL_FavPlid", "");
        SubscriptionManager.getInstance().setGoogleSubscribed(false);
        SubscriptionManager.getInstance().setStripSubscribed(false);

        DataResetHelper.resetData(App.getContext());

        // Only the sign-out event depends on showWelcome; all the clearing above runs either way.
        if (showWelcome) {
            RxBus.getInstance().post("User_SignOut");
        }
        // Any exception in the provider sign-outs, the sync or the notice cleanup is swallowed,
        // and the steps after the failing one are skipped.
        try {
            //注销时注销登录方式
            if (GoogleLoginHelper.getInstance(null) != null && GoogleLoginHelper.getInstance(null).isSignedIn()) {
                GoogleLoginHelper.getInstance(null).signOut();
            }
            FacebookLoginHelper.logOutFacebook();

            // Syncs with no finish listener, then calls cleanNotices, whose delete runs
            // asynchronously and may finish after logout returns.
            MovieDownloadManager3.getInstance().syncAll(null);

            //注销后，清理通知
            cleanNotices();
        } catch (Exception e) {
        }
    }
}
