/*
 * Lets the user pick a nearby cast receiver, send it the video URL from the launching intent, and
 * then control playback from a bar on this screen. onCreate reads the intent extras and starts
 * Connect SDK discovery. The discovery listener keeps the device list sorted by name. Tapping a
 * device stores it in myDevices; if the subscription, cast-count or share check passes, startPlay
 * launches the media, records the device in the static StoragePaths.connectedDevice and calls
 * setCastBarStatus. That method binds the play, seek, volume and close controls to the device's
 * MediaControl, subscribes to its play state, and starts a handler loop that polls position and
 * duration every 500 ms. The runnable, the subscription and the static device are shared between
 * these paths and are released in onDestroy, which also disconnects the device and destroys the
 * discovery manager.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.dialogs.CommonDialog;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.popwindow.SharePopup;
import com.zenronor.lesy.util.DialogItems;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.chromecast.CastPromoPopups;

public class CastActivity2 extends BaseActivity {

    private static final String TAG = CastActivity2.class.getSimpleName();
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dlbm)
    LinearLayout ll_cast_bar;
    @BindView(R.id.dhQi)
    ImageView iv_play;
    @BindView(R.id.daRy)
    ImageView iv_cast_close;
    @BindView(R.id.dfrp)
    TextView tv_cast_m_title;
    @BindView(R.id.dnWC)
    ImageView iv_sound;
    @BindView(R.id.dBJI)
    TextView tv_pos_time;
    @BindView(R.id.dEZB)
    TextView tv_total_time;
    @BindView(R.id.dDec)
    SeekBar seek_bar;
    @BindView(R.id.dDbo)
    ImageView iv_backward;
    @BindView(R.id.dHyS)
    ImageView iv_forward;
    /**
     * Holds this activity; it is used as the context when the purchase screen is opened from the
     * device-click handler.
     */
    private Activity mContext;
    private DiscoveryManager mDiscoveryManager;
    @BindView(R.id.dIBw)
    ListView mDeviceList;
    /**
     * Backing list of discovered devices, kept in name order by the discovery listener and read by
     * refresh, the refresh animation and onDestroy.
     */
    private ArrayAdapter<ConnectableDevice> mDevicesAdapter;
    /**
     * playUrl, movieId and movieName come from the launching intent and stay null if the intent
     * lacks those extras; they feed the MediaInfo and every analytics call.
     */
    private String playUrl;
    private String movieId;
    private String movieName;
    @BindView(R.id.dlKF)
    ImageView ivCastLogo;
    @BindView(R.id.dAvL)
    ImageView ivRefresh;
    @BindView(R.id.deFf)
    ImageView ivBack;
    @BindView(R.id.dchF)
    TextView tvWifiAddress;
    /**
     * Created with no looper argument while the activity is being built on the main thread, so the
     * polling runnable posted to it runs on the UI thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Position/duration polling task built by setCastBarStatus; it stays null until a device with
     * MediaControl is bound, and each new bind replaces it after removing the old one.
     */
    private Runnable runnable;
    @BindView(R.id.dGSO)
    TextView tv_no_device;
    //记录当前被选中投屏的设备
    private ConnectableDevice myDevices;
    /**
     * Set only in onActivityResult after a share. It lasts for this activity instance, so later
     * device taps skip the lock dialog for users with no subscription type.
     */
    private boolean isHaveShare;
    /**
     * Most recent volume popup; it is kept so a configuration change can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * unLockVideoDialog and lockPopup are kept so that showLockDialog can refuse to stack a second
     * dialog while either one is showing.
     */
    private UnlockDialog unLockVideoDialog;
    @BindView(R.id.dBlb)
    TextView tvCastTitle;
    private SharePopup lockPopup;
    /**
     * The single play-state subscription for the bound device; setCastBarStatus unsubscribes the
     * previous one before subscribing again, and onDestroy releases it.
     */
    private ServiceSubscription<MediaControl.PlayStateListener> playStateSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.j15change_remind;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

        // The title text is looked up from LanguageManager by numeric id rather than read from
        // resources.
        tv_title.setText(LanguageManager.getInstance().getStringById(977));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which calls DiscoveryManager.getInstance(); the application
        // context is passed so the manager does not hold this activity.
        DiscoveryManager.init(getApplicationContext());
        mContext = this;
        // Extras are read before initView because the discovery listener logs movieId and
        // movieName as soon as the first device appears.
        playUrl = getIntent().getStringExtra("playUrl");
        movieId = getIntent().getStringExtra("movieId");
        movieName = getIntent().getStringExtra("movieName");
        initView();
        // Restores the control bar for a device left connected by an earlier screen. Status 0
        // fetches the title from the device instead of using movieName, and a null device just
        // hides the bar.
        setCastBarStatus(0, StoragePaths.connectedDevice);
    }

    /**
     * @description 初始化基本信息
     */
    private void initView() {
        // The Wi-Fi label is set before discovery starts, so it is visible while the list is still
        // empty.
        checkWiFi();

        mDevicesAdapter = new DeviceAdapter(CastActivity2.this);
        mDeviceList.setAdapter(mDevicesAdapter);
        // The tapped device is stored in myDevices before any check, so onActivityResult can later
        // start the cast on that same device after a share. Subscribers play directly. Users with
        // a non-none type play while getRemainingCastNormal() is below dayLimitA: with a limit of
        // 3, a value of 2 plays and a value of 3 opens the purchase screen with code 21. Users
        // with no type must have shared, or they get the lock dialog with "3".
        mDeviceList.setOnItemClickListener((adapterView, view, position, l) -> {
            myDevices = (ConnectableDevice) adapterView.getItemAtPosition(position);

            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                startPlay();
            } else {
                if (!SubscriptionManager.getInstance().isTypeNone()) {
                    if (SubscriptionManager.getInstance().getRemainingCastNormal() < SubscriptionManager.getInstance().dayLimitA) {
                        startPlay();
                    } else {
                        PurchaseActivity.startActivity(CastActivity2.this.mContext, 21);
                    }

                } else if (SubscriptionManager.getInstance().isTypeNone()) {
                    if (isHaveShare) {
                        startPlay();
                    } else {
                        showLockDialog("3");
                    }
                }
            }
        });

        // Set up the DiscoveryManager shared object
        mDiscoveryManager = DiscoveryManager.getInstance();
        // registerDefaultDeviceTypes, pairing OFF and service integration on are all set before
        // start(). With integration on, the services found for one receiver are grouped under one
        // ConnectableDevice, which keeps the listener's in-place replace branch inactive.
        mDiscoveryManager.registerDefaultDeviceTypes();
        mDiscoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.OFF);
        mDiscoveryManager.setServiceIntegration(true);
        // The listener is added before discovery starts, so no device found early is missed.
        mDiscoveryManager.addListener(discoveryManagerListener);

        // Start device discovery
        DiscoveryManager.getInstance().start();

        // Spins the refresh icon; when the animation ends, the no-device label is set from the
        // adapter count at that moment.
        startRefresh();
    }

    /**
     * @description 获取wifi信息
     */
    private void checkWiFi() {
        // Empty info shows a prompt. Info containing "ssid" is replaced by a separate SSID lookup.
        // Any other value is shown as it is, after the "Wifi:" prefix.
        String wifiInfo = ScreenUtils2.getWifiInfo();
        if (TextUtils.isEmpty(wifiInfo)) {
            tvWifiAddress.setText("Open you wifi");
        } else if (wifiInfo.contains("ssid")) {
            wifiInfo = ScreenUtils2.getSsid();
            tvWifiAddress.setText("Wifi:" + wifiInfo);
        } else {
            tvWifiAddress.setText("Wifi:" + wifiInfo);
        }
    }

    /**
     * @description 设备发现监听
     */
    private DiscoveryManagerListener discoveryManagerListener = new DiscoveryManagerListener() {
        @Override
        public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
            AnalyticsLogger.logDeviceSearch("1", movieId, movieName, "1");
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {

                    // Insertion sort by name. For a list [Bedroom TV, Living Room] and a new
                    // device "Kitchen", "Bedroom TV" compares lower, then
                    // "Kitchen".compareToIgnoreCase("Living Room") is negative at i = 1, so
                    // addIndex becomes 1 and Kitchen lands between them.
                    int addIndex = -1;
                    for (int i = 0; i < mDevicesAdapter.getCount(); i++) {
                        ConnectableDevice tempDevice = mDevicesAdapter.getItem(i);
                        String deviceAddedName = device.getFriendlyName();
                        String oldFriendlyName = tempDevice.getFriendlyName();

                        // When a device reports no friendly name, its model name takes part in the
                        // comparison, for both the new device and the listed one.
                        if (deviceAddedName == null) {
                            deviceAddedName = device.getModelName();
                        }
                        if (oldFriendlyName == null) {
                            oldFriendlyName = tempDevice.getModelName();
                        }

                        // Replacing in place applies only when service integration is off; with
                        // integration on (as set in initView) this branch never fires, so every
                        // added device is placed by name.
                        if (tempDevice.getIpAddress().equals(device.getIpAddress()) && TextUtils.equals(tempDevice.getFriendlyName(), device.getFriendlyName())
                                && !manager.isServiceIntegrationEnabled() && tempDevice.getServiceId().equals(device.getServiceId())) {
                            mDevicesAdapter.remove(tempDevice);
                            mDevicesAdapter.add(device);
                            return;
                        } else if (deviceAddedName.compareToIgnoreCase(oldFriendlyName) < 0) {
                            addIndex = i;
                            break;
                        }
                    }
                    // A device whose name sorts before an existing entry is inserted there;
                    // otherwise it is appended.
                    if (addIndex != -1) {
                        mDevicesAdapter.insert(device, addIndex);
                    } else {
                        mDevicesAdapter.add(device);
                    }
                    // Any added device hides the empty-list label right away, without waiting for
                    // the refresh animation to end.
                    if (tv_no_device != null) {
                        tv_no_device.setVisibility(View.GONE);
                    }
                }
            });


        }

        @Override
        public void onDeviceUpdated(DiscoveryManager manager, final ConnectableDevice device) {
            // Only redraws the rows; the list order is not recomputed, so a device whose name
            // changes keeps its current position.
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    mDevicesAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onDeviceRemoved(DiscoveryManager manager, final ConnectableDevice device) {
            // ArrayAdapter.remove matches by equals(), so the device object passed by the manager
            // must match a listed entry for the row to disappear.
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    mDevicesAdapter.remove(device);
                }
            });
        }

        @Override
        public void onDiscoveryFailed(DiscoveryManager manager, final ServiceCommandError error) {
            // A discovery failure empties the whole list and shows the no-device label, whatever
            // was found before.
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    mDevicesAdapter.clear();
                    if (tv_no_device != null) {
                        tv_no_device.setVisibility(View.VISIBLE);
                    }
                }

            });
        }
    };

    /**
     * @description 开启刷新动画
     */
    private void startRefresh() {
        // The animation resource drives only the icon spin; discovery itself keeps running
        // independently of it.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.z7introduce_logged);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once at the end of each spin, so the label reflects devices found up to
                // that point; later additions are handled by onDeviceAdded.
                if (mDevicesAdapter.getCount() > 0) {
                    if (tv_no_device != null) {
                        tv_no_device.setVisibility(View.GONE);
                    }
                } else {
                    if (tv_no_device != null) {
                        tv_no_device.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivRefresh.startAnimation(operatingAnim);
    }

    /**
     * @description 设备列表适配器类
     */
    private class DeviceAdapter extends ArrayAdapter<ConnectableDevice> {
        private LayoutInflater inflater;
        public DeviceAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Reuses the recycled row when the ListView supplies one and inflates a new row only
            // for the first use of a slot.
            if (view == null) {
                view = inflater.inflate(R.layout.b14redirect_rest, null);
            }

            ConnectableDevice device = getItem(position);
            if (device == null) {
                return view;
            }

            TextView tvDeviceName = view.findViewById(R.id.diZz);
            // Shows only the friendly name; the model-name fallback used for sorting is not
            // applied here.
            tvDeviceName.setText(device.getFriendlyName());

            return view;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to the screen re-reads the Wi-Fi label and redraws the list, so a network
        // change made in another app is shown.
        refresh();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The volume popup was placed from coordinates measured in the old orientation, so it is
        // closed instead of being left out of place.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code this screen checks for the share flow; the cast starts again
        // only when the share was started.
        if (requestCode == 256 && ShareState.shared) {
            // After a successful share the cast starts on the device tapped before the lock dialog
            // appeared, since myDevices was stored first.
            isHaveShare = true;
            startPlay();
        }

    }

    /**
     * Needs a selected device that exposes MediaPlayer; otherwise nothing happens and the bar is
     * left as it was. Any exception is swallowed, also leaving the bar unchanged.
     */
    private void startPlay() {
        try {
            if (null != myDevices && null != myDevices.getCapability(MediaPlayer.class)) {
                MediaInfo mediaInfo = new MediaInfo.Builder(playUrl, "video/*").setTitle(movieName).setDescription(movieName).build();

                // The false argument asks the receiver not to loop the video.
                myDevices.getCapability(MediaPlayer.class).playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {
                    @Override
                    public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                        noticeCastSuccess();
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        // A launch error is double-checked against the receiver's play state. Any
                        // reported state other than Unknown or Idle, such as Playing or Paused,
                        // counts as success. Otherwise the original launch error, not the
                        // state-query error, is reported.
                        if (myDevices != null && myDevices.getMediaControl() != null) {
                            myDevices.getMediaControl().getPlayState(new MediaControl.PlayStateListener() {
                                @Override
                                public void onSuccess(MediaControl.PlayStateStatus status) {
                                    if (status != MediaControl.PlayStateStatus.Unknown && status != MediaControl.PlayStateStatus.Idle) {
                                        noticeCastSuccess();
                                    } else {
                                        noticeCastFail(error);
                                    }
                                }

                                @Override
                                public void onError(ServiceCommandError stateError) {
                                    noticeCastFail(error);
                                }
                            });
                        } else {
                            noticeCastFail(error);
                        }
                    }
                });
                // Stored statically; cleared on destroy, when this device is disconnected.
                StoragePaths.connectedDevice = myDevices;
                // The bar is bound right after the launch request is sent, without waiting for its
                // result; status 1 shows movieName as the title.
                setCastBarStatus(1, myDevices);
            }
        } catch (Exception ignored) {

        }

    }

    private void noticeCastFail(ServiceCommandError error) {
        // Device fields default to empty strings, so the analytics call still runs when no device
        // is selected.
        String castDeviceName = "";
        String castName = "";
        String castModelName = "";
        if (myDevices != null) {
            castDeviceName = myDevices.getFriendlyName();
            castName = myDevices.getConnectedServiceNames();
            castModelName = myDevices.getModelName();
        }
        AnalyticsLogger.logCastEvent("1", movieId, movieName, "1", "2", "2", castDeviceName, error.getMessage() + ":" + error.getCode(), playUrl, castName, castModelName);


        // The FireTV dialog appears only when the whole lowercased service-name string equals
        // "firetv": "FireTV" matches, while a value naming more than one service does not match
        // and falls back to the toast.
        if (!TextUtils.isEmpty(castName) && TextUtils.equals(castName.toLowerCase(), "firetv")) {
            showFireTVFailDialog();
        } else
            ToastUtils.showShort("play fail:" + error.getMessage());

    }

    /**
     * Logs the success with an empty error field, then shows a toast and the free-usage promo
     * popup.
     */
    private void noticeCastSuccess() {
        String castDeviceName = "";
        String castName = "";
        String castModelName = "";
        if (myDevices != null) {
            castDeviceName = myDevices.getFriendlyName();
            castName = myDevices.getConnectedServiceNames();
            castModelName = myDevices.getModelName();
        }
        AnalyticsLogger.logCastEvent("1", movieId, movieName, "1", "2", "1", castDeviceName, "", playUrl, castName, castModelName);
        ToastUtils.showShort("play success");
        CastPromoPopups.showFreeUsagePopupB(CastActivity2.this);
    }

    private void refresh() {
        // Does not restart discovery; it only refreshes the Wi-Fi label and redraws the existing
        // rows.
        checkWiFi();
        if (mDevicesAdapter != null)
            mDevicesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Polling is stopped first so the runnable cannot query a device that is about to be
        // disconnected.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        // A search that found no device by the time the screen closes is logged as a separate
        // search outcome.
        if (mDevicesAdapter.getCount() == 0) {
            AnalyticsLogger.logDeviceSearch("2", movieId, movieName, "1");
        }
        if (playStateSubscription != null) {
            playStateSubscription.unsubscribe();
            playStateSubscription = null;
        }
        if (null != myDevices) {
            myDevices.disconnect();
            // The static reference is cleared only if it still points at this screen's device, so
            // a device stored elsewhere is kept.
            if (StoragePaths.connectedDevice == myDevices) {
                StoragePaths.connectedDevice = null;
            }
        }
        // Discovery is stopped and the manager destroyed, which is why onCreate calls
        // DiscoveryManager.init again on every launch.
        DiscoveryManager.getInstance().stop();
        DiscoveryManager.destroy();

    }

    /**
     * Any earlier poll loop is removed first, so at most one runnable from this method is posted
     * at a time. The control listeners capture connectedDevice and mediaControl, so calling again
     * rebinds every control to the new device. Without MediaControl, or on any exception, the bar
     * is hidden.
     */
    private void setCastBarStatus(int status, ConnectableDevice connectedDevice) {
        try {
            //status 0.更新设备状体 1.开始播放视频
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            if (null != connectedDevice && connectedDevice.getCapability(MediaControl.class) != null && connectedDevice.getCapability(MediaControl.class).getMediaControl() != null) {
                ll_cast_bar.setVisibility(View.VISIBLE);

                MediaControl mediaControl = connectedDevice.getCapability(MediaControl.class).getMediaControl();
                if (status == 0) {
                    iv_play.setImageResource(R.drawable.y24linear_guide);
                    // If the device has no MediaPlayer this call throws, and the catch block below
                    // hides the bar.
                    connectedDevice.getCapability(MediaPlayer.class).getMediaPlayer().getMediaInfo(new MediaPlayer.MediaInfoListener() {
                        @Override
                        public void onSuccess(MediaInfo mediaInfo) {
                            tv_cast_m_title.setText(mediaInfo.getTitle());
                        }

                        @Override
                        public void onError(ServiceCommandError error) {

                        }
                    });
                } else {
                    tv_cast_m_title.setText(movieName);
                }
                iv_sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "9", "", connectedDevice.getFriendlyName(), "", playUrl, connectedDevice.getConnectedServiceNames(), connectedDevice.getModelName());
                        showChangeSoundPop(connectedDevice, iv_sound);
                    }
                });
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            // Progress is in milliseconds, so a drag to 90500 shows the time for
                            // 90 seconds; the device is only asked to seek when the drag ends.
                            String time = TimeFormatUtil.formatDuration(progress / 1000);
                            tv_pos_time.setText(time);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "8", "", connectedDevice.getFriendlyName(), "", playUrl, connectedDevice.getConnectedServiceNames(), connectedDevice.getModelName());
                        // Seeks to the same millisecond value that the poll loop writes into the
                        // bar; the result is ignored.
                        mediaControl.seek(seekBar.getProgress(), new ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object object) {

                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                    }
                });
                iv_cast_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "10", "", connectedDevice.getFriendlyName(), "", playUrl, connectedDevice.getConnectedServiceNames(), connectedDevice.getModelName());
                        // Stops polling, stops playback with no result listener, and hides the
                        // bar; the play-state subscription stays active until the next bind or
                        // onDestroy.
                        StoragePaths.connectedDevice = null;
                        if (handler != null && runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        mediaControl.stop(null);
                        ll_cast_bar.setVisibility(View.GONE);
                        CastPromoPopups.showSharePopup(CastActivity2.this);
                    }
                });
                iv_backward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A max of 0 means the poll loop has not yet received a duration, so
                        // seeking is refused with a message.
                        if (seek_bar.getMax() == 0) {
                            ToastUtils.showLong(LanguageManager.getInstance().getStringById(1266));
                            return;
                        }
                        AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "6", "", connectedDevice.getFriendlyName(), "", playUrl, connectedDevice.getConnectedServiceNames(), connectedDevice.getModelName());
                        // Progress is in milliseconds, so 10 * 1000 steps back 10 seconds; at a
                        // progress of 4000 this is clamped to 0.
                        int seekTime = Math.max(0, seek_bar.getProgress() - 10 * 1000);
                        mediaControl.seek(seekTime, new ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object object) {

                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                    }
                });
                iv_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (seek_bar.getMax() == 0) {
                            ToastUtils.showLong(LanguageManager.getInstance().getStringById(1266));
                            return;
                        }
                        AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "7", "", connectedDevice.getFriendlyName(), "", playUrl, connectedDevice.getConnectedServiceNames(), connectedDevice.getModelName());
                        // Adds 10 seconds to the current progress: at 60000 this requests 70000.
                        int seekTime = seek_bar.getProgress() + 10 * 1000;
                        mediaControl.seek(seekTime, new ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object object) {

                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                    }
                });
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks the device for its current state instead of trusting the icon. The
                        // tap is logged for any reported state, but only Playing and Paused
                        // toggle; other states such as Buffering do nothing.
                        mediaControl.getPlayState(new MediaControl.PlayStateListener() {

                            @Override
                            public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                                AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "5", "", connectedDevice.getFriendlyName(), "", playUrl, connectedDevice.getConnectedServiceNames(), connectedDevice.getModelName());
                                if (playStateStatus == MediaControl.PlayStateStatus.Playing) {
                                    mediaControl.pause(null);
                                    iv_play.setImageResource(R.drawable.y24linear_guide);
                                } else if (playStateStatus == MediaControl.PlayStateStatus.Paused) {
                                    mediaControl.play(null);
                                    iv_play.setImageResource(R.drawable.p23longest_concerted);
                                }
                            }

                            @Override
                            public void onError(ServiceCommandError error) {
                            }
                        });

                    }
                });

                //获取并订阅播放状态
                mediaControl.getPlayState(new MediaControl.PlayStateListener() {
                    @Override
                    public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                        if (playStateStatus == MediaControl.PlayStateStatus.Playing) {
                            iv_play.setImageResource(R.drawable.y24linear_guide);
                        } else if (playStateStatus == MediaControl.PlayStateStatus.Paused) {
                            iv_play.setImageResource(R.drawable.p23longest_concerted);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }
                });
                // Drops the subscription from a previous bind so callbacks for an earlier device
                // stop updating this bar.
                if (playStateSubscription != null) {
                    playStateSubscription.unsubscribe();
                }
                playStateSubscription = mediaControl.subscribePlayState(new MediaControl.PlayStateListener() {
                    @Override
                    public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                        // When playback finishes, polling stops, the bar hides, the share popup
                        // appears and the static device is cleared, the same as a manual close
                        // except that no stop command is sent.
                        if (playStateStatus == MediaControl.PlayStateStatus.Finished) {
                            if (handler != null && runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            ll_cast_bar.setVisibility(View.GONE);
                            CastPromoPopups.showSharePopup(CastActivity2.this);
                            StoragePaths.connectedDevice = null;
                        } else if (playStateStatus == MediaControl.PlayStateStatus.Playing) {
                            iv_play.setImageResource(R.drawable.y24linear_guide);
                        } else if (playStateStatus == MediaControl.PlayStateStatus.Paused) {
                            iv_play.setImageResource(R.drawable.p23longest_concerted);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }
                });
                // 监听播放进度
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // 每次延迟500毫秒再启动线程

                        mediaControl.getPosition(new MediaControl.PositionListener() {
                            @Override
                            public void onSuccess(Long position) {

                                seek_bar.setProgress(position.intValue());
                                String time = TimeFormatUtil.formatDuration(position.intValue() / 1000);
                                tv_pos_time.setText(time);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                        mediaControl.getDuration(new MediaControl.DurationListener() {
                            @Override
                            public void onSuccess(Long duration) {
                                seek_bar.setMax(duration.intValue());
                                String time = TimeFormatUtil.formatDuration(duration.intValue() / 1000);
                                tv_total_time.setText(time);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                        handler.postDelayed(this, 500);

                    }
                };
                // 开始获取进程进度
                handler.post(runnable);
            } else {
                ll_cast_bar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while binding, such as a missing capability, leaves the bar hidden
            // instead of half set up.
            ll_cast_bar.setVisibility(View.GONE);
        }
    }

    /**
     * @param device       当前被投屏的设备
     * @param view         弹框的锚点视图
     * @description 控制声音弹框
     */
    private void showChangeSoundPop(final ConnectableDevice device, View view) {
        try {
            // Returns silently when the device has no VolumeControl, so the button does nothing on
            // such receivers.
            if (null == device || device.getCapability(VolumeControl.class) == null) {
                return;
            }
            VolumeControl volumeControl = device.getCapability(VolumeControl.class);
            View popView = LayoutInflater.from(this).inflate(R.layout.o12activity_link, null);//获得弹出框的视图
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//创建一个弹出框，用于展示popView中的内容
            popupWindow.setBackgroundDrawable(new BitmapDrawable());//背景设置成透明，所说展示的是一个弹出框
            popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);//得到它的一个高度，宽度
            int popWidth = popView.getMeasuredWidth();//得到弹出框展示内容的宽度
            int popHeight = popView.getMeasuredHeight();//得到弹出框展示内容的高度
            int[] location = new int[2];
            view.getLocationOnScreen(location);//获得显示pop的按钮在屏幕的坐标值
            //如果是横屏，弹出框应该显示在按钮的左侧
            if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // For an anchor at x = 500 with width 60 and a popup width of 200, landscape
                // places the popup at 500 + 30 - 200 - 40 = 290, and portrait at 500 + 30 - 100 =
                // 430, centred on the button; both sit 40 px above it.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popWidth - 40, location[1] - popHeight - 40);
            } else {
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popWidth / 2, location[1] - popHeight - 40);
            }
            SeekBar seekBarSound = popView.findViewById(R.id.dhel);
            // The bar range of 0..100 stands for the device's volume range of 0..1.
            seekBarSound.setMax(100);
            volumeControl.getVolume(new VolumeControl.VolumeListener() {
                @Override
                public void onSuccess(Float volume) {
                    // The device volume is truncated, not rounded: 0.356 becomes 35.
                    seekBarSound.setProgress((int) (volume * 100));
                }

                @Override
                public void onError(ServiceCommandError error) {

                }
            });
            seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps the 0..100 bar back to the device's 0..1 range; only changes made
                    // by the user are sent.
                    if (fromUser) {
                        volumeControl.setVolume(progress / 100f, null);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception ignored) {

        }
    }

    @OnClick({R.id.dlKF, R.id.dAvL, R.id.deFf})
    public void onClick(View v) {
        // The logo and refresh buttons log the same event, restart the spin and refresh the list
        // without restarting discovery; back finishes the screen, which triggers the teardown in
        // onDestroy.
        switch (v.getId()) {
            case R.id.dAvL:
            case R.id.dlKF:
                String castDeviceName = "";
                String castName = "";
                String castModelName = "";
                if (myDevices != null) {
                    castDeviceName = myDevices.getFriendlyName();
                    castName = myDevices.getConnectedServiceNames();
                    castModelName = myDevices.getModelName();
                }
                AnalyticsLogger.logCastEvent("2", movieId, movieName, "1", "1", "", castDeviceName, "", playUrl, castName, castModelName);
                startRefresh();
                refresh();
                break;
            case R.id.deFf:
                finish();
                break;
            default:
        }
    }

    /**
    * @description fireTv fail case
    */
    private void showFireTVFailDialog() {
        // Both dialog callbacks are empty, so the OK button just lets the dialog close with no
        // further action.
        CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getStringById(1075), "OK", "", new CommonDialog.CommonDialogListener() {
            @Override
            public void onContinue() {

            }

            @Override
            public void onClose() {

            }
        });
        // The close button is hidden and the description set after show(). The description is
        // built by DialogItems from a highlight colour, a heading string and three item strings.
        dialog.show();
        dialog.hideCloseButton();
        dialog.setDescSpannable(DialogItems.build(getResources().getColor(R.color.aJq), LanguageManager.getInstance().getStringById(1033),
                new String[]{LanguageManager.getInstance().getStringById(1054), LanguageManager.getInstance().getStringById(1072), LanguageManager.getInstance().getStringById(1071)}));

    }

    /**
     * The code s is passed to UnlockDialog and reused in the cancel log; the device-click handler
     * passes "3". Nothing new is shown while the unlock dialog or the share popup is still
     * visible.
     */
    private void showLockDialog(String s) {
        if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
            return;
        }
        if (lockPopup != null && lockPopup.isShowing()) {
            return;
        }
        unLockVideoDialog = new UnlockDialog(this, s, movieName, movieId, new UnlockDialog.ActionListener() {
            @Override
            public void onSubmit() {
                // Submitting asks DataResetHelper for a lock with the movie id and name; the
                // status and lock word it returns are used to build the SharePopup kept in
                // lockPopup.
                DataResetHelper.requestLock(CastActivity2.this, "m_lock", movieId, movieName, new DataResetHelper.LockListener() {
                    @Override
                    public void onResult(String status, String lockWord) {
                        lockPopup = new SharePopup(CastActivity2.this, status, lockWord);
                    }

                });
            }

            @Override
            public void onVipSubmit() {

            }
        }, getResources().getConfiguration().orientation);
        // Cancelling the dialog only logs the dismissal; it does not start a cast or set
        // isHaveShare.
        unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AnalyticsLogger.logUnlockDialog(s, movieId, movieName, "3");
            }
        });

        // The orientation passed at construction is read once, so the dialog keeps the layout
        // chosen for the orientation in use when it was created.
        unLockVideoDialog.show();
    }

}
