/*
 * Wraps a focusable popup that spans the screen width and wraps its content height. The content is
 * measured when the holder is built, and the popup is shown below a fixed anchor view when asked.
 */
package com.zenronor.lesy.ui.popwindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

//在锚点View下方弹出的窗口
public class DropDownPopupHolder {
    private View anchorView;
    private View contentView;
    public PopupWindow popupWindow;

    public DropDownPopupHolder(View rootView, View anchorView) {
        this.anchorView = anchorView;
        this.contentView = rootView;

        // The final true makes the window focusable, so it receives key input while shown.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Measured with both specs UNSPECIFIED, so the content reports its natural size before it
        // is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }



    public void dismissPopup() {
        // Null checks make dismissing and setting a listener harmless when there is no window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }


    /**
     * Does nothing without an anchor, because no other position is set up.
     */
    public void showDropDown() {
        if (anchorView != null) {
            popupWindow.showAsDropDown(anchorView);

        }
    }
}
