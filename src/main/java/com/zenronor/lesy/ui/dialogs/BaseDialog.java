/*
 * Base class for dialogs whose layout comes from a subclass. The constructors drop the title bar.
 * onCreate then sets the layout from getLayoutId, binds the subclass's annotated views with
 * ButterKnife and calls updateTexts, so updateTexts can write to bound views. showLoading and
 * showLoadingText replace any overlay held in loadingDialog with a new LoadingDialog on the same
 * context. Rx 2 disposables and Rx 1 subscriptions are gathered in composites created on first
 * use, and dismiss clears both through releaseResources after the dialog closes.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ResourceUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract class BaseDialog extends Dialog {
    /**
     * Created on the first addDisposable call, so it stays null for dialogs that never add one.
     */
    protected CompositeDisposable disposables;
    private CompositeSubscription subscriptions;
    protected Context context;
    /**
     * Holds the most recent overlay from showLoading or showLoadingText; dismissLoading hides it
     * but leaves this reference set.
     */
    public LoadingDialog loadingDialog;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Requested here, before onCreate's setContentView, because Android only accepts window
        // feature requests before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @LayoutRes
    public abstract int getLayoutId();

    public abstract void updateTexts();


    /**
     * 显示LoadingDialog提示信息
     *
     * @return LoadingDialog
     */
    public LoadingDialog showLoading(@StringRes int resId) {
        // With no context, the current overlay, possibly null, is returned unchanged and nothing
        // new is shown.
        if (context == null) {
            return loadingDialog;
        }
        // Returns null, not the old overlay, when the host activity is finishing or destroyed.
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return null;
        }
        // Hides the earlier overlay first, so at most one overlay created here is showing after
        // the call.
        dismissLoading();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(isLoadingCancelable());
        loadingDialog.setCanceledOnTouchOutside(isLoadingCancelable());
        // A resId of 0 selects the shared loading text instead of a caller string.
        if (resId == 0) {
            loadingDialog.setMessage(ResourceUtils.getResString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(resId);
        }
        if (!((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public LoadingDialog showLoadingText(CharSequence message) {
        if (context == null) {
            return loadingDialog;
        }
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return null;
        }
        dismissLoading();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(isLoadingCancelable());
        loadingDialog.setCanceledOnTouchOutside(isLoadingCancelable());
        loadingDialog.setMessageText(message);
        if (!((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Overridable; the same value governs both back-key cancel and tap-outside cancel of the
     * overlay.
     */
    protected boolean isLoadingCancelable() {
        return true;
    }

    /**
     * @return 是否还活着
     */
    private boolean isActivityAlive(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices fall back to isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(activity.isDestroyed() || activity.isFinishing());
        } else {
            return !activity.isFinishing();
        }
    }


    /**
     * 关闭LoadingDialog
     */
    public void dismissLoading() {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        // Only a showing overlay is dismissed; a null or already hidden one is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public <T> void subscribeIo(Flowable<T> observable, Subscriber<T> observer) {
        // Work runs on the Rx io scheduler and results arrive on the Android main thread;
        // subscribe(Subscriber) returns nothing, so this subscription is not tracked in
        // disposables.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    protected void addSubscription(Subscription s) {
        // Null subscriptions are ignored rather than added.
        if (s == null) {
            return;
        }
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    public void releaseResources() {
        if (disposables != null) {
            // clear disposes each held item but keeps the composite usable, so later adds still
            // work.
            disposables.clear();
        }
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }


    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before ButterKnife.bind looks up views, and updateTexts runs only
        // after binding has filled the fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this, this);
        updateTexts();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window closes, so disposables and subscriptions are cleared on every
        // dismiss, including those from subclasses' button handlers.
        releaseResources();
    }
}
