/*
 * Shows a full-width prompt at the bottom of the screen, with either a banner ad or a horizontal
 * row of channel cards, plus an optional checkbox. onCreate restores the checkbox from the
 * "is_DL_back" preference and creates the grid adapter. It then fills the grid from
 * SubscriptionManager.stringItems and decides whether the ad or the grid is visible. The confirm
 * button calls the listener and saves the checkbox state when the checkbox is visible. It also
 * tells DownloadService to show or close its notification. setListener must be called before the
 * button can be pressed, because onYes calls the listener without checking it.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.ChannelItem;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.ui.adapter.GridItemAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadPromptDialog extends BaseDialog {
    @BindView(R.id.dAWG)
    CheckBox cb_downloadding_select;
    @BindView(R.id.delg)
    LinearLayout ad_container;
    @BindView(R.id.dlVQ)
    Button install_app;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dKwk)
    RecyclerView recy_grid;

    private GridItemAdapter adapter;

    public interface DownloadListener {
        void onShown();

        void onConfirm();
    }

    private DownloadListener listener;
    private boolean showCheckbox;

    @Override
    public int getLayoutId() {
        return R.layout.k17resources_header;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference defaults to true, so the box starts checked until a user unchecks it and
        // confirms.
        cb_downloadding_select.setChecked(PrefsUtil.get(App.getInstance(), "is_DL_back", true));
        cb_downloadding_select.setText(LanguageManager.getInstance().getStringById(167));
        // setupGrid must run first, because loadGridItems writes into the adapter that setupGrid
        // creates.
        setupGrid();
        loadGridItems();
        // When the checkbox is hidden, onYes neither writes the preference nor contacts the
        // service.
        if (showCheckbox) {
            cb_downloadding_select.setVisibility(View.VISIBLE);
        } else {
            cb_downloadding_select.setVisibility(View.GONE);
        }
        updateAdVisibility();
    }

    private void loadGridItems() {
        // A null or empty list leaves the adapter with no items. In that case updateAdVisibility
        // shows the ad container instead of the grid.
        if (SubscriptionManager.getInstance().stringItems == null
                || SubscriptionManager.getInstance().stringItems.size() <= 0) {
            return;
        }
        List<String> strings = SubscriptionManager.getInstance().stringItems;

        ArrayList<ChannelItem> list = new ArrayList<>();

        String movies = LanguageManager.getInstance().getStringById(1120);
        String tvSeries = LanguageManager.getInstance().getStringById(1127);
        String tvVariety = LanguageManager.getInstance().getStringById(1130);
        String sports = LanguageManager.getInstance().getStringById(1115);
        String livetv = LanguageManager.getInstance().getStringById(1125);
        String upcoming = LanguageManager.getInstance().getStringById(1114);
        String more = LanguageManager.getInstance().getStringById(82);

        // The index i picks the card, not the string at position i. Each card reads a fixed index,
        // for example i = 0 reads strings.get(7). The highest index read is 8, so a non-empty list
        // needs at least 9 entries. A list of 9 entries yields 7 cards, and i = 7 and above match
        // no case.
        for (int i = 0; i < strings.size(); i++) {
            ChannelItem item = new ChannelItem();
            switch (i) {
                case 0 -> {
                    item.name = movies;
                    item.url = strings.get(7);
                    item.cover = R.drawable.m17sportive_tint;
                    list.add(item);
                }
                case 1 -> {
                    item.name = tvSeries;
                    item.cover = R.drawable.z9callback_duration;
                    item.url = strings.get(6);
                    list.add(item);
                }
                case 2 -> {
                    item.name = tvVariety;
                    item.cover = R.drawable.x18started_date;
                    item.url = strings.get(4);
                    list.add(item);
                }
                case 3 -> {
                    item.name = more;
                    item.cover = R.drawable.o13agent_settings;
                    item.url = strings.get(8);
                    list.add(item);
                }
                case 4 -> {
                    item.name = sports;
                    item.cover = R.drawable.s11quick_expected;
                    item.url = strings.get(5);
                    list.add(item);
                }
                case 5 -> {
                    item.name = livetv;
                    item.cover = R.drawable.u24days_quaver;
                    // Subscribers get index 2 for the live card and everyone else gets index 3.
                    // The upcoming card below follows the same rule with indices 0 and 1.
                    if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        item.url = strings.get(2);
                    } else {
                        item.url = strings.get(3);
                    }
                    list.add(item);
                }
                case 6 -> {
                    item.name = upcoming;
                    item.cover = R.drawable.y19side_forecasts;
                    if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        item.url = strings.get(0);
                    } else {
                        item.url = strings.get(1);
                    }
                    list.add(item);
                }
            }
        }
        // Without notifyDataSetChanged, the RecyclerView would not redraw with the new list.
        adapter.setDatas(list);
        adapter.notifyDataSetChanged();
    }

    private void setupGrid() {
        adapter = new GridItemAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the grid a single scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recy_grid.setLayoutManager(layoutManager);
        recy_grid.setAdapter(adapter);
    }

    private void updateAdVisibility() {
        // The grid is the default state, and the branches below override it.
        ad_container.setVisibility(View.GONE);
        tv_desc.setVisibility(View.VISIBLE);
        recy_grid.setVisibility(View.VISIBLE);
        // Non-subscribers with a loaded banner see the ad. Otherwise, a non-empty item list shows
        // the grid and logs source "2". Any remaining case, such as a subscriber with no items,
        // uses the ad container again.
        if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()
                && BannerAdManager.getInstance().bannerLoaded) {
            ad_container.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            recy_grid.setVisibility(View.GONE);
            // context must be an Activity, or this cast throws.
            BannerAdManager.getInstance().showMrecSecondary(ad_container, (Activity) context);
        } else if (SubscriptionManager.getInstance().stringItems != null
                && SubscriptionManager.getInstance().stringItems.size() > 0) {
            ad_container.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
            recy_grid.setVisibility(View.VISIBLE);
            AnalyticsLogger.sendSourceOnlyEvent("2");
        } else {
            ad_container.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            recy_grid.setVisibility(View.GONE);
            BannerAdManager.getInstance().showMrecSecondary(ad_container, (Activity) context);
        }
    }

    @Override
    public void updateTexts() {
        String before = LanguageManager.getInstance().getStringById(1128);
        // The spaces make the middle text its own substring, so indexOf can locate it. For
        // example, "A" + " B " + "C" gives "A B C", and the colour covers indices 1 to 4. If the
        // same text appears earlier, the first occurrence is the one coloured.
        String movies = " " + LanguageManager.getInstance().getStringById(1119) + " ";
        String after = LanguageManager.getInstance().getStringById(1118);
        String s = before + movies + after;
        try {
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.afM)),
                    s.indexOf(movies), s.indexOf(movies) + movies.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_desc.setText(spannableString);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.dlVQ)
    public void onYes() {
        // The listener runs before the preference is written and before the dialog is dismissed.
        listener.onConfirm();
        if (cb_downloadding_select.getVisibility() == View.VISIBLE) {
            if (cb_downloadding_select.isChecked()) {
                // The stored value becomes the checkbox's starting state the next time the dialog
                // is created.
                PrefsUtil.put(App.getInstance(), "is_DL_back", true);
                startNotification();
                AnalyticsLogger.ignorePairW(1, 1);
            } else {
                PrefsUtil.put(App.getInstance(), "is_DL_back", false);
                cancelNotification();
                AnalyticsLogger.ignorePairW(1, 2);
            }
        }
        dismiss();
    }

    public void startNotification() {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.setAction("ACTION_SHOW_Notification");
        // On Android 8.0 (API 26) and later, a service started with startForegroundService is
        // expected to call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public void cancelNotification() {
        Intent serviceIntent =new Intent(context, DownloadService.class);
        serviceIntent.setAction("ACTION_close_Notification");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * This sends "STOP_SERVICE" through the same start path as the two notification actions.
     */
    public void stopDownloadService() {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.setAction("STOP_SERVICE");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    @Override
    public void show() {

        //设置窗口高宽
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The dialog fills the screen width, takes the height of its content and sits at the
        // bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.BOTTOM);
    }


    public DownloadPromptDialog(Context context, boolean showCheckbox) {
        super(context, R.style.NoBackGroundDialog);
        // showCheckbox is read only in onCreate. It also decides, through the checkbox's
        // visibility, whether onYes saves the preference.
        this.showCheckbox = showCheckbox;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
