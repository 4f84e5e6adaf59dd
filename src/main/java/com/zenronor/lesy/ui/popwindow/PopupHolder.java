package com.zenronor.lesy.ui.popwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

//蒙层生成窗口，支持设置锚点View
public class PopupHolder {
    private View anchorView;
    public PopupWindow popupWindow;
    private View parentView;


    /**
     * Shows the window right away, full-screen and centered over rootView; with an anchor it is
     * shown below that view instead.
     */
    public PopupHolder(View rootView, View anchorView) {
        this.anchorView = anchorView;
        this.parentView = rootView;

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Lets the content extend past the screen edges instead of being clipped to them.
        popupWindow.setClippingEnabled(false);
        if (anchorView != null) {
            popupWindow.showAsDropDown(anchorView);
        } else {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Shows the window again after a dismiss, placed the same way as the constructor does.
     */
    public void show() {
        if (anchorView != null) {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        } else {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }
}
