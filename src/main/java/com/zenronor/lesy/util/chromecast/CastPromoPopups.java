/*
 * Builds three promotional pop-ups shown to users without a subscription. Each method returns
 * early for subscribed users and for a missing or finishing activity, then inflates a layout,
 * takes a PopupWindow from PopupHolder, fills its texts through LanguageManager string ids, and
 * attaches click handlers that log an analytics event and dismiss that window. The two free-usage
 * variants share one layout and differ only in which cast counter they read and advance, the text
 * id, the analytics source and the code passed to PurchaseActivity.
 */
package com.zenronor.lesy.util.chromecast;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;

public class CastPromoPopups {
    public static void showSharePopup(final Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel())
            return;

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The timestamp is stored as soon as the checks pass, before any view is created.
        PrefsUtil.putLong(App.getContext(), "SHARE_CAST_TIME_FLAG", System.currentTimeMillis());
        View contentView = LayoutInflater.from(activity).inflate(R.layout.m24diplomats_newest, null);
        // Every handler below closes this same window instance.
        final PopupWindow popWindow = new PopupHolder(contentView, null).getPopupWindow();

        final TextView popTitle = contentView.findViewById(R.id.dgbV);
        final ImageView popClose = contentView.findViewById(R.id.dnKe);
        final TextView getShareBtn = contentView.findViewById(R.id.dkGX);
        final TextView watchOnDesktopBtn = contentView.findViewById(R.id.dkHR);

        popTitle.setText(LanguageManager.getInstance().getStringById(1279));
        getShareBtn.setText(LanguageManager.getInstance().getStringById(1280));
        watchOnDesktopBtn.setText(LanguageManager.getInstance().getStringById(1267));

        popClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three handlers pair their own first code with source 21, the same source
                // that goes out alone once the handlers are set.
                AnalyticsLogger.sendIdSourceEvent(2, 21);
                popWindow.dismiss();
            }
        });

        getShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendIdSourceEvent(12, 21);
                IntentHelper.openFeedbackWithType(activity);
                popWindow.dismiss();
            }
        });

        watchOnDesktopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendIdSourceEvent(5, 21);
                PurchaseActivity.startActivity(activity, 30);
                popWindow.dismiss();
            }
        });

        AnalyticsLogger.sendSourceOnlyIntEvent(21);
    }

    public static void showFreeUsagePopupA(final Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()
                || SubscriptionManager.getInstance().isTypeNone()) {
            return;
        }

        if (activity == null || activity.isFinishing())
            return;

        // The counter is read before addCastExperience, so the check uses the value from before
        // this call, and the counter advances on every call that passes the early checks,
        // including calls that then show nothing.
        int remainingTime = SubscriptionManager.getInstance().getRemainingCast();
        SubscriptionManager.getInstance().addCastExperience();
        // The popup appears only once the remaining count is 2 or less.
        if (remainingTime > 2) {
            return;
        }

        AnalyticsLogger.sendSourceOnlyIntEvent(15);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.d0memory_forecasts, null);
        final PopupWindow popWindow = new PopupHolder(contentView, null).getPopupWindow();

        final TextView popTitle = contentView.findViewById(R.id.dgbV);
        final TextView popContent = contentView.findViewById(R.id.dMdX);
        final LinearLayout getPremiumBtnView = contentView.findViewById(R.id.dnGu);
        final TextView getPremiumBtn = contentView.findViewById(R.id.dAlm);
        final TextView freeUsageBtn = contentView.findViewById(R.id.dECB);

        // The underline flag is added to the existing paint flags, so anti-alias is kept.
        freeUsageBtn.getPaint().setFlags(freeUsageBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The title is the localized prefix followed by 2 - remainingTime: with 2 remaining it
        // ends in 0, with 0 remaining it ends in 2, and a count of -1 gives 3.
        popTitle.setText((LanguageManager.getInstance().getStringById(800)) + (2 - remainingTime));
        popContent.setText(LanguageManager.getInstance().getStringById(934));
        getPremiumBtn.setText(ResourceUtils.getString(R.string.Get_Premium));

        getPremiumBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendIdSourceEvent(5, 15);
                PurchaseActivity.startActivity(activity, 20);
                popWindow.dismiss();
            }
        });


        // A tap anywhere on the popup's root view also dismisses it, logged with action 6.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendIdSourceEvent(6, 15);
                popWindow.dismiss();
            }
        });

        freeUsageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                AnalyticsLogger.sendIdSourceEvent(2, 15);
            }
        });
    }

    public static void showFreeUsagePopupB(final Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()
                || SubscriptionManager.getInstance().isTypeNone()) {
            return;
        }

        if (activity == null || activity.isFinishing())
            return;

        // Same order as variant A but on the normal cast counter: read, then advance, then decide.
        int remainingTime = SubscriptionManager.getInstance().getRemainingCastNormal();
        SubscriptionManager.getInstance().addCastNormalExperience();
        if (remainingTime > 2) {
            return;
        }

        AnalyticsLogger.sendSourceOnlyIntEvent(6);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.d0memory_forecasts, null);
        final PopupWindow popWindow = new PopupHolder(contentView, null).getPopupWindow();

        final TextView popTitle = contentView.findViewById(R.id.dgbV);
        final TextView popContent = contentView.findViewById(R.id.dMdX);
        final LinearLayout getPremiumBtnView = contentView.findViewById(R.id.dnGu);
        final TextView getPremiumBtn = contentView.findViewById(R.id.dAlm);
        final TextView freeUsageBtn = contentView.findViewById(R.id.dECB);

        freeUsageBtn.getPaint().setFlags(freeUsageBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Same title arithmetic as variant A, using the normal counter's value.
        popTitle.setText((LanguageManager.getInstance().getStringById(800)) + (2 - remainingTime));
        popContent.setText(LanguageManager.getInstance().getStringById(794));
        getPremiumBtn.setText(ResourceUtils.getString(R.string.Get_Premium));

        getPremiumBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendIdSourceEvent(5, 6);
                PurchaseActivity.startActivity(activity, 17);
                popWindow.dismiss();
            }
        });


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendIdSourceEvent(6, 6);
                popWindow.dismiss();
            }
        });

        freeUsageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                AnalyticsLogger.sendIdSourceEvent(2, 6);
            }
        });
    }
}
