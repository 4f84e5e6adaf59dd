/*
 * Builds and sends the app's backend requests as static methods that return nothing and report
 * results only through the callback they are given. Most methods append a path to
 * HttpClient.getApiHost(), fill an xUtils RequestParams with form keys, and pass it to
 * HttpClient.requestPost with the caller's ResultCallback and a label string. The class holds no
 * state of its own. Values beyond the arguments are read at call time from SessionManager2 (uid
 * and personal info), PrefsUtil stores, SubscriptionManager purchases, FeedbackSyncManager and
 * device helpers. testNetConnect and fetchStringCallback call HttpClient.testNetConnect on a
 * ThreadUtils background thread, getInfo165 uses requestGet with an absolute URL, and fetchRequest
 * downloads to a file through HttpClient.downloadFile. The label often matches the numeric path
 * but not always, and several methods share a path or a label.
 */
package com.zenronor.lesy.api;

import android.text.TextUtils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.cache.FeedbackSyncManager;
import com.zenronor.lesy.core.manager.billing.SubscriptionManager;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.ParamsBean;
import com.zenronor.lesy.util.ChannelUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 服务请求事件
 */
public class ApiService {
    // uid返回用户信息
    public static void getUserInfo115(String uid, ResultCallback resultCallback) {
        // The host is read from HttpClient on every call and not kept in this class, so a host H
        // gives H/115/. The label "getUserInfo" is the third argument to requestPost and is
        // separate from the path.
        String url = HttpClient.getApiHost() + "/115/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        HttpClient.requestPost(params, resultCallback, "getUserInfo");
    }

    // 更改密码
    public static void resetPasswordApp117(String email, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/117/";
        RequestParams params = new RequestParams(url);
        // app_id comes from the integer resource R.integer.APP_ID through App.getContext(), so the
        // application context must exist before this runs. getAppInfo84 sends the same value.
        params.addParameter("app_id", App.getContext().getResources().getInteger(R.integer.APP_ID));
        params.addParameter("email", email);
        HttpClient.requestPost(params, resultCallback, "resetPassword");
    }

    /**
     * Sends the caller's yid alone to path 125, labelled "125".
     */
    public static void getYidInfo125(String yid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/125/";
        RequestParams params = new RequestParams(url);
        params.addParameter("yid", yid);
        HttpClient.requestPost(params, resultCallback, "125");
    }

    /**
     * Requests link details for a tt item. api_ver is fixed at 1 here, while getTtInfo151 sends 6.
     * detail_from "7" and mheader HttpClient.DEFAULT_TYPE are constants shared with
     * getLinkInfo146.
     */
    public static void getLinkInfo150(String ttLink, String ttId, String ttQuality, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/150/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_link", ttLink);
        params.addParameter("tt_id", ttId);
        params.addParameter("api_ver", 1);
        params.addParameter("tt_quality", ttQuality);
        params.addParameter("detail_from", "7");
        params.addParameter("mheader", HttpClient.DEFAULT_TYPE);
        HttpClient.requestPost(params, resultCallback, "150");

    }

    /**
     * Unsigned form of path 151: it sends only tt_id and api_ver 6, whereas getTtInfoSigned151
     * adds unixtime and sig.
     */
    public static void getTtInfo151(String ttId, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/151/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_id", ttId);
        params.addParameter("api_ver", 6);

        HttpClient.requestPost(params, resultCallback, "151");
    }

    /**
     * Email form of path 286: email, pwd and code, with the caller's int flags under type and
     * thridparty_g. loginSignUpPhone286 uses the same path and label, and loginSignUpTp286 adds
     * third-party fields.
     */
    public static void loginSignUp286(int type, String email, String pwd, int thirdPartyG, String code,
                                      ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/286/";
        RequestParams params = new RequestParams(url);
        params.addParameter("type", type);
        params.addParameter("email", email);
        params.addParameter("pwd", pwd);
        params.addParameter("thridparty_g", thirdPartyG);
        params.addParameter("code", code);
        HttpClient.requestPost(params, resultCallback, "toLoginSignUp");
    }

    /**
     * Phone form of path 286. The verification value goes under the key code2, whereas the email
     * form uses code.
     */
    public static void loginSignUpPhone286(int type, String phone, String pwd, int thirdPartyG, String code2,
                                           ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/286/";
        RequestParams params = new RequestParams(url);
        params.addParameter("type", type);
        params.addParameter("phone", phone);
        params.addParameter("pwd", pwd);
        params.addParameter("thridparty_g", thirdPartyG);
        params.addParameter("code2", code2);
        HttpClient.requestPost(params, resultCallback, "toLoginSignUp");
    }

    /**
     * Both 324 methods post to the same path with label "toForgotPwd". This one keys the account
     * by phone and resetPasswordMail324 by mail.
     */
    public static void resetPasswordPhone324(String phone, String code, String pwd,
                                             ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/324/";
        RequestParams params = new RequestParams(url);
        params.addParameter("phone", phone);
        params.addParameter("code", code);
        params.addParameter("pwd", pwd);
        HttpClient.requestPost(params, resultCallback, "toForgotPwd");
    }

    public static void resetPasswordMail324(String email, String code, String pwd,
                                            ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/324/";
        RequestParams params = new RequestParams(url);
        // The address goes under mail, not email as in the 286 login methods.
        params.addParameter("mail", email);
        params.addParameter("code", code);
        params.addParameter("pwd", pwd);
        HttpClient.requestPost(params, resultCallback, "toForgotPwd");
    }

