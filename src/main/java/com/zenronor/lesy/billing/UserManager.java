/*
 * Implements the purchase actions by calling the app's billing API endpoints through ApiService
 * and turning their responses into PurchaseListener calls. Each action sends one request, parses
 * the JSON body with GsonUtils where it needs fields, and reports to the listener only when the
 * listener is non-null. queryStatus also changes session state: it sets the subscription flag,
 * rewrites the saved user info and broadcasts a SubscriptionChangedEvent. Purchases open a URL
 * returned by the server in WebViewActivity, and refreshUserInfo chains a server fetch with the
 * core billing manager's restore.
 */
package com.zenronor.lesy.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.ExpireResponse;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.data.bean.SubscriptionResponse2;
import com.zenronor.lesy.data.bean.UrlResponse;
import com.zenronor.lesy.data.event.SubscriptionChangedEvent;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.ui.activity.WebViewActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.RxBus;

import java.lang.ref.WeakReference;

public class UserManager implements PurchaseActions {
    private static UserManager instance;
    WeakReference<Context> contextRef;
    UserManager(Context context) {
        contextRef = new WeakReference<>(context);
    }
    /**
     * Lazily creates the shared instance from the application object on the first call; later
     * calls return that same instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager(App.getInstance());
        }
        return instance;
    }

    @Override
    public void showTrialOffer(final Activity activity, final String productId, final PurchaseListener listener) {
        // Any success is reported as true without reading the body; failure forwards the server
        // message.
        ApiService.getPidInfo309(productId, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
               if (null!=listener){ listener.onFailure(errorMessage);}
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                if (null!=listener) listener.onSuccess(true);
            }
        });
    }

    @Override
    public void showRenewOffer(final Activity activity, final String productId, final PurchaseListener listener) {
        // Uses the pid from the saved personal info, not the productId argument. Success parses an
        // ExpireResponse and passes its expire value; if the parsed response or its data is null,
        // the listener gets no call at all.
        ApiService.getPidInfo303(SessionManager2.getPersonalInfo().pid, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (null!=listener){ listener.onFailure(errorMessage);}
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                ExpireResponse expireResponse = GsonUtils.fromJson2(result, ExpireResponse.class);
                if (null!=expireResponse&&null!=expireResponse.getData()&&null!=listener) listener.onSuccess(expireResponse.getData().getExpire());
            }
        });
    }

    @Override
    public void purchaseProduct(final Activity activity, final String productId, Object tokenId, final PurchaseListener listener) {
        // Chooses the endpoint by comparing productId with the monthly and yearly type ids held by
        // SubscriptionManager; for any other id nothing is sent and the listener is never called.
        // tokenId must be a String, since it is cast before sending.
        if (TextUtils.equals(productId, SubscriptionManager.getInstance().typeMonthly)) {
            ApiService.getPidInfo335((String) tokenId, new ResultCallback() {
                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // Failure passes false instead of the error message, unlike the non-purchase
                    // actions.
                    if (null!=listener){ listener.onFailure(false);}
                }

                @Override
                public void onSuccess(int statusCode, String result) {
                    // The listener is told true before the body is parsed; then the returned URL,
                    // if present, is opened in WebViewActivity from the given activity.
                    if (null != listener) {
                        listener.onSuccess(true);
                    }
                    UrlResponse urlResponse = GsonUtils.fromJson2(result, UrlResponse.class);
                    if (null != urlResponse && null != urlResponse.getData()) {
                        String urlPath = urlResponse.getData().getUrl();
                        WebViewActivity.startActivity(activity, urlPath, 182);
                    }
                }
            });
        } else if (TextUtils.equals(productId, SubscriptionManager.getInstance().typeYearly)){
            // Handled the same way as the monthly branch, but the request also carries productId.
            ApiService.getPidTrialInfo299(productId, (String) tokenId, new ResultCallback() {
                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    if (null!=listener){ listener.onFailure(false);}
                }

                @Override
                public void onSuccess(int statusCode, String result) {
                    if (null != listener) {
                        listener.onSuccess(true);
                    }
                    UrlResponse urlResponse = GsonUtils.fromJson2(result, UrlResponse.class);
                    if (null != urlResponse && null != urlResponse.getData()) {
                        String urlPath = urlResponse.getData().getUrl();
                        WebViewActivity.startActivity(activity, urlPath, 182);
                    }
                }
            });
        }
    }

    @Override
    public void restorePurchase(final PurchaseListener listener) {
        // Passes the response's data object as the success value, or null when the body parses to
        // null.
        ApiService.getUidInfo300(new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                    if (null!=listener){ listener.onFailure(errorMessage);}
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                SubscriptionResponse response = GsonUtils.fromJson2(result, SubscriptionResponse.class);
                if (null!=response){
                    if (null!=listener){ listener.onSuccess(response.getData());}
                }else{
                    if (null!=listener){ listener.onSuccess(null);}
                }
            }
        });
    }

    @Override
    public void showCancelOffer(final Activity activity, final String productId, final PurchaseListener listener) {
        // Reports true on any successful response and does not read the body.
        ApiService.getPidInfo308(productId, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (null!=listener){ listener.onFailure(errorMessage);}
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                if (null!=listener) listener.onSuccess(true);
            }
        });
    }

    @Override
    public void queryStatus(final PurchaseListener listener) {
        // The pid to check is the one saved under SUBSCRIBED_INFO, empty when none was saved.
        String buyBackPid = PrefsUtil.getString(App.getInstance(),
                "SUBSCRIBED_INFO", "");
        ApiService.sendPurchase323(
                SessionManager2.getPersonalInfo().uid,
                buyBackPid, "",
                "1", "0",
                new ResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        SubscriptionResponse2 subscriptionResponse2 = GsonUtils.fromJson2(result, SubscriptionResponse2.class);
                        if (null!=subscriptionResponse2){
                            // Only the first data entry is read, so the list must be present and
                            // non-empty. When the parsed response or that entry is null, the
                            // listener receives no callback.
                            SubscriptionResponse2.Data data=subscriptionResponse2.getData().get(0);
                            if (data!=null){
                                int logOut=data.getLogout();
                                // A logout flag of 1 ends the session and returns early, skipping
                                // the state update, the analytics event and the listener.
                                if (logOut==1){
                                    SessionManager2.logout(true);
                                    return;
                                }
                                // The user counts as subscribed when either value or val equals 1;
                                // for value 0 and val 1 the flag becomes true.
                                SubscriptionManager.getInstance().setGoogleSubscribed(data.getValue()==1||data.getVal()==1);
                                // Server fields are copied onto the saved user info and persisted
                                // before the event is posted, so subscribers reading the session
                                // see the new values.
                                UserInfo userInfo = SessionManager2.getPersonalInfo();
                                userInfo.fid = data.getFid();
                                userInfo.master = data.getMaster();
                                userInfo.val=data.getVal();
                                userInfo.pid=data.getPid();
                                userInfo.sub=data.getSub();
                                userInfo.bb=data.isBb();
                                userInfo.app_id=data.getApp_id();
                                userInfo.shelf=data.getShelf();
                                userInfo.app_os=data.getApp_os();
                                userInfo.brand_uid=data.getUid();
                                userInfo.brand_mail=data.getMail();
                                userInfo.app_name=data.getApp_name();
                                userInfo.tbu=data.isTbu();
                                userInfo.ubt=data.isUbt();
                                userInfo.expires_date_ms=data.getExpires_date_ms();
                                SessionManager2.saveLoginInfo(null, userInfo);
                                RxBus.getInstance().post(new SubscriptionChangedEvent());
                                // Sent after setGoogleSubscribed, so isSubscribedAnyChannel
                                // reflects the new flag; the last argument is "1" only when both
                                // tbu and ubt are false.
                                AnalyticsLogger.sendBillingEvent(
                                        data.getPid(),
                                        SubscriptionManager.getInstance().isSubscribedAnyChannel()?1:2,
                                        4,
                                        SubscriptionManager.getInstance().isSubscribedType()?"1":"2",
                                        data.getValue() == 1?"1":"2",
                                        data.getVal() == 1?"1":"2",
                                        data.getMaster(),
                                        data.getFid(),
                                        SessionManager2.getPersonalInfo().email,
                                        data.getStartTimeMillis(),
                                        TextUtils.equals(data.getSub(),"1")?1:2,
                                        (!data.isTbu()&&!data.isUbt())?"1":"2"
                                );
                                // The listener receives the same boolean that set the subscription
                                // flag.
                                if (null!=listener){ listener.onSuccess(data.getValue()==1||data.getVal()==1);}
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        if (null!=listener){ listener.onFailure(errorMessage);}
                    }
                });
    }

    /**
     * Fetches user info, then runs the restore of the core billing SubscriptionManager, which is
     * named in full because a different SubscriptionManager is imported. The restored Data object
     * receives data1 from this response before it reaches the listener.
     */
    public void refreshUserInfo(final PurchaseListener listener) {
        ApiService.getUidInfo300(new ResultCallback() {
           @Override
            public void onFailed(int errorCode, String errorMessage) {
               if (null!=listener){ listener.onFailure(errorMessage);}
            }
            @Override
            public void onSuccess(int statusCode, final String result) {
                final SubscriptionResponse response = GsonUtils.fromJson2(result, SubscriptionResponse.class);
                com.zenronor.lesy.core.manager.billing.SubscriptionManager. getInstance().restorePurchase(new PurchaseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // A null restore result or a restore failure leaves the listener uncalled;
                        // a null parsed response sends null instead.
                        if (null != o) {
                            SubscriptionResponse.Data data = (SubscriptionResponse.Data) o;
                            if (null != response) {
                                if (null != listener) {
                                    data.setData1(response.getData().getData1());
                                    listener.onSuccess(data);
                                }
                            }else{
                                if (null!=listener){ listener.onSuccess(null);}
                            }
                        }
                    }
                    @Override
                    public void onFailure(Object errorMessage) {

                    }
                });
            }
        });
    }
}
