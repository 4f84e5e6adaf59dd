package com.zenronor.lesy.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, judged by how much of the window it covers.
 */
public class KeyboardObserver {

    public interface OnKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final View root;
    private boolean shown;

    private KeyboardObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    public static KeyboardObserver from(Activity activity) {
        return new KeyboardObserver(activity);
    }

    public void setListener(OnKeyboardListener listener) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // More than a quarter of the window hidden counts as an open keyboard.
            boolean nowShown = root.getHeight() - visible.height() > root.getHeight() / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (shown) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        });
    }
}
