/*
 * Wraps a content view in a focusable PopupWindow that sizes to its content, and shows it below an
 * anchor view straight from the constructor. In landscape, the content view first gets full-screen
 * system UI flags through setFullScreen, which other code can also call on its own. The window
 * stays reachable through the public field or getPopupWindow, so callers can dismiss it later.
 */
package com.zenronor.lesy.ui.popwindow;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

public class DropDownPopup {

    private View contentView;
    public PopupWindow popupWindow;
    private View anchorView;


    public DropDownPopup(int xoffset, View contentView, View anchorView) {
        this.anchorView = anchorView;
        this.contentView = contentView;
        if (contentView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils2.getLandscapeWidth(ResourceUtils.getContext());
            setFullScreen(contentView);
        } else {
            ScreenUtils2.getPortraitWidth(ResourceUtils.getContext());
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Measuring with unspecified bounds records the content's natural size before the window
        // is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With a null anchor, the window is created but never shown.
        if (anchorView != null) {
            // An offset of zero uses the one-argument overload, which places the window at the
            // anchor's bottom-left corner.
            if (xoffset == 0) {
                popupWindow.showAsDropDown(anchorView);

            } else {
                popupWindow.showAsDropDown(anchorView, xoffset, 0);
            }

        }
    }

    /**
     * This is static so any popup's content view can receive the same flags; API levels from
     * KITKAT up get a different flag set than older ones.
     */
    public static void setFullScreen(View contentView) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.setSystemUiVisibility(5894);
        } else {
            contentView.setSystemUiVisibility(1799);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

}
