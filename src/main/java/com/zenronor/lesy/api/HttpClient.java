/*
 * Wraps xUtils HTTP calls for the app's API: requestGet and requestPost log the URL and the
 * flattened parameters, stop early when no network is available, then run an asynchronous request
 * whose outcome is mapped onto ResultCallback codes. Both time each completed request and send the
 * duration to analytics through recordRequestTime. Only requestPost adds the shared device,
 * locale, token and subscription parameters, and only it treats the body as a JSON envelope whose
 * status decides success. downloadFile saves a GET response to a path, and testNetConnectRequest
 * is a separate blocking probe that returns the Content-Length of a URL as JSON.
 */
package com.zenronor.lesy.api;

import android.os.Build;
import android.text.TextUtils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.LogUtils;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.data.bean.ContentLengthRecord;
import com.zenronor.lesy.data.bean.ErrorRecord;
import com.zenronor.lesy.data.bean.BaseResponse;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpClient {
    public static String DEFAULT_TYPE = "7";

    /**
     * xUtils writes the file to filePath; only success and error reach the DownloadCallback, so
     * waiting, progress, cancellation and finish events produce no call to it.
     */
    public static void downloadFile(RequestParams params, String filePath, final DownloadCallback callback) {
        params.setSaveFilePath(filePath);

        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                callback.onDownloaded(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failure is passed as the throwable's toString, which holds its class name
                // and message.
                callback.onFailed(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Read from a string resource on every call rather than cached.
     */
    public static String getApiHost() {
        return ResourceUtils.getString(R.string.API_HOST);
    }

    /**
     * Returns -1 when the connection is null, the header is missing or empty, or its value is not
     * a number; for example a header of "2048" yields 2048, and "abc" yields -1 after the parse
     * error is printed.
     */
    private static long getContentLength(HttpURLConnection conn) {
        if (conn == null)
            return -1;
        long ContentLength = -1;
        String value = conn.getHeaderField("Content-Length");
        if (value != null && !TextUtils.isEmpty(value)) {
            try {
                ContentLength = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug("ContentLength:" + ContentLength);
        return ContentLength;
    }

    /**
     * Joins the string parameters as key=value pairs separated by &, in list order and without URL
     * encoding; for params a=1 and b=2 it returns "a=1&b=2", and an empty list gives an empty
     * string. The result feeds the logs, the timing report and the error records.
     */
    private static String buildParamString(RequestParams params) {
        StringBuffer stringBuffer = new StringBuffer();
        List<KeyValue> list = params.getStringParams();
        for (int i = 0; i < list.size(); i++) {
            KeyValue keyValue = list.get(i);
            if (i != 0) {
                stringBuffer.append("&");
            }
            stringBuffer.append(keyValue.key + "=" + keyValue.getValueStr());
            LogUtils.info("[" + keyValue.key + "] == [" + keyValue.getValueStr() + "]");
        }
        LogUtils.info("Splice parameters：" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    public static String getApiPointHost() {
        return ResourceUtils.getString(R.string.API_POINT_HOST);
    }

    /**
     * Adds the shared client parameters to the given object in place and returns that same object,
     * so the caller's params are changed too; only requestPost calls it.
     */
    private static RequestParams addCommonParams(RequestParams params) {
        params.addParameter("device", "android");
        params.addParameter("app_ver", "" + DeviceUtil.getAppVersion(App.getInstance()));
        params.addParameter("os_ver", Build.VERSION.RELEASE);
        params.addParameter("resolution", DeviceUtil.getResolution(App.getInstance()));
        params.addParameter("deviceNo", DeviceUtil.getDeviceId(App.getInstance()));
        params.addParameter("country", ScreenUtils2.getCountry(ResourceUtils.getContext()));
        params.addParameter("lang", DeviceUtil.getLanguage());
        params.addParameter("app_id", StoragePaths.appId);
        // Install time is integer-divided by 1000, so 1700000000123 becomes 1700000000.
        params.addParameter("installTime", ScreenUtils2.getInstallTime()/ 1000L);
        params.addParameter("resolution_e", PrefsUtil.getString(App.getInstance(), "DOWNLOAD_Resolution", ""));
        // A stored token is sent when present; otherwise the current time in milliseconds fills
        // the token field, so the parameter is always added.
        String token = (String) PrefsUtil.get(App.getInstance(),"token", "");
        if (!TextUtils.isEmpty(token)) {
            params.addParameter("token", token);
        }else {
            params.addParameter("token", System.currentTimeMillis()+"");
        }

        params.addParameter("idfa", PrefsUtil.getString(App.getContext(), "IDFA", ""));
        params.addParameter("simcard", ScreenUtils2.hasSimCard()?"1":"0");
        params.addParameter("brand", ScreenUtils2.getBrand());
        params.addParameter("model",ScreenUtils2.getModel());
        params.addParameter("title", ScreenUtils2.getAppTitle(App.getInstance()));
        params.addParameter("reg_id", PrefsUtil.getString(ResourceUtils.getContext(), "FCM_REGID", ""));
        // vp is 1 when the user is subscribed through any channel, else 0.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()){
            params.addParameter("vp", 1);
        }else {
            params.addParameter("vp", 0);
        }
        return params;
    }

    /**
     * The common parameters are not added here, so the URL and query come only from the caller's
     * params. The URL and the parameter string are captured before sending so the timing report
     * and error records describe what was sent.
     */
    public static void requestGet(RequestParams params, final ResultCallback callback, final String tag) {

        final String url = getRequestUrl(params);
        final String paramString = buildParamString(params);
        final long startTime = System.currentTimeMillis();
        // Ten-second connect timeout, double the one used by requestPost.
        params.setConnectTimeout(10 * 1000);
        // When offline, the callback is invoked synchronously on the calling thread with code -2
        // and localized string 334; no request is made and no timing is recorded.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (TextUtils.isEmpty(tag)) {
                LogUtils.warn("[netAccess faile]:");
            } else {
                LogUtils.warn("[" + tag + "]-[netAccess faile]:");
            }
            callback.onFailed(-2, LanguageManager.getInstance().getStringById(334));
            return;
        }
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (TextUtils.isEmpty(tag)) {
                    LogUtils.warn("[netAccess faile]: " + ex.toString());
                } else {
                    LogUtils.warn("[" + tag + "]-[netAccess faile]: " + ex.toString());
                }
                // Detailed callbacks get "exp" in place of an original result, since a transport
                // error leaves no body.
                if (callback instanceof DetailedResultCallback) {
                    ((DetailedResultCallback) callback).onErrorDetail(-2, "net error:" + ex.toString(), "exp");
                } else {
                    callback.onFailed(-2, "net error:" + ex.toString());
                }
                long endTime = System.currentTimeMillis();
                recordRequestTime(startTime, endTime, url, paramString);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(tag)) {
                    LogUtils.debug("[netAccess success]: " + result);
                } else {
                    LogUtils.debug("[" + tag + "]-[netAccess success]: " + result);
                }
                long endTime = System.currentTimeMillis();
                recordRequestTime(startTime, endTime, url, paramString);
                // GET bodies are not parsed: any non-empty body is reported with code 200, and an
                // empty one with code 0 and "no_result".
                try {
                    if (TextUtils.isEmpty(result) == false) {
                        callback.onSuccess(200, result);
                    } else {
                        callback.onFailed(0, "no_result");
                    }
                } catch (Exception e) {
                    // Reached only when the callback's own onSuccess or onFailed throws, since
                    // nothing in the try parses; the failure is then reported again as code -1
                    // with the parse-failure message.
                    if (callback instanceof DetailedResultCallback) {
                        ((DetailedResultCallback) callback).onErrorDetail(-1, "json解析失败：" + e.toString(), result);
                    } else {
                        callback.onFailed(-1, "json解析失败：" + e.toString());
                    }
                    ErrorRecord record = new ErrorRecord();
                    record.url = url;
                    record.requestParam = paramString;
                    record.result = result;
                    record.errorMsg = e.toString();
                    record.startTime = startTime + "";
                    record.endTime = System.currentTimeMillis() + "";
                    GsonUtils.toJson2(record);
                }
            }
        });
    }

    private static String getRequestUrl(RequestParams params) {
        LogUtils.info("[url] == [" + params.getUri() + "]");
        return params.getUri();
    }

    /**
     * Merges the common parameters into pparams before the URL and parameter string are captured,
     * so both include them; the connect timeout is five seconds.
     */
    public static void requestPost(RequestParams pparams, final ResultCallback callback, final String tag) {
        final RequestParams params = addCommonParams(pparams);
        final String url = getRequestUrl(params);
        final String paramString = buildParamString(params);
        final long startTime = System.currentTimeMillis();
        params.setConnectTimeout(5 * 1000);
        if (!NetworkUtils.isNetworkAvailable()) {
            if (TextUtils.isEmpty(tag)) {
                LogUtils.warn("[netAccess faile]:");
            } else {
                LogUtils.warn("[" + tag + "]-[netAccess faile]:");
            }
            callback.onFailed(-2, LanguageManager.getInstance().getStringById(334));
            return;
        }
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (TextUtils.isEmpty(tag)) {
                    LogUtils.warn("[netAccess faile]: " + ex.toString());
                } else {
                    LogUtils.warn("[" + tag + "]-[netAccess faile]: " + ex.toString());
                }
                if (callback instanceof DetailedResultCallback) {
                    ((DetailedResultCallback) callback).onErrorDetail(-2, "net error:" + ex.toString(), "exp");
                } else {
                    callback.onFailed(-2, "net error:" + ex.toString());
                }
                long endTime = System.currentTimeMillis();
                recordRequestTime(startTime, endTime, url, paramString);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(tag)) {
                    LogUtils.debug("[netAccess success]: " + result);
                } else {
                    LogUtils.debug("[" + tag + "]-[netAccess success]: " + result);
                }
                long endTime = System.currentTimeMillis();
                recordRequestTime(startTime, endTime, url, paramString);
                try {
                    // Status 200 passes the whole raw body to onSuccess, so callers parse their
                    // own fields from it again. Any other status forwards the server's status and
                    // msg; for example status 401 with msg "x" becomes onFailed(401, "x").
                    BaseResponse rsp = GsonUtils.fromJson2(result, BaseResponse.class);
                    if (rsp.status == 200) {
                        callback.onSuccess(rsp.status, result);
                    } else {
                        if (callback instanceof DetailedResultCallback) {
                            ((DetailedResultCallback) callback).onErrorDetail(rsp.status, rsp.msg, result);
                        } else {
                            callback.onFailed(rsp.status, rsp.msg);
                        }
                    }
                } catch (Exception e) {
                    // Covers a body that fails to parse and an exception thrown by the callback's
                    // handlers alike; either is reported as -1.
                    if (callback instanceof DetailedResultCallback) {
                        ((DetailedResultCallback) callback).onErrorDetail(-1, "json解析失败：" + e.toString(), result);
                    } else {
                        callback.onFailed(-1, "json解析失败：" + e.toString());
                    }
                    ErrorRecord record = new ErrorRecord();
                    record.url = url;
                    record.requestParam = paramString;
                    record.result = result;
                    record.errorMsg = e.toString();
                    record.startTime = startTime + "";
                    record.endTime = System.currentTimeMillis() + "";
                    GsonUtils.toJson2(record);
                }
            }
        });
    }

    /**
     * Runs the probe with the fixed log tag "LogShow".
     */
    public static String testNetConnect(String url) {
        return testNetConnectRequest("LogShow", url);
    }


    /**
     * Opens a blocking HttpURLConnection on the calling thread, so it must not run on Android's
     * main thread. On HTTP 200 it returns a ContentLengthRecord as JSON; any other status or any
     * exception returns an empty string, and finally disconnects the connection on every path.
     */
    public static String testNetConnectRequest(String tag, String url) {
        LogUtils.debug(tag, "【testNetConnectRequest...run...】");

        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            //  請求編碼
            conn.setRequestProperty("Accept-Encoding", "identity");
            //  是否使用緩存(默認true)
            conn.setUseCaches(false);
            //  設置HTTP重定向(默認true)
            conn.setInstanceFollowRedirects(true);
            //  設置讀取超時(毫秒)
            conn.setReadTimeout(5000);
            //  設置連接超時(毫秒)
            conn.setConnectTimeout(5000);
            // getResponseCode performs the connection, so timeouts and I/O failures surface here
            // and fall to the catch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                LogUtils.debug(tag, "【testNetConnectRequest...connect...success】");


                ContentLengthRecord record = new ContentLengthRecord();
                // The length can be -1 even on success when the header is absent; identity
                // encoding was requested so that a present header matches the uncompressed body.
                record.contentLength = getContentLength(conn);
                String resultJson = GsonUtils.toJson2(record);
                LogUtils.debug(tag, "【success result】:" + resultJson);
                return resultJson;
            }

            LogUtils.error(tag, "【testNetConnectRequest...connect...fail】");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(tag, "【testNetConnectRequest...exception】:" + e.toString());
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Converts elapsed milliseconds to seconds before formatting with %.10f, so 1500 ms gives 1.5;
     * the value is reported together with the URL and the parameter string.
     */
    private static void recordRequestTime(long startTime, long endTime, String url, String paramString) {
        long total = endTime - startTime;
        double time = total / 1000d;
        String timeString = TextSpanUtils.formatString("%.10f", time);
        AnalyticsLogger.reportRequestTime(url, paramString, timeString);
    }

}
