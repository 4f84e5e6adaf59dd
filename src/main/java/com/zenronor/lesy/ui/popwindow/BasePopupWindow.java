/*
 * Base for popups that dim the rest of the screen. A subclass supplies the content view and its
 * size, and the constructor binds that view's fields, applies the size and makes the window
 * focusable and dismissable from outside. Each show call first adds a separate half-transparent
 * view to the activity's window manager under the anchor's window token. dismiss removes that view
 * before closing the popup, so the dimming layer appears and goes away with the popup.
 */
package com.zenronor.lesy.ui.popwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BasePopupWindow extends PopupWindow {
    protected FragmentActivity activity;
    private WindowManager windowManager;
    private View overlayView;

    protected abstract View createContentView();

    protected abstract int getContentWidth();

    protected abstract int getContentHeight();

    public BasePopupWindow(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // Kept for adding and removing the dimming overlay, which is a window of its own rather
        // than part of the popup's content.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // ButterKnife binds the subclass's annotated fields and click handlers to the views in the
        // inflated content.
        ButterKnife.bind(this, createContentView());
        setContentView(createContentView());
        setHeight(getContentHeight());
        setWidth(getContentWidth());
        // Touches outside the window dismiss it, and focus lets the popup receive key events such
        // as back.
        setOutsideTouchable(true);
        setFocusable(true);
        //touchable这个属性对于一个PopupWindow来说，默认值是true，如果为false，那么点击PopupWindow上的组件没有反应
        setTouchable(true);
        setSoftInputMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击返回键popwindow是否消失，设置了背景色即可生效
        setBackgroundDrawable(new ColorDrawable());

    }

    private void addOverlay(IBinder windowToken) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        //全屏的半透明背景
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //背景透明
        p.format = PixelFormat.TRANSLUCENT;
        //在Z方向上叠加的window
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The anchor's window token attaches the overlay to that window, so it stacks over the
        // screen the anchor lives in.
        p.token = windowToken;
        overlayView = new View(activity);
        // ARGB colour: alpha 0x7f is 127 of 255, so this is roughly half-opaque black.
        overlayView.setBackgroundColor(0x7f_00_00_00);
        overlayView.setFitsSystemWindows(false);
        overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //蒙层拦截返回键事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        windowManager.addView(overlayView, p);
    }

    private void removeOverlay() {
        if (overlayView != null) {
            // Removed synchronously so the overlay is gone before the popup's own dismissal runs,
            // and nulling the field makes a repeated dismiss call do nothing.
            windowManager.removeViewImmediate(overlayView);
            overlayView = null;
        }
    }


    @Override
    public void dismiss() {
        removeOverlay();
        super.dismiss();
    }

    //蒙层处理
    @Override
    public void showAsDropDown(View anchor) {
        // The overlay is added before the popup, so the popup's window is stacked above the
        // dimming layer rather than under it.
        addOverlay(anchor.getWindowToken());
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addOverlay(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }
}
