package com.zenronor.lesy.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that tells one tap from two: a second tap within the double-tap time is a double
 * click, otherwise the single click fires once that time is over.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MyClickCallBack mCallBack;
    private boolean mWaiting;
    private final Runnable mOneClick = new Runnable() {
        @Override
        public void run() {
            mWaiting = false;
            mCallBack.oneClick();
        }
    };

    public SingleDoubleClickListener(MyClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mWaiting) {
                mHandler.removeCallbacks(mOneClick);
                mWaiting = false;
                mCallBack.doubleClick();
            } else {
                mWaiting = true;
                mHandler.postDelayed(mOneClick, ViewConfiguration.getDoubleTapTimeout());
            }
        }
        return true;
    }
}
