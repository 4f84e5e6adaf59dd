/*
 * Finds cast receivers on the local network through LelinkSourceSDK, lists them, and casts the
 * movie URL passed in the intent to the one the user taps, after a subscription, usage-count or
 * share check. The SDK reports devices to browserListener and playback to mPushListener; both move
 * their work onto the UI thread, where they fill the list and drive the control bar (seek bar,
 * skip, play/pause, volume, close). StoragePaths.lelinkService and StoragePaths.currentUrl are
 * static and hold the current device and title across instances, so reopening the screen
 * reconnects. Closing the cast or playback completing clears the device. Listeners are registered
 * in onCreate and initView and are detached in onDestroy. The bar's buttons log an analytics event
 * before they act.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.zenronor.lesy.R;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.popwindow.SharePopup;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.chromecast.CastPromoPopups;

import java.util.List;

public class CastActivity extends BaseActivity {

    private static final String TAG = CastActivity.class.getSimpleName();
    @BindView(R.id.deFf)
    ImageView ivBack;
    @BindView(R.id.dBlb)
    TextView tvCastTitle;
    /**
     * Read from intent extras in onCreate; both go into every analytics event, and movieName also
     * becomes the media asset name and the bar title.
     */
    private String movieId;
    private String movieName;
    @BindView(R.id.dIBw)
    ListView mDeviceList;
    @BindView(R.id.dAvL)
    ImageView ivRefresh;
    @BindView(R.id.dchF)
    TextView tvWifiAddress;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dGSO)
    TextView tv_no_device;
    @BindView(R.id.dBJI)
    TextView tv_pos_time;
    @BindView(R.id.dEZB)
    TextView tv_total_time;
    @BindView(R.id.dfrp)
    TextView tv_cast_m_title;
    @BindView(R.id.dlKF)
    ImageView ivCastLogo;
    /**
     * Set to true only in onActivityResult after a completed share, which lets a user with no
     * subscription type cast without the unlock dialog for the rest of this instance's life.
     */
    private boolean isHaveShare;
    @BindView(R.id.dlbm)
    LinearLayout ll_cast_bar;
    @BindView(R.id.dDec)
    SeekBar seek_bar;
    @BindView(R.id.dhQi)
    ImageView iv_play;
    @BindView(R.id.dHyS)
    ImageView iv_forward;
    @BindView(R.id.dDbo)
    ImageView iv_backward;
    @BindView(R.id.dnWC)
    ImageView iv_sound;
    @BindView(R.id.daRy)
    ImageView iv_cast_close;
    /**
     * Media URL from the "playUrl" extra, handed to LelinkPlayerInfo in startPlay; it is null if
     * the extra is missing.
     */
    private String playUrl;
    /**
     * Filled only by browserListener; each non-empty result replaces the whole list.
     */
    private ArrayAdapter<LelinkServiceInfo> mDevicesAdapter;
    /**
     * Last device tapped in the list, null until the first tap; analytics calls send "" in that
     * case, and onActivityResult casts to it after the share flow.
     */
    private LelinkServiceInfo myDevices;
    private Activity mContext;
    /**
     * Tracks the receiver's state as reported by SDK callbacks. onStart and onPositionUpdate set
     * it true, and onPause, onStop and onCompletion set it false. The play button reads it to
     * choose between pause and resume.
     */
    private boolean isPlaying;
    /**
     * Most recent volume popup, kept so onConfigurationChanged can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Both this dialog and lockPopup are checked by showLockDialog so that repeated taps don't
     * stack unlock windows.
     */
    private UnlockDialog unLockVideoDialog;
    private boolean isCloseCast;
    private SharePopup lockPopup;

    /**
     * Both callbacks are empty, so connection state is not tracked here; the bar is driven by the
     * player callbacks instead.
     */
    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
        }
    };
    private IBrowseListener browserListener = new IBrowseListener() {
        @Override
        public void onBrowse(int i, List<LelinkServiceInfo> list) {
            // The adapter backs a ListView, so it is changed on the main thread.
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result is ignored, so a browse that finds nothing keeps the
                    // earlier devices on screen. The "1" device-type event is sent once per
                    // non-empty result, so repeated browses send repeated events.
                    if (list != null && list.size() > 0) {
                        AnalyticsLogger.sendDeviceTypeEvent("1", movieId, movieName, "5");
                        mDevicesAdapter.clear();
                        mDevicesAdapter.addAll(list);
                        mDevicesAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };


    @Override
    protected void setViewText() {
        // Text comes from LanguageManager by numeric id rather than from an Android string
        // resource.
        tv_title.setText(LanguageManager.getInstance().getStringById(991));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.j15change_remind;
    }

    @Override
    protected String pageName() {
        return null;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The new-player listener is attached before setSdkInitInfo and bindSdk run. The bind
        // result is ignored. mPushListener is a field initializer, so it is already non-null when
        // onCreate passes it here.
        LelinkSourceSDK.getInstance()
                .setBindSdkListener(new IBindSdkListener() {
                    @Override
                    public void onBindCallback(boolean b) {
                    }
                })
                .setNewPlayListener(mPushListener)
                .setSdkInitInfo(
                        getApplicationContext(),
                        ResourceUtils.getString(R.string.LB_APPID),
                        ResourceUtils.getString(R.string.LB_SECRET))
                .bindSdk();
        mContext = this;
        // The extras must be read before initView, which uses movieName and playUrl for the title
        // and for any reconnect.
        playUrl = getIntent().getStringExtra("playUrl");
        movieId = getIntent().getStringExtra("movieId");
        movieName = getIntent().getStringExtra("movieName");
        initView();

    }


    /**
     * Order matters here. The adapter is created before the browse listener is registered, so
     * onBrowse always has a list to fill, and both listeners are set before startRefresh calls
     * startBrowse.
     */
    private void initView() {
        mDevicesAdapter = new DeviceAdapter(this);
        mDeviceList.setAdapter(mDevicesAdapter);
        mDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Kept in a field so that onActivityResult can still cast to this device after the
                // user returns from sharing.
                myDevices = (LelinkServiceInfo) adapterView.getItemAtPosition(i);
                // Exactly one gate applies per tap. Example for the middle case: with dayLimitA 3,
                // a count of 2 casts, and a count of 3 opens PurchaseActivity.
                if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {//活跃
                    startPlay(myDevices);
                } else if (!SubscriptionManager.getInstance().isTypeNone()) {//过期
                    // Casting is allowed while getRemainingCastNormal is strictly below dayLimitA;
                    // once the count reaches the limit, the user is sent to PurchaseActivity
                    // with code 21 instead.
                    if (SubscriptionManager.getInstance().getRemainingCastNormal() < SubscriptionManager.getInstance().dayLimitA) {
                        startPlay(myDevices);
                    } else {
                        PurchaseActivity.startActivity(mContext, 21);
                    }
                } else if (SubscriptionManager.getInstance().isTypeNone()) {//没有开通会员
                    // Without a prior share, the unlock dialog opens with type "3"; the same type
                    // is logged if the dialog is cancelled.
                    if (isHaveShare) {
                        startPlay(myDevices);
                    } else {
                        //解锁
                        showLockDialog("3");
                    }
                }

            }
        });
        LelinkSourceSDK.getInstance().setBrowseResultListener(browserListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        startRefresh();
        setCastBarStatus();
        // Set from the intent first, then overwritten just below when an earlier session is still
        // stored.
        tv_cast_m_title.setText(movieName);
        // StoragePaths.lelinkService outlives this activity, so reopening the screen during a
        // cast reconnects and shows the title stored with that session instead of the new movie
        // name.
        if (StoragePaths.lelinkService != null) {
            tv_cast_m_title.setText(StoragePaths.currentUrl);
            // Reconnects to the stored device and shows the bar at once, before any position
            // update. startPlay is not called, so no new media is pushed to the receiver.
            LelinkSourceSDK.getInstance().connect(StoragePaths.lelinkService);
            ll_cast_bar.setVisibility(View.VISIBLE);
        } else {
            // Stores movieName in StoragePaths.currentUrl so that a later instance can show it
            // while reconnecting.
            StoragePaths.currentUrl = movieName;
        }
    }

    /**
     * Only wires up listeners. The bar's visibility is changed elsewhere: position updates show
     * it, and stop, completion and close hide it.
     */
    private void setCastBarStatus() {
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags update the label. Updates from the code come from
                // onPositionUpdate, which sets the label itself. Progress is passed as is, the same
                // way onPositionUpdate passes curPos, so both labels use the same units.
                if (b) {
                    tv_pos_time.setText(TimeFormatUtil.formatDuration(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "8", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                // The seek goes out only when the drag ends, using the raw progress value in the
                // same units as maxPoc and curPos.
                LelinkSourceSDK.getInstance().seekTo(seekBar.getProgress());
            }
        });
        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "9", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                showChangeSoundPop(iv_sound);
            }
        });
        iv_cast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "10", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                // Clearing the stored device stops a reopened screen from reconnecting. The UI is
                // hidden and the promo shown before stopPlay; a later onStop callback repeats the
                // hiding.
                StoragePaths.lelinkService = null;
                isCloseCast = true;
                ll_cast_bar.setVisibility(View.GONE);
                CastPromoPopups.showSharePopup(CastActivity.this);
                LelinkSourceSDK.getInstance().stopPlay();
            }
        });
        iv_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max of 0 means there is no usable duration, so a message is shown instead of a
                // seek.
                if (seek_bar.getMax() == 0) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(1266));
                } else {
                    AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "7", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                    int progress = seek_bar.getProgress();
                    // Steps back 10 in seek bar units. Because the bar's max comes from the SDK
                    // position values, the step size follows the SDK's unit. A result below 0 is
                    // clamped to 0, the start.
                    progress = Math.max(0, progress - 10);
                    LelinkSourceSDK.getInstance().seekTo(progress);
                }
            }
        });
        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seek_bar.getMax() == 0) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(1266));
                } else {
                    AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "6", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                    int progress = seek_bar.getProgress();
                    // Steps forward 10 in the same units as the backward button; for example,
                    // progress 120 sends seekTo(130). The bar itself moves when the next position
                    // update arrives.
                    progress = progress + 10;
                    LelinkSourceSDK.getInstance().seekTo(progress);
                }
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "5", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                // isPlaying is not flipped here; the icon changes at once, and the flag follows
                // when the SDK reports onPause, onStart or a position update.
                if (isPlaying) {
                    LelinkSourceSDK.getInstance().pause();
                    iv_play.setImageResource(R.drawable.p23longest_concerted);
                } else {
                    LelinkSourceSDK.getInstance().resume();
                    iv_play.setImageResource(R.drawable.y24linear_guide);
                }
            }
        });
    }

    private void showChangeSoundPop(View clickView) {
        // A new popup is inflated on every tap; only the latest one is kept in popupWindow.
        final View mView = LayoutInflater.from(CastActivity.this).inflate(R.layout.w8introduce_unnerved, null);
        popupWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older Android versions a PopupWindow only closes
        // on an outside touch or back press when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // measure(0, 0) measures with UNSPECIFIED specs, which gives the wrap-content size needed
        // to place the popup before it is shown.
        mView.measure(0, 0);
        int width = mView.getMeasuredWidth();
        int height = mView.getMeasuredHeight();
        //获取clickView在屏幕上的位置（左、上）
        int[] location = new int[2];
        clickView.getLocationOnScreen(location);
        //弹出菜单显示在clickView上方
        int offset = clickView.getWidth() / 2;
        if (clickView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //说明是横屏
            popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, location[0] + offset - width - 40, location[1] - height - 40);
        } else {
            // Portrait centers the popup over the icon. With the same numbers, x = 500+30-100 =
            // 430, and y is again 740, 40px above the icon.
            popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, location[0] + offset - width / 2, location[1] - height - 40);
        }
        mView.findViewById(R.id.diNM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap changes the receiver's volume by one SDK step, and the popup stays
                // open.
                LelinkSourceSDK.getInstance().addVolume();
            }
        });
        mView.findViewById(R.id.daTm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LelinkSourceSDK.getInstance().subVolume();
            }
        });
    }



    /**
     * Returns early if either the unlock dialog or the share popup from a previous unlock is still
     * showing.
     */
    private void showLockDialog(String type) {
        if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
            return;
        }
        if (lockPopup != null && lockPopup.isShowing()) {
            return;
        }
        unLockVideoDialog = new UnlockDialog(this, type,
                movieName, movieId, new UnlockDialog.ActionListener() {
            @Override
            public void onSubmit() {
                // On submit, the unlock request goes through DataResetHelper with "m_lock", and
                // its result builds the SharePopup that the guard above checks. onVipSubmit does
                // nothing.
                DataResetHelper.requestUnlock(CastActivity.this, "m_lock", movieId, movieName, new DataResetHelper.LockListener() {
                    @Override
                    public void onResult(String m, String n) {
                        lockPopup = new SharePopup(CastActivity.this, m, n);
                    }
                });
            }

            @Override
            public void onVipSubmit() {
            }
        }, getResources().getConfiguration().orientation);
        unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AnalyticsLogger.sendTypeEvent2(type, movieId, movieName, "3");
            }
        });
        unLockVideoDialog.show();
    }

    private void startPlay(LelinkServiceInfo myDevices) {
        // A null device means no device has been tapped yet, which can happen when
        // onActivityResult runs first.
        if (myDevices == null)
            return;
        // The device is stored before connecting, so a reopened screen can reconnect even if
        // playback never reports back.
        StoragePaths.lelinkService = myDevices;
        // startPlayMedia is called right after connect, without waiting for an onConnect callback.
        // The type value 102 is passed to the SDK as is.
        LelinkSourceSDK.getInstance().connect(myDevices);

        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setUrl(playUrl);
        MediaAssetBean assets = new MediaAssetBean();
        assets.setName(movieName);
        info.setMediaAsset(assets);
        info.setType(102);
        //播放
        LelinkSourceSDK.getInstance().startPlayMedia(info);
    }

    private void startRefresh() {
        // Browsing starts before the animation; results arrive through browserListener
        // independently of it.
        LelinkSourceSDK.getInstance().startBrowse();
        //开启刷新图标动画
        Animation animation = AnimationUtils.loadAnimation(
                this, R.anim.z7introduce_logged);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The "no device" label is decided only when the animation ends. Devices found
                // later don't hide it until the next refresh.
                if (mDevicesAdapter.getCount() > 0) {
                    if (tv_no_device != null) {
                        tv_no_device.setVisibility(View.GONE);
                    }
                } else {
                    if (tv_no_device != null) {
                        tv_no_device.setVisibility(View.VISIBLE);
                    }
                }
                if (mDevicesAdapter != null) {
                    mDevicesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivRefresh.startAnimation(animation);
    }


    /**
     * Passes layout resource 0 to the superclass because getView inflates its own row layout. Rows
     * are recycled through convertView.
     */
    private class DeviceAdapter extends ArrayAdapter<LelinkServiceInfo> {

        private LayoutInflater inflater;

        public DeviceAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.b14redirect_rest, null);
            }
            LelinkServiceInfo device = getItem(position);
            // A null item leaves the row as inflated or recycled, without setting its text.
            if (device == null) {
                return convertView;
            }
            TextView tv = convertView.findViewById(R.id.diZz);
            tv.setText(device.getName());
            return convertView;
        }
    }

    /**
     * Every callback that changes the UI wraps that work in runOnUiThread. onInfo, onSeekComplete
     * and onVolumeChanged are left empty.
     */
    private final INewPlayerListener mPushListener = new INewPlayerListener() {
        @Override
        public void onStart(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_play.setImageResource(R.drawable.y24linear_guide);
                    isPlaying = true;
                }
            });
        }

        @Override
        public void onPause(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_play.setImageResource(R.drawable.p23longest_concerted);
                    isPlaying = false;


                }
            });
        }

        @Override
        public void onLoading(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reports playback status "2" with result "1" and shows the free-usage promo
                    // each time the SDK reports loading.
                    AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "2", "1", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                    ToastUtils.showShort("play success");
                    CastPromoPopups.showFreeUsagePopupB(CastActivity.this);
                }
            });

        }

        @Override
        public void onStop(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A stop hides the bar but keeps lelinkService, unlike onCompletion and the
                    // close button, which clear it.
                    isCloseCast = true;
                    ll_cast_bar.setVisibility(View.GONE);
                    CastPromoPopups.showSharePopup(CastActivity.this);
                    isPlaying = false;
                }
            });

        }

        @Override
        public void onCompletion(CastBean castBean, int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Completion clears the stored device, so a reopened screen starts without
                    // reconnecting.
                    StoragePaths.lelinkService = null;

                    ll_cast_bar.setVisibility(View.GONE);
                    CastPromoPopups.showSharePopup(CastActivity.this);
                    isPlaying = false;
                }
            });

        }

        @Override
        public void onError(CastBean castBean, int i, int errCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes not listed keep the default message from id 1149. For example, errCode
                    // 210004 uses id 1150 and is logged as that text followed by " code:210004".
                    String msg = LanguageManager.getInstance().getStringById(1149);
                    switch (errCode) {
                        case 100000:
                            msg = LanguageManager.getInstance().getStringById(1152);
                            break;
                        case 210004:
                            msg = LanguageManager.getInstance().getStringById(1150);
                            break;
                        case 210011:
                            msg = LanguageManager.getInstance().getStringById(1151);
                            break;
                    }
                    AnalyticsLogger.sendDeviceEvent("1", movieId, movieName, "5", "2", "2", myDevices == null ? "" : myDevices.getName(), msg + " code:" + errCode, playUrl, myDevices == null ? "" : myDevices.getName(), "");
                    ToastUtils.showShort("play fail:" + msg);
                }
            });

        }

        @Override
        public void onInfo(CastBean castBean, int i, int i1) {
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long maxPoc, long curPos) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onPositionUpdate: " + curPos);
                    // A position update is taken as proof that playback is live. It re-shows the
                    // bar even after a stop or close, and it resets the play icon and isPlaying.
                    isCloseCast = false;
                    ll_cast_bar.setVisibility(View.VISIBLE);
                    isPlaying = true;
                    iv_play.setImageResource(R.drawable.y24linear_guide);
                    // The long values are cast to int. Max is set before progress, so the progress
                    // is not clamped by an older, smaller max on the first update.
                    seek_bar.setMax((int) maxPoc);
                    tv_total_time.setText(TimeFormatUtil.formatDuration(maxPoc));
                    // Example: maxPoc 5400 and curPos 1200 set max 5400 and progress 1200, and
                    // both labels are formatted from the same raw values.
                    seek_bar.setProgress((int) curPos);
                    tv_pos_time.setText(TimeFormatUtil.formatDuration(curPos));
                }
            });

        }

        @Override
        public void onSeekComplete(CastBean castBean, int i) {
        }

        @Override
        public void onInfo(CastBean castBean, int type, String msg) {
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float volume) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x100 is the request code handled here for returning from the share flow; the stored
        // device is cast only when the share was started.
        if (requestCode == 0x100) {
            // If the share flag is not set, nothing happens and the user has to tap a device
            // again.
            if (ShareState.shared) {
                isHaveShare = true;
                startPlay(myDevices);
            }
        }
    }

    @OnClick({R.id.deFf, R.id.dAvL, R.id.dlKF})
    public void onClick(View v) {
        // Back finishes the activity. The refresh icon and the logo both log a "2" event and start
        // a new browse.
        switch (v.getId()) {
            case R.id.deFf:
                finish();
                break;
            case R.id.dAvL:
            case R.id.dlKF:
                AnalyticsLogger.sendDeviceEvent("2", movieId, movieName, "5", "1", "", myDevices == null ? "" : myDevices.getName(), "", playUrl, myDevices == null ? "" : myDevices.getName(), "");
                startRefresh();

                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.popupWindow != null) {
            // The popup's screen position was computed for the old layout, so it is dismissed
            // rather than left misplaced.
            this.popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no device was ever listed, a "2" device-type event is logged, the counterpart of the
        // "1" sent from onBrowse.
        if (mDevicesAdapter.getCount() == 0) {
            AnalyticsLogger.sendDeviceTypeEvent("2", movieId, movieName, "5");
        }
        // The listeners are cleared so the SDK singleton no longer calls into this destroyed
        // activity. StoragePaths.lelinkService is left as is, so a later instance reconnects.
        LelinkSourceSDK.getInstance().setNewPlayListener(null);
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        LelinkSourceSDK.getInstance().setConnectListener(null);
        try {
            // Any exception from stopBrowse is ignored, so teardown always completes.
            LelinkSourceSDK.getInstance().stopBrowse();
        } catch (Exception ignored) {
        }
    }

}
