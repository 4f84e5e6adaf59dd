/*
 * Abstract base for the app's screens. onCreate makes the status bar transparent, can set and bind
 * a layout, registers the screen in ActivityStack, listens for the system-dialog-close broadcast
 * and subscribes to the app event bus, and onDestroy undoes each of these. Two subscription pools
 * are kept: rx 1 Subscriptions gathered by addSubscription and cleared in onDestroy, and rx 2
 * Disposables gathered by addDisposable and disposed through onUnsubscribe. onResume and onPause
 * track the foreground instance in mCurrentActivity and report page and session timing to
 * MobclickAgent. The loading and guide dialogs are held in fields so that later calls and
 * onDestroy can dismiss the shown instance.
 */
package com.zenronor.lesy.mvc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.ui.dialogs.ToastDialog;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set to this in onCreate after super.onCreate, so it is still null for any code that reads it
     * earlier.
     */
    protected Context context;
    /**
     * Resolved on the instance, so it holds the subclass name (for example ResetPasswordActivity),
     * not BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Holds this screen only between onResume and onPause and is null otherwise; the bus listener
     * checks this value before showing the guide dialog.
     */
    public Activity mCurrentActivity;

    private Toolbar toolbar;
    public LoadingDialog progressDialog;
    private CompositeSubscription mSubscriptions;
    private ToastDialog guideRemoveDialog;

    /**
     * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS only and unregistered in onDestroy;
     * the system sends that action with a reason extra.
     */
    private BroadcastReceiver homeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive( Context context, Intent intent ) {
            String action = intent.getAction();
            if ( action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) ) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // TextUtils.equals treats a missing (null) reason as a mismatch, so neither branch
                // runs for it.
                if ( TextUtils.equals(reason, SYSTEM_HOME_KEY) ) {
                    //表示按了home键,程序到了后台
                    onLoadPlayBack();
                } else if ( TextUtils.equals(reason, SYSTEM_RECENT_APPS) ) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }
    };

    // 读取回放选择及商业模式设置，结果暂未使用
    private void onLoadPlayBack() {
        // The stored value is cast to Integer, so this key must hold an int; the comparison with
        // -1 unboxes it.
        Integer play_back_choose = (Integer) PrefsUtil.get(this, "PLAY_BACK_CHOOSE", -1);
        if ( play_back_choose == -1 ) {
            boolean isBusinessModel = (boolean) PrefsUtil.get(getApplicationContext(), "BUSINESS_MODE", false);
        }
    }

    //广告之中,普通模式统一广告事件
    private void addNormalADShowListener() {
        // The Subscription goes into mSubscriptions, so the listener ends when onDestroy clears
        // that pool.
        addSubscription(
                RxBus.getInstance().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                                @Override
                                public void call( Object o ) {
                                    // Every object posted on the bus is compared with this one
                                    // string; all other events pass through without effect.
                                    if ( o.equals("AD_Mopub_Interstitial_AdHidden_NORMAL") ) {
                                        //广告隐藏后展示确认弹窗
                                        if ( ResourceUtils.isActivityValid(mCurrentActivity) ) {
                                            Log.e("AdHidden_NORMALlogin", "call: " + mCurrentActivity.getClass().getSimpleName());
                                            showGuideRemoveDialog();
                                        }
                                    }
                                }
                            }
                        )
                        .subscribe(RxBus.defaultSubscriber())
        );
    }

    /**
     * The window feature request and the status-bar setup come before super.onCreate and
     * setContentView, because requestFeature must be called before any content is added to the
     * window.
     */
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        //添加对透明导航栏的支持
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setStatusBarTransparent();

        super.onCreate(savedInstanceState);
        // Screens that name a layout get it set and bound here; the others call setContentView
        // themselves.
        if ( getLayoutId() != 0 ) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        ActivityStack.addActivity(this);
        context = this;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
       // Paired with unregisterReceiver in onDestroy; without that pairing the system reports a
       // leaked receiver when the activity is destroyed.
       registerReceiver(homeKeyEventReceiver, intentFilter);
        addNormalADShowListener();
        // Runs once per onCreate, after the layout, context and bus listener are in place.
        addSubscription(subscribeEvents());
    }

    /**
     * On API 21+ the content is laid out behind the status bar and the bar is drawn transparent;
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect. Older
     * versions keep the default bar.
     */
    protected void setStatusBarTransparent() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Layout that onCreate sets and binds; 0 means the screen sets its content itself.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Page name for the analytics page views; null sends none.
     */
    protected String pageName() {
        return null;
    }

    /**
     * Event subscription kept for the life of the screen and cleared in onDestroy.
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    /**
     * The dialogs, the stack entry and the receiver are released before super.onDestroy, and both
     * subscription pools are ended after it.
     */
    @Override
    protected void onDestroy() {
        // The dialogs are dismissed before destruction so that their windows do not leak.
        dismissGuideRemoveDialog();
        dismissProgressDialog(progressDialog);
        ActivityStack.removeActivity(this);
        unregisterReceiver(homeKeyEventReceiver);
        super.onDestroy();
        // 取消订阅
        if ( mSubscriptions != null ) {
            // clear() unsubscribes the held subscriptions but leaves the CompositeSubscription
            // usable, unlike unsubscribe().
            mSubscriptions.clear();
        }
        // After this dispose, mCompositeDisposable disposes any Disposable that is later added to
        // it immediately, because the field is not reset.
        onUnsubscribe();
    }

    /**
     * When the layout has the shared toolbar, it gets the back icon, becomes the support action
     * bar and shows the title in its own TextView. The built-in title is hidden and the up button
     * is enabled, which onOptionsItemSelected maps to onBackPressed. Returns null when the layout
     * has no such toolbar.
     */
    public Toolbar initToolBar( String title ) {
        Toolbar tb = findViewById(R.id.dDna);
        if ( tb != null ) {
            tb.setNavigationIcon(R.drawable.w12callback_insets);
            setSupportActionBar(tb);
            ((TextView) tb.findViewById(R.id.dIrZ)).setText(title);
        }
        final ActionBar ab = getSupportActionBar();
        if ( ab != null ) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false); // tool bar 统一隐藏默认title
        }
        return tb;
    }

    /**
     * Same as initToolBar but without the navigation icon and with the up button turned off.
     */
    public Toolbar initToolBarAsHome( String title ) {
        Toolbar tb = findViewById(R.id.dDna);
        if ( tb != null ) {
            setSupportActionBar(tb);
            ((TextView) tb.findViewById(R.id.dIrZ)).setText(title);
        }
        final ActionBar ab = getSupportActionBar();
        if ( ab != null ) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
        }
        return tb;
    }

    /**
     * Replaces whatever fragment is in container layoutId. commitAllowingStateLoss does not throw
     * after onSaveInstanceState, but such a change may be lost when the activity is restored.
     */
    public void setFragment( Fragment fragment, int layoutId ) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(layoutId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item ) {
        // 点击导航返回键时执行返回
        final int id = item.getItemId();
        // android.R.id.home is the id the action bar gives to the up button enabled in initToolBar
        // and setupSupportActionBar.
        if ( id == android.R.id.home ) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, so subclasses refresh their texts each time the screen becomes
        // visible, not only once.
        this.setViewText();
    }

    /**
     * Does nothing when no Disposable was ever added, since addDisposable creates the composite
     * lazily.
     */
    public void onUnsubscribe() {
        if ( null != mCompositeDisposable ) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 显示 guideRemoveDialog 弹窗
     */
    public ToastDialog showGuideRemoveDialog() {
        // The dialog is shown only while the activity is still alive, otherwise the last instance
        // (possibly null) is returned.
        if ( isValidContext() ) {
            // The previous instance is dismissed before the field is replaced, so the field never
            // leaves an older guide dialog showing.
            dismissGuideRemoveDialog();
            guideRemoveDialog = new ToastDialog(this);
            guideRemoveDialog.show();
        }
        return guideRemoveDialog;
    }

    private void dismissGuideRemoveDialog() {
        if ( guideRemoveDialog != null && guideRemoveDialog.isShowing() ) {
            guideRemoveDialog.dismiss();
        }
    }

    /**
     * True while the activity is neither finishing nor destroyed. isDestroyed exists only from API
     * 17, so below that only isFinishing is checked. The dialog methods use this because a dialog
     * cannot be shown on a dead activity window.
     */
    private boolean isValidContext() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            return !isDestroyed() && !isFinishing(); // Api 17
        } else {
            return !isFinishing();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将 onActivityResult 分发给各 fragment
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if ( list != null ) {
            // One try wraps the whole loop, so when a fragment throws, the fragments after it in
            // the list do not receive the result.
            try {
                for ( int i = 0; i < list.size(); i++ ) {
                    list.get(i).onActivityResult(requestCode, resultCode, data);
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentActivity = this;
        // A subclass that returns null skips the page report, but the session-level onResume is
        // still sent.
        if ( pageName() != null ) {
            MobclickAgent.onPageStart(pageName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps the toolbar in a field and turns on the up and home buttons. Unlike initToolBar it
     * sets no title or icon, and it returns the resulting bar or null.
     */
    protected ActionBar setupSupportActionBar( Toolbar toolbar ) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if ( ab != null ) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        return ab;
    }

    public void addDisposable( Disposable disposable ) {
        if ( mCompositeDisposable == null ) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Null until the first addDisposable; onUnsubscribe disposes it but keeps the reference.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Same as assigning a Subscriber to Observable.subscribe(Subscriber) but this
     * will collect the Subscription so that it can be unsubscribed in onDestroy().
     */
    protected void addSubscription( Subscription s ) {
        // Null is ignored, which lets subscribeEvents default to returning null.
        if ( s == null ) {
            return;
        }
        if ( mSubscriptions == null ) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(s);
    }

    /**
     * Builds a dialog that is not shown, using context, so it must run after onCreate. The result
     * is not stored in progressDialog, so the caller dismisses it.
     */
    protected LoadingDialog createProgressDialog() {
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        return progressDialog;
    }

    /**
     * Reuses the field's dialog and calls show() only if it is not already showing, so repeated
     * calls do not stack dialogs. Unlike the overloads it neither checks isValidContext nor
     * applies cancelAble().
     */
    protected void showProgressDialog() {
        if ( progressDialog == null ) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        if ( !progressDialog.isShowing() ) {
            progressDialog.show();
        }
    }

    /**
     * Builds a fresh dialog after dismissing the old one. A msgId of 0 selects the default loading
     * text; any other value is taken as a string resource. When the activity is finishing or
     * destroyed, nothing is shown and the previous field value, possibly null, is returned.
     */
    public LoadingDialog showProgressDialog( @StringRes int msgId ) {
        if ( isValidContext() ) {
            dismissProgressDialog(progressDialog);
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(cancelAble());
            progressDialog.setCanceledOnTouchOutside(cancelAble());
            if ( msgId == 0 ) {
                progressDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
            } else {
                progressDialog.setMessageRes(msgId);
            }
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Same as the resource overload, but the text is given directly.
     */
    public LoadingDialog showProgressDialog( CharSequence msg ) {
        if ( isValidContext() ) {
            dismissProgressDialog(progressDialog);
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(cancelAble());
            progressDialog.setCanceledOnTouchOutside(cancelAble());
            progressDialog.setMessageText(msg);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Subclasses return false so that back and outside touches cannot close the dialogs built by
     * the two showProgressDialog overloads.
     */
    protected boolean cancelAble() {
        return true;
    }

    /**
     * Takes the dialog as a parameter so that dialogs kept outside the field, such as one from
     * createProgressDialog, can be closed; null and hidden dialogs are ignored.
     */
    protected void dismissProgressDialog( LoadingDialog progressDialog ) {
        if ( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
    }

    /**
     * Nothing happens once the activity is finishing or destroyed, so a dialog opened through the
     * field stays open until onDestroy dismisses it.
     */
    public void dismissProgressDialog() {
        if ( isValidContext() ) {
            if ( progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so that the bus listener sees null while the screen is not in front.
        mCurrentActivity = null;
        if ( pageName() != null ) {
            // This pairs with onPageStart in onResume only if pageName() returns the same value
            // both times.
            MobclickAgent.onPageEnd(pageName());
        }
        MobclickAgent.onPause(this);
    }
    /**
     * Subscribes on the io scheduler and delivers to subscriber on the main thread. In
     * doOnSubscribe the upstream Subscription is wrapped as a Disposable and pooled, so
     * onUnsubscribe in onDestroy cancels it; the subscriber itself is not stored.
     */
    public <T extends Object> void addSubscription ( final Flowable<T> observable, final Subscriber<T> subscriber ) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept( org.reactivestreams.Subscription s ) {
                        addDisposable(io.reactivex.disposables.Disposables.fromSubscription(s));
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 设置相关界面文字，在 onStart 中调用
     */
    protected abstract void setViewText();
}
