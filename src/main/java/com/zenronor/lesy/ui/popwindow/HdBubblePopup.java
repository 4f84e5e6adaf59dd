/*
 * Shows a bubble on a transparent background, holding a localized hint, centred horizontally over
 * an anchor view and sitting mostly above it. The constructor inflates and measures the content
 * only for a live activity, and records in preferences that the bubble has been shown.
 * showAboveAnchor uses the measured size for placement. The listener also acts as a readiness
 * flag: when construction was skipped it stays null, and showAboveAnchor does nothing. Tapping the
 * hint dismisses the bubble and then calls the listener.
 */
package com.zenronor.lesy.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;

public class HdBubblePopup extends PopupWindow {

    private BubbleClickListener listener;


    /**
     * The measured content size is cached at construction for placement in showAboveAnchor; it
     * stays zero if construction was skipped.
     */
    private int contentWidth;
    private int contentHeight;

    public HdBubblePopup(Activity activity, BubbleClickListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or finishing activity skips all setup, leaving the popup without content.
        if (activity != null && !activity.isFinishing()) {
            this.listener = listener;

            View contentView = LayoutInflater.from(activity).inflate(R.layout.i25gesture_glowered, null);

            TextView hint_text = contentView.findViewById(R.id.dmwo);
            hint_text.setText(LanguageManager.getInstance().getStringById(1109));
            hint_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This refers to the constructor parameter, not the field, though both hold
                    // the same object here.
                    if (listener != null) {
                        dismiss();
                        listener.onClick();
                    }
                }
            });
            // Taps outside the bubble do not close it.
            setOutsideTouchable(false);


            // The background is transparent, so only the inflated bubble layout shows.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(contentView);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            contentHeight = contentView.getMeasuredHeight();
            contentWidth = contentView.getMeasuredWidth();
            // The flag is written as soon as the bubble is built, before it is ever shown.
            PrefsUtil.put(activity, "SHOW_HD_BUBBLE", true);
        }

    }

    public void showAboveAnchor(View v) {
        if (listener != null) {
            int orientation = v.getResources().getConfiguration().orientation;
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // For example, an anchor at x 100 that is 60 wide has its centre at 130, so a 200-wide
            // bubble starts at x 30.
            int widthCenter = location[0] + v.getWidth() / 2;
            int x = widthCenter - contentWidth / 2;
            // Integer division runs first. For a height of 95: 95/10 = 9, times 9 = 81, so the
            // bubble starts 81 px above the anchor's top and overlaps it by 14 px.
            int y = location[1] - contentHeight / 10 * 9;
            showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        }

    }


    public interface BubbleClickListener {
        void onClick();
    }

}
