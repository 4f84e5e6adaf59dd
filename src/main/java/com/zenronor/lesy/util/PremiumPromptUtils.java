/*
 * Builds premium upsell views in code and inserts them into a caller's RelativeLayout.
 * addLikeButton places a right-aligned icon for paid users; tapping it clears the layout and swaps
 * in the default or compact prompt at the layout's current height. Each of the three prompt
 * builders stacks a premium button over a cancel button in a vertical LinearLayout, and adds the
 * panel before reporting a show event. Premium taps report a click and open PurchaseActivity with
 * 18, while cancel taps go to the caller's listener. The builders differ only in padding, spacing
 * and whether the width fills the parent or is given.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.PurchaseActivity;

public class PremiumPromptUtils {
    /**
     * Only paid users get the icon; for everyone else the method returns before touching the
     * layout. type picks the prompt shown on tap: 1 for default, 2 for compact, and any other
     * value leaves the layout empty after the tap.
     */
    public static void addLikeButton(final Context context, final RelativeLayout relativeLayout, final int type, final View.OnClickListener onClickListener) {
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.k11costume_liked);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before removeAllViews so the prompt fills the height the layout had while
                // it showed the icon.
                int height = relativeLayout.getHeight();
                // Clearing first means the icon is replaced rather than left beside the new
                // prompt, and the caller's listener is passed on to that prompt's cancel button.
                relativeLayout.removeAllViews();
                if (type == 1) {
                    PremiumPromptUtils.addPremiumPromptDefault(context, relativeLayout, height, onClickListener);
                } else if (type == 2) {
                    PremiumPromptUtils.addPremiumPromptCompact(context, relativeLayout, height, onClickListener);
                }
            }
        });
        // WRAP_CONTENT lets the icon take its size from its background drawable.
        relativeLayout.addView(imageView, layoutParams);
    }

    /**
     * height is in pixels and sets the panel height, while the width fills the parent. Against the
     * default prompt this one uses 15dp side padding, an uneven 55dp top and 65dp bottom, 10dp
     * inside each button and a 25dp gap above cancel.
     */
    public static void addPremiumPromptCompact(final Context context, RelativeLayout relativeLayout, int height, View.OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.y5data_truncation);
        // The buttons stack and sit vertically centred in the given height.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Built here but applied only when the finished panel is added to relativeLayout at the
        // end.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        int horizontalPadding = ResourceUtils.dpToPx(context, 15.0f);
        linearLayout.setPadding(horizontalPadding, ResourceUtils.dpToPx(context, 55.0f), horizontalPadding, ResourceUtils.dpToPx(context, 65.0f));
        int buttonPadding = ResourceUtils.dpToPx(context, 10.0f);
        int cancelTopMargin = ResourceUtils.dpToPx(context, 25.0f);
        TextView textView = new TextView(context);
        textView.setText(R.string.Get_Premium2);
        textView.setTextSize(14.0f);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        textView.setBackgroundResource(R.drawable.r6gaspard_remind);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        // 10dp space above the premium button, added to the panel's own top padding.
        layoutParams2.topMargin = ResourceUtils.dpToPx(context, 10.0f);
        linearLayout.addView(textView, layoutParams2);
        TextView textView2 = new TextView(context);
        textView2.setText(R.string.Cancel2);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(Color.BLACK);
        textView2.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        textView2.setBackgroundResource(R.drawable.r6gaspard_remind);
        textView2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams3.topMargin = ResourceUtils.dpToPx(context, 10.0f);
        // setMargins overwrites the 10dp topMargin set just above, so the gap above cancel is
        // cancelTopMargin, 25dp here.
        layoutParams3.setMargins(0, cancelTopMargin, 0, 0);
        linearLayout.addView(textView2, layoutParams3);
        // The caller's listener handles cancel only. The premium button always reports the click
        // and opens PurchaseActivity with 18.
        textView2.setOnClickListener(onClickListener);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.reportPremiumClick(1, 7);
                PurchaseActivity.startActivity(context, 18);
            }
        });
        // The show is reported once per call, right after the panel is added.
        relativeLayout.addView(linearLayout, layoutParams);
        AnalyticsLogger.reportPremiumShow(7);
    }

    /**
     * Same structure as the compact prompt with roomier spacing: 35dp side and 40dp top and bottom
     * padding, 15dp inside each button and 30dp above cancel. addLikeButton calls it for type 1
     * with the layout's measured height.
     */
    public static void addPremiumPromptDefault(final Context context, RelativeLayout relativeLayout, int height, View.OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.y5data_truncation);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        int horizontalPadding = ResourceUtils.dpToPx(context, 35.0f);
        int verticalPadding = ResourceUtils.dpToPx(context, 40.0f);
        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Both buttons share this padding, so they come out the same height for text of the same
        // size.
        int buttonPadding = ResourceUtils.dpToPx(context, 15.0f);
        int cancelTopMargin = ResourceUtils.dpToPx(context, 30.0f);
        TextView textView = new TextView(context);
        textView.setText(R.string.Get_Premium2);
        textView.setTextSize(14.0f);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        textView.setBackgroundResource(R.drawable.r6gaspard_remind);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = ResourceUtils.dpToPx(context, 10.0f);
        linearLayout.addView(textView, layoutParams2);
        TextView textView2 = new TextView(context);
        textView2.setText(R.string.Cancel2);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(Color.BLACK);
        textView2.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        textView2.setBackgroundResource(R.drawable.r6gaspard_remind);
        textView2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams3.topMargin = ResourceUtils.dpToPx(context, 10.0f);
        // Replaces the 10dp top margin set above with 30dp.
        layoutParams3.setMargins(0, cancelTopMargin, 0, 0);
        linearLayout.addView(textView2, layoutParams3);
        // The caller owns what cancel does; this method does not remove the panel on cancel.
        textView2.setOnClickListener(onClickListener);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium taps are handled here and never reach the caller's listener.
                AnalyticsLogger.reportPremiumClick(1, 7);
                PurchaseActivity.startActivity(context, 18);
            }
        });
        // The panel goes in only after both listeners are attached, and the show is reported after
        // that.
        relativeLayout.addView(linearLayout, layoutParams);
        AnalyticsLogger.reportPremiumShow(7);
    }

    /**
     * Unlike the other two builders, this one also takes the panel width in pixels instead of
     * filling the parent. It uses 35dp side and 20dp top and bottom padding, 15dp inside each
     * button and 15dp above cancel. addLikeButton never chooses it, so callers invoke it directly.
     */
    public static void addPremiumPromptSized(final Context context, RelativeLayout relativeLayout, int width, int height, View.OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.y5data_truncation);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Both dimensions come straight from the caller, so the MATCH_PARENT or WRAP_CONTENT
        // constants can be passed too.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        int horizontalPadding = ResourceUtils.dpToPx(context, 35.0f);
        int verticalPadding = ResourceUtils.dpToPx(context, 20.0f);
        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        int buttonPadding = ResourceUtils.dpToPx(context, 15.0f);
        int cancelTopMargin = ResourceUtils.dpToPx(context, 15.0f);
        TextView textView = new TextView(context);
        textView.setText(R.string.Get_Premium2);
        textView.setTextSize(14.0f);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        textView.setBackgroundResource(R.drawable.r6gaspard_remind);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = ResourceUtils.dpToPx(context, 10.0f);
        linearLayout.addView(textView, layoutParams2);
        TextView textView2 = new TextView(context);
        textView2.setText(R.string.Cancel2);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(Color.BLACK);
        textView2.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        textView2.setBackgroundResource(R.drawable.r6gaspard_remind);
        textView2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams3.topMargin = ResourceUtils.dpToPx(context, 10.0f);
        // Overrides the 10dp top margin set just above with 15dp.
        layoutParams3.setMargins(0, cancelTopMargin, 0, 0);
        linearLayout.addView(textView2, layoutParams3);
        // As in the other builders, whatever listener the caller passes becomes cancel's only
        // click behaviour.
        textView2.setOnClickListener(onClickListener);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.reportPremiumClick(1, 7);
                PurchaseActivity.startActivity(context, 18);
            }
        });
        relativeLayout.addView(linearLayout, layoutParams);
        // All three builders send identical click and show reports (1 and 7, then 7), so these
        // calls do not tell the layouts apart.
        AnalyticsLogger.reportPremiumShow(7);
    }
}