    /**
     * Third-party form of path 286. It sends both gmail and email, the tp_tpid, tp_face and
     * tp_name values, and two stored flags read at call time.
     */
    public static void loginSignUpTp286(int type, String email, String gmail, String pwd, int thirdPartyG,
                                        String tpTpid, String tpFace, String tpName, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/286/";
        RequestParams params = new RequestParams(url);
        params.addParameter("type", type);
        params.addParameter("gmail", gmail);
        params.addParameter("email", email);
        params.addParameter("pwd", pwd);
        params.addParameter("thridparty_g", thirdPartyG);
        params.addParameter("tp_tpid", tpTpid);
        params.addParameter("tp_face", tpFace);
        params.addParameter("tp_name", tpName);
        // PrefsUtil.get returns an Object, and it is cast to boolean here. The default of false
        // keeps the cast valid when the key was never stored. A value stored under this key as
        // another type would fail at this cast.
        params.addParameter("ms", (boolean) PrefsUtil.get(App.getContext(), "MOVIE_TYPE", false) ? 1 : 0);
        // This flag is read through PrefsUtil, not PrefsUtil, so the two flags may sit in different
        // stores.
        params.addParameter("ds", PrefsUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false) ? 1 : 0);
        // With MOVIE_TYPE stored true and DOWNLOAD_MODE absent, the request carries ms=1 and ds=0.
        HttpClient.requestPost(params, resultCallback, "toLoginSignUp");
    }

    /**
     * Sends mail and a string type to path 285 under the forgot-password label. sendMailCode285
     * posts to the same path with only mail and the login label.
     */
    public static void getMailInfo285(String email, String type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/285/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mail", email);
        params.addParameter("type", type);
        HttpClient.requestPost(params, resultCallback, "toForgotPwd");
    }

    /**
     * v_type is an int here, while getVideoInfo163 passes it as a string under the same key name.
     */
    public static void submitVideoLink164(String vid, String vurl, int vtype, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/164/";
        RequestParams params = new RequestParams(url);
        params.addParameter("v_id", vid);
        params.addParameter("v_link", vurl);
        params.addParameter("v_type", vtype);
        HttpClient.requestPost(params, resultCallback, "164");
    }

    public static void getVideoInfo163(String vid, String vtype, ResultCallback resultCallback) {
        // Looks up a video by v_id and a string v_type on path 163.
        String url = HttpClient.getApiHost() + "/163/";
        RequestParams params = new RequestParams(url);
        params.addParameter("v_id", vid);
        params.addParameter("v_type", vtype);
        HttpClient.requestPost(params, resultCallback, "163");
    }

    /**
     * checklink goes out under the key source. type is a caller-chosen int.
     */
    public static void postContent201(String content, int type, String checklink, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/201/";
        RequestParams params = new RequestParams(url);
        params.addParameter("content", content);
        params.addParameter("type", type);
        params.addParameter("source", checklink);
        HttpClient.requestPost(params, resultCallback, "201");
    }

    /**
     * Posts to path 258 but passes the label "164", the same label that submitVideoLink164 uses.
     */
    public static void postContent258(String content, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/258/";
        RequestParams params = new RequestParams(url);
        params.addParameter("content", content);
        params.addParameter("type", type);
        HttpClient.requestPost(params, resultCallback, "164");
    }

    /**
     * The flag argument is sent under the key type.
     */
    public static void getPhoneType334(String phone, int flag, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/334/";
        RequestParams params = new RequestParams(url);
        params.addParameter("phone", phone);
        params.addParameter("type", flag);
        HttpClient.requestPost(params, resultCallback, "334");
    }

    //搜索	205
    public static void searchPaged205(String key, int page, ResultCallback resultCallback) {
        // page_size is fixed at 30, stageflag at 2 and v_type at 0, so only keyword and page vary
        // between calls.
        String url = HttpClient.getApiHost() + "/205/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", key);
        params.addParameter("page", page);
        params.addParameter("page_size", 30);
        params.addParameter("stageflag", 2);
        params.addParameter("v_type", 0);
        HttpClient.requestPost(params, resultCallback, "205");
    }

    //关键词搜索	148
    public static void searchVideosBasic(String key, int page, ResultCallback resultCallback) {
        // Posts to path 148 with label "149", and sp_src is a fixed comma list. searchVideosPaged
        // sends the same request plus the caller's v_type.
        String url = HttpClient.getApiHost() + "/148/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", key);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", 2);
        HttpClient.requestPost(params, resultCallback, "149");
    }

    /**
     * Same keys and label as searchVideosBasic, with v_type appended last.
     */
    public static void searchVideosPaged(String key, int page, int v_type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/148/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", key);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", 2);
        params.addParameter("v_type", v_type);
        HttpClient.requestPost(params, resultCallback, "149");
    }

    /**
     * url is a relative path appended to the host. Because the parameter itself is reassigned, the
     * label stays "153" whatever path is used. getParamPage passes the relative path as the label
     * instead.
     */
    public static void getParamPage153(String url, ArrayList<ParamsBean.Params> params, int page, int mPageSize, ResultCallback resultCallback) {
        url = HttpClient.getApiHost() + url;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("page", page);
        requestParams.addParameter("page_size", mPageSize);

        // A null or empty list adds nothing beyond page and page_size. Otherwise each entry adds
        // getKey1 as a key with getVal1 as its value, in list order, after the two paging keys.
        if (params != null && params.size() > 0) {
            for (ParamsBean.Params params1 : params) {
                requestParams.addParameter(params1.getKey1(), params1.getVal1());
            }
        }

        HttpClient.requestPost(requestParams, resultCallback, "153");
    }

    /**
     * With url "/153/" this posts to the host plus /153/ and labels the request "/153/", not "153"
     * as getParamPage153 would.
     */
    public static void getParamPage(String url, ArrayList<ParamsBean.Params> params, int page, int mPageSize, ResultCallback resultCallback) {
        String fullUrl = HttpClient.getApiHost() + url;
        RequestParams requestParams = new RequestParams(fullUrl);
        requestParams.addParameter("page", page);
        requestParams.addParameter("page_size", mPageSize);

        if (params != null && params.size() > 0) {
            for (ParamsBean.Params params1 : params) {
                requestParams.addParameter(params1.getKey1(), params1.getVal1());
            }
        }

        // The relative path, not fullUrl, is passed as the label.
        HttpClient.requestPost(requestParams, resultCallback, url);
    }

    /**
     * The keyword argument travels under id, unixtime under ctime and sig under datetag. page_size
     * 30, stageflag 3 and p1 3 are fixed.
     */
    public static void getStageList250(String keyword, long unixtime, String sig, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/250/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", keyword);
        params.addParameter("page_size", 30);
        params.addParameter("stageflag", 3);
        params.addParameter("ctime", unixtime);
        params.addParameter("datetag", sig);
        params.addParameter("p1", 3);
        HttpClient.requestPost(params, resultCallback, "250");
    }

    /**
     * A null or empty id returns before any request is built, and the callback is never called in
     * that case. Callers must not wait on it for such input.
     */
    public static void getDetailById1(String id, ResultCallback resultCallback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String urlCallback = HttpClient.getApiHost() + "/1/";
        RequestParams params = new RequestParams(urlCallback);
        params.addParameter("id", id);
        HttpClient.requestPost(params, resultCallback, "1");
    }

    public static void getIdSigned317(String id, String unixtime, String sig, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/317/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        // 仅在有签名时附带时间戳和签名
        if (!TextUtils.isEmpty(sig)) {
            // TextUtils.isEmpty treats null and "" alike, so sig=null sends id alone. unixtime is
            // not checked and goes out as given whenever sig is set.
            params.addParameter("unixtime", unixtime);
            params.addParameter("sig", sig);
        }


        HttpClient.requestPost(params, resultCallback, "317");
    }

    /**
     * pageIndex and mPageSize go out as page and page_size. There is no sp_src or stageflag here,
     * unlike getIdPage252.
     */
    public static void getIdPage218(String id, int pageIndex, int mPageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/218/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        params.addParameter("page", pageIndex);
        params.addParameter("page_size", mPageSize);
        HttpClient.requestPost(params, resultCallback, "218");
    }


    /**
     * Paged list for an id with sp_src fixed to m_123,m_mflx, stageflag 3 and p1 3.
     */
    public static void getIdPage252(String id, int page, int mPageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/252/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("page_size", mPageSize);
        params.addParameter("stageflag", 3);
        params.addParameter("p1", 3);
        HttpClient.requestPost(params, resultCallback, "252");
    }

    /**
     * uid comes from SessionManager2.getUid() at call time, not from the caller. getUidP1Info300
     * posts to the same path with an extra p1.
     */
    public static void getUidInfo300(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/300/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "300");
    }

    public static void getUidInfo312(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/312/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "312");
    }

    /**
     * The fid argument is sent under the key id, together with the session uid.
     */
    public static void getIdUidInfo311(String fid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/311/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("id", fid);
        HttpClient.requestPost(params, resultCallback, "311");
    }

    public static void getTabInfo313(String id, String tabNo, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/313/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("id", id);
        params.addParameter("tab", tabNo);
        HttpClient.requestPost(params, resultCallback, "313");
    }

    /**
     * The sig argument is sent under the key id, not sig. postSig318 sends a real sig key and
     * reuses this method's label "314".
     */
    public static void postTab314(String sig, String tabNo, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/314/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("uid", SessionManager2.getUid());
        requestParams.addParameter("id", sig);
        requestParams.addParameter("tab", tabNo);
        HttpClient.requestPost(requestParams, resultCallback, "314");
    }

    /**
     * Top-level reply on path 351. uid and uname come from the caller rather than the session.
     * postReplyFull351 sends the same keys plus sid and tid.
     */
    public static void postReply351(String a_type, String uid, String v_id, String content, String uname, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/351/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("uid", uid);
        requestParams.addParameter("content", content);
        requestParams.addParameter("uname", uname);
        requestParams.addParameter("a_type", a_type);
        requestParams.addParameter("v_id", v_id);
        HttpClient.requestPost(requestParams, resultCallback, "351");
    }

    /**
     * Same five keys as postReply351, with sid and tid added after them, on the same path and
     * label.
     */
    public static void postReplyFull351(String a_type, String uid, String v_id, String content, String uname, String sid, String tid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/351/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("uid", uid);
        requestParams.addParameter("content", content);
        requestParams.addParameter("uname", uname);
        requestParams.addParameter("a_type", a_type);
        requestParams.addParameter("v_id", v_id);
        requestParams.addParameter("sid", sid);
        requestParams.addParameter("tid", tid);
        HttpClient.requestPost(requestParams, resultCallback, "351");
    }

    /**
     * Unlike the other methods, url is used as given with no host prefix, and the request goes
     * through requestGet, so url must be a complete address. getSourceInfo165 shares the label
     * "165" but posts to the host's /165/ path.
     */
    public static void getInfo165(String url, ResultCallback resultCallback) {
        RequestParams params = new RequestParams(url);
        HttpClient.requestGet(params, resultCallback, "165");
    }

    /**
     * Posts to path 192 with label "181", the label getInfo181 also uses.
     */
    public static void getInfo192(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/192/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "181");
    }

    public static void getInfo247(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/247/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "247");
    }

    //app connect test, 结果回到主线程
    public static void testNetConnect(String url, ResultCallback resultCallback) {
        // HttpClient.testNetConnect is called off the main thread through
        // ThreadUtils.runInBackground. Only the callback step is posted back with runOnMain.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String result = HttpClient.testNetConnect(url);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result counts as failure, with code -1 and message
                        // "connect fail". Any other string is passed whole to onSuccess with code
                        // 0.
                        if (TextUtils.isEmpty(result)) {
                            resultCallback.onFailed(-1, "connect fail");
                        } else {
                            resultCallback.onSuccess(0, result);
                        }

                    }
                });
            }
        });
    }

    public static void getAdTimeInfo124(String fbid, List<String> list, String content, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/124/";
        RequestParams params = new RequestParams(url);
        // Each list entry becomes data_i in order; for example ["a","b"] gives data_0=a and
        // data_1=b. An empty list adds no data_ keys. The list must not be null, because size() is
        // called on it.
        for (int i = 0; i < list.size(); i++) {
            String dataS = list.get(i);
            params.addParameter("data_" + i, dataS);
        }
        // content goes out as sparams and fbid as yid. The label "getAdTimeTimesInfo" is also used
        // by getAppInfo84.
        params.addParameter("sparams", content);
        params.addParameter("yid", fbid);
        HttpClient.requestPost(params, resultCallback, "getAdTimeTimesInfo");
    }

    /**
     * The feedback path 5 attaches the first purchase's token when any purchase exists. It also
     * attaches the stored FCM registration id and the newest update time of the stored feedback.
     */
    public static void sendFeedback5(int typed, String yid, int source, String cclang, String content, String mail, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/5/";
        RequestParams params = new RequestParams(url);
        params.addParameter("fb_type", typed);
        params.addParameter("yid", yid);
        params.addParameter("content", content);
        params.addParameter("mail", mail);
        params.addParameter("msource", source);
        params.addParameter("cclang", cclang);
        // getPurchases() is called twice, once for the size check and once for the token. Only
        // index 0 is read, so with three purchases only the first token is sent, and with none the
        // ptoken key is absent.
        if (SubscriptionManager.getInstance().getPurchases().size() > 0) {
            params.addParameter("ptoken", SubscriptionManager.getInstance().getPurchases().get(0).getPurchaseToken());
        }
        // A missing preference key falls back to "", so ftoken and securitypatch are present even
        // when empty. The FCM key is read through ResourceUtils.getContext(), and IDFA through
        // App.getContext().
        params.addParameter("ftoken", PrefsUtil.getString(ResourceUtils.getContext(), "FCM_REGID", ""));
        params.addParameter("update_time", FeedbackSyncManager.getInstance().getUpdateTime());
        // The stored IDFA preference is sent under the key securitypatch.
        params.addParameter("securitypatch", PrefsUtil.getString(App.getContext(), "IDFA", ""));
        HttpClient.requestPost(params, resultCallback, "5");
    }

    /**
     * Shorter form of path 5. It adds the same ptoken, ftoken, update_time and securitypatch
     * values as sendFeedback5, but has no msource or cclang.
     */
    public static void sendFeedbackMail5(int typed, String yid, String mail, String content, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/5/";
        RequestParams params = new RequestParams(url);
        params.addParameter("fb_type", typed);
        params.addParameter("yid", yid);
        params.addParameter("mail", mail);
        params.addParameter("content", content);
        if (SubscriptionManager.getInstance().getPurchases().size() > 0) {
            params.addParameter("ptoken", SubscriptionManager.getInstance().getPurchases().get(0).getPurchaseToken());
        }
        params.addParameter("ftoken", PrefsUtil.getString(ResourceUtils.getContext(), "FCM_REGID", ""));
        params.addParameter("update_time", FeedbackSyncManager.getInstance().getUpdateTime());
        params.addParameter("securitypatch", PrefsUtil.getString(App.getContext(), "IDFA", ""));
        HttpClient.requestPost(params, resultCallback, "5");
    }

    /**
     * gid is sent as gp, mode as channel and update as oper. All values are strings passed through
     * unchanged.
     */
    public static void sendPurchase323(String uid, String gid, String amount, String mode, String update, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/323/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("gp", gid);
        params.addParameter("amount", amount);
        params.addParameter("channel", mode);
        params.addParameter("oper", update);
        HttpClient.requestPost(params, resultCallback, "323");
    }

    /**
     * Posts to path 322 with label "321". reportGroupInfo321 posts to path 321 with the same
     * label.
     */
    public static void getGpInfo321(String uid, String gid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/322/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("gp", gid);
        HttpClient.requestPost(params, resultCallback, "321");
    }

    /**
     * Sends two uid and gp pairs. channel "1", oper "2" and p1 "1" are fixed strings, whereas
     * sendPurchase323 takes channel and oper from the caller.
     */
    public static void reportGroupInfo321(String uid, String uid2, String gp1, String gp2, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/321/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("uid2", uid2);
        params.addParameter("gp1", gp1);
        params.addParameter("gp2", gp2);
        params.addParameter("channel", "1");
        params.addParameter("oper", "2");
        params.addParameter("p1", "1");
        HttpClient.requestPost(params, resultCallback, "321");
    }

    /**
     * Always asks for page 1 with 30 items. getGenrePage232 is the caller-paged form on path 232.
     */
    public static void getGenreInfo231(String g1, String g2, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/231/";
        RequestParams params = new RequestParams(url);
        params.addParameter("g1", g1);
        params.addParameter("g2", g2);
        params.addParameter("page", 1);
        params.addParameter("page_size", 30);
        HttpClient.requestPost(params, resultCallback, "231");
    }

    public static void getGenrePage232(String g1, String g2, int index, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/232/";
        RequestParams params = new RequestParams(url);
        params.addParameter("g1", g1);
        params.addParameter("g2", g2);
        params.addParameter("page", index);
        params.addParameter("page_size", pageSize);
        HttpClient.requestPost(params, resultCallback, "232");
    }

    /**
     * The five id lists go out under short keys: m1 recent, t1 history, f1 favourites, f2 downloads
     * and f3 subscriptions.
     */
    public static void uploadMovieIds310(String recentIds, String historyIds, String favoriteIds, String downloadIds, String subscribeIds, ResultCallback resultCallback) {
        // uid is taken from the session. The five id strings are passed through as given, so the
        // caller decides their format.
        String url = HttpClient.getApiHost() + "/310/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("m1", recentIds);
        params.addParameter("t1", historyIds);
        params.addParameter("f1", favoriteIds);
        params.addParameter("f2", downloadIds);
        params.addParameter("f3", subscribeIds);
        HttpClient.requestPost(params, resultCallback, "310");
    }

    /**
     * Methods 309, 303, 308 and 335 all send pid plus the session uid and differ only in path and
     * label.
     */
    public static void getPidInfo309(String pid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/309/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "309");
    }

    public static void getPidInfo303(String pid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/303/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "303");
    }

    public static void getPidInfo308(String pid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/308/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "308");

    }

    /**
     * The tian argument is sent under the key trial.
     */
    public static void getPidTrialInfo299(String tian, String pid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/299/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("trial", tian);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "299");
    }

    /**
     * The label "new_feedback" is shared by paths 330, 331, 328 and 329.
     */
    public static void submitFeedback330(String fbid, String content, String uid, String title, String username, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/330/";
        RequestParams params = new RequestParams(url);
        params.addParameter("fbid", fbid);
        params.addParameter("content", content);
        params.addParameter("uid", uid);
        params.addParameter("title", title);
        params.addParameter("username", username);

        HttpClient.requestPost(params, resultCallback, "new_feedback");

    }

    /**
     * Posts to path 331 with no parameters, under the shared "new_feedback" label.
     */
    public static void getInfo331(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/331/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "new_feedback");
    }

    /**
     * Posts to path 328 with no parameters, under the same label as 331.
     */
    public static void getInfo328(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/328/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "new_feedback");
    }

    /**
     * Sends only fbid to path 329, still under "new_feedback".
     */
    public static void getFbInfo329(String fbid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/329/";
        RequestParams params = new RequestParams(url);
        params.addParameter("fbid", fbid);
        HttpClient.requestPost(params, resultCallback, "new_feedback");
    }

    /**
     * share_desc is always sent as an empty string.
     */
    public static void getShareInfo78(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/78/";
        RequestParams params = new RequestParams(url);
        params.addParameter("share_desc", "");
        HttpClient.requestPost(params, resultCallback, "78");
    }

    public static void getPagedInfo167(int page, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/167/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.requestPost(params, resultCallback, "167");
    }

    /**
     * Posts to path 226 with label "206".
     */
    public static void getPagedInfo206(int page, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/226/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.requestPost(params, resultCallback, "206");
    }

    /**
     * sp_src and stageflag are fixed at m_123,m_mflx and 2, so only page and page_size vary.
     */
    public static void getPagedInfo245(int page, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/245/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("stageflag", 2);
        HttpClient.requestPost(params, resultCallback, "245");
    }

    /**
     * p1 is fixed at 1, and no other key is sent.
     */
    public static void getP1Info182(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/182/";
        RequestParams params = new RequestParams(url);
        params.addParameter("p1", 1);
        HttpClient.requestPost(params, resultCallback, "182");
    }

    public static void getInfo230(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/230/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "230");
    }

    public static void getInfo194(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/194/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "194");
    }

    public static void getInfo295(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/295/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "295");

    }

    public static void getInfo333(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/333/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "333");
    }

    /**
     * The session uid is added here. id and del are caller strings passed through unchanged.
     */
    public static void postDelete315(String id, String del, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/315/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("id", id);
        params.addParameter("del", del);
        HttpClient.requestPost(params, resultCallback, "315");
    }

    /**
     * Six methods pass the label "345" while posting to paths 345 through 350, one path each. This
     * one uses 347 with sid and type, getIdInfo345 uses 346, getSidType345 uses 348, getSidInfo345
     * uses 345, getSidInfo349 uses 349, and updateOper345 uses 350.
     */
    public static void getSidTypeInfo345(String sign, int pf, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/347/";
        RequestParams params = new RequestParams(url);
        params.addParameter("sid", sign);
        params.addParameter("type", pf);
        HttpClient.requestPost(params, resultCallback, "345");
    }

    public static void getIdInfo345(String sign, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/346/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", sign);
        HttpClient.requestPost(params, resultCallback, "345");
    }

    public static void getSidType345(String sign, int pg, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/348/";
        RequestParams params = new RequestParams(url);
        params.addParameter("sid", sign);
        params.addParameter("type", pg);
        HttpClient.requestPost(params, resultCallback, "345");
    }

    public static void getSidInfo345(String sign, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/345/";
        RequestParams params = new RequestParams(url);
        params.addParameter("sid", sign);
        HttpClient.requestPost(params, resultCallback, "345");
    }

    /**
     * The pid argument is sent under the key uid, and pf under oper.
     */
    public static void updateOper345(String pid, int pf, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/350/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", pid);
        params.addParameter("oper", pf);
        HttpClient.requestPost(params, resultCallback, "345");
    }

    /**
     * This posts to path 219 and is tagged "158".
     */
    public static void getTypeInfo219(int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/219/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("type", type);
        HttpClient.requestPost(requestParams, resultCallback, "158");
    }

    /**
     * Posts to path 158 with no parameters and shares the label "158" with getTypeInfo219.
     */
    public static void getInfo158(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/158/";
        RequestParams params = new RequestParams(url);
        HttpClient.requestPost(params, resultCallback, "158");
    }

    /**
     * Each filter goes out under a server key: mCastId as castid, mShowtype as type, mOrderby as
     * orderby, mPubdate as pubdate and mCountry as cntyno.
     */
    public static void getFilteredList187(int mPageIndex, int mPageSize, String mCastId, String mShowtype, String mOrderby, String mGenre, String mPubdate, String mCountry, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/187/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("castid", mCastId);
        requestParams.addParameter("type", mShowtype);
        requestParams.addParameter("orderby", mOrderby);
        requestParams.addParameter("page", mPageIndex);
        requestParams.addParameter("page_size", mPageSize);
        requestParams.addParameter("genre", mGenre);
        requestParams.addParameter("pubdate", mPubdate);
        requestParams.addParameter("cntyno", mCountry);
        HttpClient.requestPost(requestParams, resultCallback, "187");
    }

    /**
     * Signed detail request on a named path instead of a number. As in getIdSigned317, unixtime
     * and sig are added only when sig is non-empty. It shares the label "169" and the tvid key
     * with getTvInfo169.
     */
    public static void getTtDetailSigned169(String tid, String unixtime, String sig, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/myf_ttdetail/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("tvid", tid);
        if (!TextUtils.isEmpty(sig)) {
            params.addParameter("unixtime", unixtime);
            params.addParameter("sig", sig);
        }
        HttpClient.requestPost(params, resultCallback, "169");
    }

    public static void getPidInfo335(String pid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/335/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", SessionManager2.getUid());
        HttpClient.requestPost(params, resultCallback, "335");
    }

    public static void getTvInfo169(String id, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/169/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tvid", id);
        HttpClient.requestPost(params, resultCallback, "169");
    }

    /**
     * uid is "0" when the session is not logged in, and also when it is logged in but
     * getPersonalInfo() returns null. So the uid key is always present.
     */
    public static void getTtInfo202(String tid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/202/";
        RequestParams params = new RequestParams(url);
        params.addParameter("p1", "1");
        params.addParameter("tt_id", tid);
        if (SessionManager2.isLoggedIn()) {
            params.addParameter("uid", SessionManager2.getPersonalInfo() != null ? SessionManager2.getPersonalInfo().uid : "0");
        } else {
            params.addParameter("uid", "0");
        }
        HttpClient.requestPost(params, resultCallback, "202");
    }

    public static void getFidMail282(String mail, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/282/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mail", mail);
        // getPersonalInfo() is dereferenced directly here and in getUserFid327, getUidFid284 and
        // getFidMail283. Loaded personal info is therefore a precondition of these four calls.
        params.addParameter("fid", SessionManager2.getPersonalInfo().fid);
        HttpClient.requestPost(params, resultCallback, "282");
    }

    public static void getUserFid327(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/327/";
        RequestParams params = new RequestParams(url);
        // uid comes from getPersonalInfo().uid here, not from SessionManager2.getUid().
        params.addParameter("uid", SessionManager2.getPersonalInfo().uid);
        params.addParameter("fid", SessionManager2.getPersonalInfo().fid);
        HttpClient.requestPost(params, resultCallback, "327");
    }

    public static void getUidFid284(String uid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/284/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("fid", SessionManager2.getPersonalInfo().fid);
        HttpClient.requestPost(params, resultCallback, "284");
    }

    public static void getFidMail283(String mail, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/283/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mail", mail);
        params.addParameter("fid", SessionManager2.getPersonalInfo().fid);
        HttpClient.requestPost(params, resultCallback, "283");
    }

    /**
     * Sends m_id and detail_from with the same "0" uid fallback as getTtInfo202. It has no
     * signature and no api_ver, unlike getDetailSigned144 on the same path.
     */
    public static void getMainInfoFrom144(String m_id, String detail_from, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/144/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("m_id", m_id);
        requestParams.addParameter("detail_from", detail_from);
        if (SessionManager2.isLoggedIn()) {
            requestParams.addParameter("uid", SessionManager2.getPersonalInfo() != null ? SessionManager2.getPersonalInfo().uid : "0");
        } else {
            requestParams.addParameter("uid", "0");
        }
        HttpClient.requestPost(requestParams, resultCallback, "getNewPageMainInfo");
    }

    /**
     * Adds fixed p1 "1", api_ver 6 and stageflag 2 to the 144 request, along with the "0" uid
     * fallback. The unixtime and sig pair is added only when sig is non-empty.
     */
    public static void getDetailSigned144(String m_id, String detail_from, String unixtime, String sig, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/144/";
        RequestParams params = new RequestParams(url);
        params.addParameter("m_id", m_id);
        params.addParameter("p1", "1");
        params.addParameter("detail_from", detail_from);
        params.addParameter("api_ver", 6);
        params.addParameter("stageflag", 2);
        if (SessionManager2.isLoggedIn()) {
            params.addParameter("uid", SessionManager2.getPersonalInfo() != null ? SessionManager2.getPersonalInfo().uid : "0");
        } else {
            params.addParameter("uid", "0");
        }
        if (!TextUtils.isEmpty(sig)) {
            params.addParameter("unixtime", unixtime);
            params.addParameter("sig", sig);
        }
        HttpClient.requestPost(params, resultCallback, "144");
    }

    /**
     * Movie form of getLinkInfo150, using the keys mlink, mid and m_quality and no api_ver.
     * detail_from and mheader are the same constants.
     */
    public static void getLinkInfo146(String link, String mid, String mquality, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/146/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlink", link);
        params.addParameter("mid", mid);
        params.addParameter("m_quality", mquality);
        params.addParameter("detail_from", "7");
        params.addParameter("mheader", HttpClient.DEFAULT_TYPE);
        HttpClient.requestPost(params, resultCallback, "146");
    }

    /**
     * Sends the date string as given, with the session uid.
     */
    public static void getDateInfo360(String date, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/360/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("date", date);
        HttpClient.requestPost(params, resultCallback, "360");
    }

    public static void getUserTagInfo359(String t1, String t2, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/359/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("t1", t1);
        params.addParameter("t2", t2);
        HttpClient.requestPost(params, resultCallback, "359");
    }

    /**
     * Fixed path 153 with sp_src and stageflag 2 but no cntyno. getOrderedSigned153 adds cntyno on
     * a caller-chosen path, and getOrderedPage156 makes stageflag a parameter.
     */
    public static void getOrderedPage153(String orderby, String theTab, String category, String year, int page, int size, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/153/";
        RequestParams params = new RequestParams(url);
        params.addParameter("orderby", orderby);
        params.addParameter("type", theTab);
        params.addParameter("genre", category);
        params.addParameter("pubdate", year);
        params.addParameter("page", page);
        params.addParameter("page_size", size);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", 2);
        HttpClient.requestPost(params, resultCallback, "153");
    }

    /**
     * url is relative and also serves as the label, as in getParamPage. No unixtime or sig key is
     * added.
     */
    public static void getOrderedSigned153(String url, String order, String thistype, String settype, String setyear, int pageIndex, int size, String country, ResultCallback resultCallback) {
        String fullUrl = HttpClient.getApiHost() + url;
        RequestParams requestParams = new RequestParams(fullUrl);
        requestParams.addParameter("orderby", order);
        requestParams.addParameter("type", thistype);
        requestParams.addParameter("genre", settype);
        requestParams.addParameter("pubdate", setyear);
        requestParams.addParameter("page", pageIndex);
        requestParams.addParameter("cntyno", country);
        requestParams.addParameter("page_size", size);
        requestParams.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        requestParams.addParameter("stageflag", 2);
        HttpClient.requestPost(requestParams, resultCallback, url);
    }

    /**
     * Posts to path 204 with label "209", the label getTrackInfo209 and getMidInfo209 also pass.
     * yid goes out as id and vlink as link.
     */
    public static void getLinkInfo209(String yid, String vlink, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/204/";
        RequestParams params = new RequestParams(url);

        params.addParameter("id", yid);
        params.addParameter("link", vlink);
        params.addParameter("type", type);

        HttpClient.requestPost(params, resultCallback, "209");
    }

    /**
     * The page argument is sent under the key track.
     */
    public static void getTrackInfo209(String vid, String page, String type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/209/";
        RequestParams params = new RequestParams(url);

        params.addParameter("vid", vid);
        params.addParameter("track", page);
        params.addParameter("type", type);

        HttpClient.requestPost(params, resultCallback, "209");
    }

    /**
     * Posts to path 216 with label "190", shared with getMListPage190. The list id key here is id
     * rather than mlist_id.
     */
    public static void getIdListPage190(int pageNo, int pageSize, String mId, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/216/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("page", pageNo);
        requestParams.addParameter("page_size", pageSize);
        requestParams.addParameter("id", mId);
        requestParams.addParameter("filter_no", type);
        HttpClient.requestPost(requestParams, resultCallback, "190");
    }

    public static void getSListPage242(String slist_id, int page, int page_size, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/242/";
        RequestParams params = new RequestParams(url);
        params.addParameter("slist_id", slist_id);
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        HttpClient.requestPost(params, resultCallback, "242");
    }

    /**
     * Paths 191 and 188 both page an slist_id; this one adds filter_no.
     */
    public static void getSListFiltered191(int page, int pageSize, String mListId, int filterNo, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/191/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("slist_id", mListId);
        params.addParameter("filter_no", filterNo);
        HttpClient.requestPost(params, resultCallback, "191");
    }

    public static void getSListPage188(String mListId, int page, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/188/";
        RequestParams params = new RequestParams(url);
        params.addParameter("slist_id", mListId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.requestPost(params, resultCallback, "188");
    }

    /**
     * The third argument, named index, is sent as page_size. The label is "getNewPageMainInfo".
     */
    public static void getMListPage177(String mId, int page, int index, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/177/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlist_id", mId);
        params.addParameter("page", page);
        params.addParameter("page_size", index);
        HttpClient.requestPost(params, resultCallback, "getNewPageMainInfo");
    }

    public static void getMListPage190(int pageNo, int pageSize, String mId, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/190/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("page", pageNo);
        requestParams.addParameter("page_size", pageSize);
        requestParams.addParameter("mlist_id", mId);
        requestParams.addParameter("filter_no", type);
        HttpClient.requestPost(requestParams, resultCallback, "190");
    }

    public static void getMListPage217(int pageNo, int pageSize, String mId, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/217/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("page", pageNo);
        requestParams.addParameter("page_size", pageSize);
        requestParams.addParameter("mlist_id", mId);
        requestParams.addParameter("filter_no", type);
        HttpClient.requestPost(requestParams, resultCallback, "217");
    }

    /**
     * Pages a tvlist_id with filter_no. Path and label are both 189.
     */
    public static void getTvListPage189(int pageNo, int pageSize, String mId, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/189/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("page", pageNo);
        requestParams.addParameter("page_size", pageSize);
        requestParams.addParameter("tvlist_id", mId);
        requestParams.addParameter("filter_no", type);
        HttpClient.requestPost(requestParams, resultCallback, "189");
    }

    /**
     * Sends only the paging keys, with no list id.
     */
    public static void getTvListPage220(int pageNo, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/220/";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("page", pageNo);
        requestParams.addParameter("page_size", pageSize);
        HttpClient.requestPost(requestParams, resultCallback, "220");
    }

    /**
     * Posts to path 212 with label "207". tab goes out as orderby and category as type.
     * getTListFiltered229 sends the same keys with tlist_id in place of mlist_id.
     */
    public static void getMListFiltered212(String mId, String tab, String category, String genre, String year, String country, int pageNo, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/212/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlist_id", mId);
        params.addParameter("page", pageNo);
        params.addParameter("page_size", pageSize);
        params.addParameter("orderby", tab);
        params.addParameter("type", category);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", year);
        params.addParameter("cntyno", country);
        HttpClient.requestPost(params, resultCallback, "207");
    }

    /**
     * Posts to path 221 with label "209".
     */
    public static void getMidInfo209(String mId, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/221/";
        RequestParams params = new RequestParams(url);
        params.addParameter("m_id", mId);
        HttpClient.requestPost(params, resultCallback, "209");
    }

    public static void getTListFiltered229(String mId, String tab, String category, String genre, String year, String country, int pageNo, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/229/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tlist_id", mId);
        params.addParameter("page", pageNo);
        params.addParameter("page_size", pageSize);
        params.addParameter("orderby", tab);
        params.addParameter("type", category);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", year);
        params.addParameter("cntyno", country);
        HttpClient.requestPost(params, resultCallback, "229");
    }

    /**
     * Posts to path 267 with label "229", which getTListFiltered229 also uses. Here category maps
     * to genre, year to pubdate and ss to g2, and no type or cntyno is sent.
     */
    public static void getOrderedList229(String id, String tab, String category, String year, String ss, int pageNo, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/267/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        params.addParameter("page", pageNo);
        params.addParameter("page_size", pageSize);
        params.addParameter("orderby", tab);
        params.addParameter("genre", category);
        params.addParameter("pubdate", year);
        params.addParameter("g2", ss);
        HttpClient.requestPost(params, resultCallback, "229");
    }

    /**
     * Sends only id to path 254. The method name puts the number before Info.
     */
    public static void getId254Info(String id, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/254/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        HttpClient.requestPost(params, resultCallback, "254");
    }

    /**
     * The platform argument is sent under source.
     */
    public static void getSourceInfo165(String platform, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/165/";
        RequestParams params = new RequestParams(url);
        params.addParameter("source", platform);
        HttpClient.requestPost(params, resultCallback, "165");
    }

    /**
     * get season 160
     */
    public static void getSeasonInfo160(String mid, ResultCallback resultCallback) {
        // mid is sent under the key season_id.
        String url = HttpClient.getApiHost() + "/160/";
        RequestParams params = new RequestParams(url);
        params.addParameter("season_id", mid);
        HttpClient.requestPost(params, resultCallback, "160");
    }

    /**
     * get season eps 200
     */
    public static void getSeasonEps170(String mid, String ttId, ResultCallback resultCallback) {
        // Posts to path 200 with label "170". mid goes under season_id and ttId under season_eps.
        String url = HttpClient.getApiHost() + "/200/";
        RequestParams params = new RequestParams(url);
        params.addParameter("season_id", mid);
        params.addParameter("season_eps", ttId);
        HttpClient.requestPost(params, resultCallback, "170");
    }

    /**
     * get season  203
     */
    public static void getSsnInfo170(String ttId, ResultCallback resultCallback) {
        // Posts to path 203, also labelled "170". ttId goes under ssn_id.
        String url = HttpClient.getApiHost() + "/203/";
        RequestParams params = new RequestParams(url);
        params.addParameter("ssn_id", ttId);
        HttpClient.requestPost(params, resultCallback, "170");
    }

    /**
     * get cast info
     */
    public static void getCastDetail185(String cast_id, ResultCallback resultCallback) {
        // getCastInfo186 posts to path 186 with the same castid key and the same label "185".
        String url = HttpClient.getApiHost() + "/185/";
        RequestParams params = new RequestParams(url);
        params.addParameter("castid", cast_id);
        HttpClient.requestPost(params, resultCallback, "185");
    }

    /**
     * 上报设备信息	87
     */
    public static void getInfo87(String r2, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/87/";
        RequestParams params = new RequestParams(url);
        // Every device field is read when the method runs. timezone becomes a string by
        // concatenation with "", simcard is "1" or "0", and apk_name is the package name from
        // App.getInstance(). The caller supplies only r2.
        params.addParameter("timezone", "" + ScreenUtils2.getTimeZone());
        params.addParameter("channel", ChannelUtils.getChannel());
        params.addParameter("brand", ScreenUtils2.getBrand());
        params.addParameter("model", ScreenUtils2.getModel());
        params.addParameter("device_type", ScreenUtils2.getDeviceType(App.getContext()));
        params.addParameter("simcard", ScreenUtils2.hasSimCard() ? "1" : "0");
        params.addParameter("net", NetworkUtils.getNetworkType());
        params.addParameter("mheader", HttpClient.DEFAULT_TYPE);
        params.addParameter("r2", r2);
        params.addParameter("apk_name", "" + App.getInstance().getPackageName());
        HttpClient.requestPost(params, resultCallback, "getNewPageMainInfo");
    }

    // 结果在后台线程回调
    public static void fetchStringCallback(String url, ResultCallback resultCallback) {
        // Same fetch and empty-result check as testNetConnect, but without the hop to the main
        // thread. A callback that updates views has to post to the main thread itself.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String result = HttpClient.testNetConnect(url);

                if (TextUtils.isEmpty(result)) {
                    resultCallback.onFailed(-1, "connect fail");
                } else {
                    resultCallback.onSuccess(0, result);
                }
            }
        });
    }

    /**
     * Pages a ttlist_id on path 179 under the label "getNewPageMainInfo".
     */
    public static void getTtListPage179(String ttListId, int page, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/179/";
        RequestParams params = new RequestParams(url);
        params.addParameter("ttlist_id", ttListId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.requestPost(params, resultCallback, "getNewPageMainInfo");
    }

    public static void stubCallback(String event, String eventType, String content, String price, String extra, ResultCallback resultCallback) {
    }

    /**
     * 下载文件
     *
     * @param url          下载地址
     * @param httpFilePath 保存路径
     * @param callback     下载回调
     */
    public static void fetchRequest(String url, String httpFilePath, DownloadCallback callback) {
        // url is used as given, with no host prefix. The outcome goes to the DownloadCallback, not
        // to a ResultCallback.
        RequestParams params = new RequestParams(url);
        HttpClient.downloadFile(params, httpFilePath, callback);
    }

    public static void getInfo257(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/257/";
        // The RequestParams is built inline because no key is added to it.
        HttpClient.requestPost(new RequestParams(url), resultCallback, "257");
    }

    /**
     * unixtime and sig are added even when they are empty, unlike the signed methods that check
     * sig first.
     */
    public static void getTtInfoSigned151(String ttId, String unixtime, String sig, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/151/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_id", ttId);
        params.addParameter("api_ver", 6);
        params.addParameter("unixtime", unixtime);
        params.addParameter("sig", sig);
        HttpClient.requestPost(params, resultCallback, "151");
    }

    /**
     * sp_src is fixed to tv_123,tv_mflx.
     */
    public static void getTvPage162(int page, int pageSize, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/162/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("sp_src", "tv_123,tv_mflx");
        params.addParameter("page_size", pageSize);
        HttpClient.requestPost(params, resultCallback, "162");
    }

    /**
     * Sends only the keyword to path 255.
     */
    public static void searchKeyword255(String keyword, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/255/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", keyword);
        HttpClient.requestPost(params, resultCallback, "255");
    }

    /**
     * page is added before keyword. postContent180 reuses the label "36".
     */
    public static void searchPage36(int page, String keyword, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/36/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("keyword", keyword);
        HttpClient.requestPost(params, resultCallback, "36");
    }

    /**
     * Fetches one page of comments keyed by a_type and v_id. l_type is a caller-chosen string.
     */
    public static void getCommentPage353(String aType, String vId, int page, String lType, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/353/";
        RequestParams params = new RequestParams(url);
        params.addParameter("a_type", aType);
        params.addParameter("v_id", vId);
        params.addParameter("page", page);
        params.addParameter("l_type", lType);
        HttpClient.requestPost(params, resultCallback, "353");
    }

    public static void getCastInfo186(String castId, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/186/";
        RequestParams params = new RequestParams(url);
        params.addParameter("castid", castId);
        HttpClient.requestPost(params, resultCallback, "185");
    }

    /**
     * Fetches one page of replies keyed by a_type, v_id and root_id.
     */
    public static void getReplyPage354(String aType, String vId, String rootId, int page, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/354/";
        RequestParams params = new RequestParams(url);
        params.addParameter("a_type", aType);
        params.addParameter("v_id", vId);
        params.addParameter("root_id", rootId);
        params.addParameter("page", page);
        HttpClient.requestPost(params, resultCallback, "354");
    }

    /**
     * Posts to path 180 with label "36". content and link go under pl_content and pl_url.
     */
    public static void postContent180(String content, String link, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/180/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pl_content", content);
        params.addParameter("pl_url", link);
        HttpClient.requestPost(params, resultCallback, "36");
    }

    /**
     * favTtIds is a single string sent under favttids, so the caller does any joining of several
     * ids.
     */
    public static void getFavInfo193(String favTtIds, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/193/";
        RequestParams params = new RequestParams(url);
        params.addParameter("favttids", favTtIds);
        HttpClient.requestPost(params, resultCallback, "193");
    }

    /**
     * Same link and type keys as getLinkInfo209, but on path 103 and with the id sent under yid.
     */
    public static void getLinkInfo103(String yid, String link, int type, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/103/";
        RequestParams params = new RequestParams(url);
        params.addParameter("yid", yid);
        params.addParameter("link", link);
        params.addParameter("type", type);
        HttpClient.requestPost(params, resultCallback, "103");
    }

    /**
     * Sends the caller's uid to path 28, not the session uid.
     */
    public static void getUserInfo28(String uid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/28/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        HttpClient.requestPost(params, resultCallback, "28");
    }

    /**
     * Both sid and the string p1 come from the caller.
     */
    public static void getSidInfo338(String sid, String p1, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/338/";
        RequestParams params = new RequestParams(url);
        params.addParameter("sid", sid);
        params.addParameter("p1", p1);
        HttpClient.requestPost(params, resultCallback, "338");
    }

    /**
     * Combines getParamPage with signing: page, sp_src and page_size go first, then the caller's
     * pairs in list order, then unixtime and sig when sig is non-empty. stageflag 3 is added last.
     */
    public static void getParamPageSigned(String url, ArrayList<ParamsBean.Params> params, int page, int mPageSize, String unixtime, String sig, ResultCallback resultCallback) {
        String fullUrl = HttpClient.getApiHost() + url;
        RequestParams requestParams = new RequestParams(fullUrl);
        requestParams.addParameter("page", page);
        requestParams.addParameter("sp_src", "m_123,m_mflx");
        requestParams.addParameter("page_size", mPageSize);
        if (params != null && params.size() > 0) {
            for (ParamsBean.Params params1 : params) {
                requestParams.addParameter(params1.getKey1(), params1.getVal1());
            }
        }
        // 仅在有签名时附带时间戳和签名
        if (!TextUtils.isEmpty(sig)) {
            requestParams.addParameter("unixtime", unixtime);
            requestParams.addParameter("sig", sig);
        }
        requestParams.addParameter("stageflag", 3);
        HttpClient.requestPost(requestParams, resultCallback, url);
    }

    /**
     * Posts to path 349, one of the six methods labelled "345".
     */
    public static void getSidInfo349(String sid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/349/";
        RequestParams params = new RequestParams(url);
        params.addParameter("sid", sid);
        HttpClient.requestPost(params, resultCallback, "345");
    }

    /**
     * Same as getUidInfo300, plus a caller-supplied p1.
     */
    public static void getUidP1Info300(String p1, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/300/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("p1", p1);
        HttpClient.requestPost(params, resultCallback, "300");
    }

    /**
     * Adds root_id, to_uid, reply_id and to_uname to the fields of postReplyFull351 and posts to
     * path 352.
     */
    public static void postReply352(String aType, String uid, String vId, String content, String rootId, String toUid,
                                    String uname, String replyId, String toUname, String sid, String tid,
                                    ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/352/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("content", content);
        params.addParameter("root_id", rootId);
        params.addParameter("to_uid", toUid);
        params.addParameter("uname", uname);
        params.addParameter("a_type", aType);
        params.addParameter("v_id", vId);
        params.addParameter("reply_id", replyId);
        params.addParameter("to_uname", toUname);
        params.addParameter("sid", sid);
        params.addParameter("tid", tid);
        HttpClient.requestPost(params, resultCallback, "352");
    }

    /**
     * The sender's uid comes from the session, while to_uid comes from the caller. like and c_type
     * are caller strings.
     */
    public static void postLike356(String vId, String aType, String id, String cType, String like, String toUid, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/356/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        params.addParameter("a_type", aType);
        params.addParameter("c_type", cType);
        params.addParameter("like", like);
        params.addParameter("v_id", vId);
        params.addParameter("uid", SessionManager2.getUid());
        params.addParameter("to_uid", toUid);
        HttpClient.requestPost(params, resultCallback, "356");
    }

    /**
     * Sends a single string under the key info.
     */
    public static void getMainInfo145(String info, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/145/";
        RequestParams params = new RequestParams(url);
        params.addParameter("info", info);
        HttpClient.requestPost(params, resultCallback, "getNewPageMainInfo");
    }

    /**
     * xaid is the Android id read from ScreenUtils2.getAndroidId at call time. The reporting uid
     * comes from the caller.
     */
    public static void postReport357(String aType, String uid, String cType, String cId, String content, String tag, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/357/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("a_type", aType);
        params.addParameter("c_type", cType);
        params.addParameter("c_id", cId);
        params.addParameter("content", content);
        params.addParameter("tag", tag);
        params.addParameter("xaid", ScreenUtils2.getAndroidId(App.getInstance()));
        HttpClient.requestPost(params, resultCallback, "357");
    }

    /**
     * Start page of the web tab, answered as data.ymainpage.
     */
    public static void getYoutubeBaseUrl(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/ymainpage/";
        HttpClient.requestPost(new RequestParams(url), resultCallback, "ymainpage");
    }

    public static void getInfo181(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/181/";
        HttpClient.requestPost(new RequestParams(url), resultCallback, "181");
    }

    /**
     * Like getOrderedPage153, with cntyno and a caller-chosen stageflag, but posted to path 156
     * under label "153".
     */
    public static void getOrderedPage156(String orderby, String theTab, String category, String year, int page, int size, String country, int stageFlag, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/156/";
        RequestParams params = new RequestParams(url);
        params.addParameter("orderby", orderby);
        params.addParameter("type", theTab);
        params.addParameter("genre", category);
        params.addParameter("pubdate", year);
        params.addParameter("page", page);
        params.addParameter("cntyno", country);
        params.addParameter("page_size", size);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", stageFlag);
        HttpClient.requestPost(params, resultCallback, "153");
    }

    /**
     * Deletes by id, with a_type, c_type, root_id and v_id sent alongside. uid comes from the
     * caller here, not from the session as in postDelete315.
     */
    public static void deleteComment355(String aType, String uid, String id, String vId, String cType, String rootId, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/355/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("id", id);
        params.addParameter("a_type", aType);
        params.addParameter("c_type", cType);
        params.addParameter("root_id", rootId);
        params.addParameter("v_id", vId);
        HttpClient.requestPost(params, resultCallback, "355");
    }

    /**
     * Posts only mail to path 285, under the login label "toLoginSignUp" rather than the
     * "toForgotPwd" label of getMailInfo285.
     */
    public static void sendMailCode285(String email, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/285/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mail", email);
        HttpClient.requestPost(params, resultCallback, "toLoginSignUp");
    }

    /**
     * The sig is sent under its own key on path 318, with the label "314".
     */
    public static void postSig318(String sig, ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/318/";
        RequestParams params = new RequestParams(url);
        params.addParameter("sig", sig);
        HttpClient.requestPost(params, resultCallback, "314");
    }

    public static void getAppInfo84(ResultCallback resultCallback) {
        String url = HttpClient.getApiHost() + "/84/";
        RequestParams params = new RequestParams(url);
        // Same app_id resource as resetPasswordApp117. The label "getAdTimeTimesInfo" matches
        // getAdTimeInfo124.
        params.addParameter("app_id", App.getContext().getResources().getInteger(R.integer.APP_ID));
        HttpClient.requestPost(params, resultCallback, "getAdTimeTimesInfo");
    }

}
