/*
 * Shows a dialog with a partly colored description and a three-column grid of channel tiles, built
 * from the URL list held by SubscriptionManager. onCreate creates the adapter before filling it,
 * so the adapter exists by the time loadChannels writes into it. key is used both for an analytics
 * event at construction and for the grid adapter. The close icon notifies FollowDialogListener and
 * then dismisses.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.ChannelItem;
import com.zenronor.lesy.ui.adapter.ChannelGridAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class FollowDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    private ChannelGridAdapter adapter;
    /**
     * The constructor's context, used to build the adapter and the grid's layout manager.
     */
    private Context ownerContext;
    /**
     * Analytics source key. It is sent once at construction and handed to ChannelGridAdapter.
     */
    private String key;

    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dKwk)
    RecyclerView recy_grid;

    public FollowDialog(Context context, FollowDialogListener listener, String key) {
        super(context, R.style.NoBackGroundDialog);
        this.ownerContext = context;
        this.listener = listener;
        this.key = key;
        // Logged when the dialog is built, so it fires even if show() later returns early.
        AnalyticsLogger.sendSourceOnlyEvent(key);
    }

    /**
     * Maps list positions 0 to 6 to fixed tiles, each taking its URL from a fixed index in
     * stringItems. Loop indices above 6 match no case and add nothing, so the grid has at most
     * seven tiles. Because the cases read indices up to 8, the list needs at least nine entries
     * whenever it is non-empty; an empty list leaves the grid empty. Example: a ten-entry list
     * yields seven tiles, with URLs from indices 7, 6, 4, 8 and 5, then 2 or 3, then 0 or 1.
     */
    private void loadChannels() {
        List<String> navUrls = SubscriptionManager.getInstance().stringItems;
        ArrayList<ChannelItem> positionItems = new ArrayList<ChannelItem>();

        String movies = LanguageManager.getInstance().getStringById(1120);
        String tvSeries = LanguageManager.getInstance().getStringById(1127);
        String tvVariety = LanguageManager.getInstance().getStringById(1130);
        String sports = LanguageManager.getInstance().getStringById(1115);
        String livetv = LanguageManager.getInstance().getStringById(1125);
        String upcoming = LanguageManager.getInstance().getStringById(1114);
        String more = LanguageManager.getInstance().getStringById(82);

        for (int index = 0; index < navUrls.size(); index++) {
            ChannelItem item = new ChannelItem();
            switch (index) {
                case 0: {
                    item.name = movies;
                    item.url = navUrls.get(7);
                    item.cover = R.drawable.m17sportive_tint;
                    positionItems.add(item);
                    break;
                }
                case 1: {
                    item.name = tvSeries;
                    item.cover = R.drawable.z9callback_duration;
                    item.url = navUrls.get(6);
                    positionItems.add(item);
                    break;
                }
                case 2: {
                    item.name = tvVariety;
                    item.cover = R.drawable.x18started_date;
                    item.url = navUrls.get(4);
                    positionItems.add(item);
                    break;
                }
                case 3: {
                    item.name = more;
                    item.cover = R.drawable.o13agent_settings;
                    item.url = navUrls.get(8);
                    positionItems.add(item);
                    break;
                }
                case 4: {
                    item.name = sports;
                    item.cover = R.drawable.s11quick_expected;
                    item.url = navUrls.get(5);
                    positionItems.add(item);
                    break;
                }
                case 5: {
                    item.name = livetv;
                    item.cover = R.drawable.u24days_quaver;
                    // The live TV tile picks its URL by subscription state: index 2 when any
                    // channel is subscribed, otherwise index 3. The next tile repeats the same
                    // check with indices 0 and 1.
                    if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) item.url = navUrls.get(2);
                    else item.url = navUrls.get(3);
                    positionItems.add(item);
                    break;
                }
                case 6: {
                    item.name = upcoming;
                    item.cover = R.drawable.y19side_forecasts;
                    if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) item.url = navUrls.get(0);
                    else item.url = navUrls.get(1);
                    positionItems.add(item);
                    break;
                }
            }
        }

        // notifyDataSetChanged redraws every tile for the new list.
        adapter.setDatas(positionItems);
        adapter.notifyDataSetChanged();
    }

    private void setupGrid() {
        adapter = new ChannelGridAdapter(ownerContext, key);
        // With three columns, seven tiles lay out as rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(ownerContext, 3);
        recy_grid.setLayoutManager(layoutManager);
        recy_grid.setAdapter(adapter);
    }

    @Override
    public void updateTexts() {
        String prefix = LanguageManager.getInstance().getStringById(1128);
        // The middle part is padded with one space on each side, and those spaces fall inside the
        // colored range.
        String highlighted = " " + LanguageManager.getInstance().getStringById(1119) + " ";
        String suffix = LanguageManager.getInstance().getStringById(1118);
        String displayText = prefix + highlighted + suffix;

        try {
            SpannableString spannableString = new SpannableString(displayText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.afM));
            // The span covers the first place where highlighted occurs in the full string, which
            // is normally just after prefix. Example: prefix "Follow", middle word "us" and suffix
            // "now" give "Follow us now". There " us " starts at 6, so the color runs from 6 to
            // 10.
            spannableString.setSpan(foregroundColorSpan, displayText.indexOf(highlighted), displayText.indexOf(highlighted) + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_desc.setText(spannableString);
        } catch (Exception e) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the key listener set next, this leaves the dialog open on outside taps and
        // on the back key.
        setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);

        setupGrid();
        loadChannels();
    }

    private final FollowDialogListener listener;
    @OnClick(R.id.dnKe)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dnKe:
                // The listener is told before dismiss, while the dialog is still showing.
                listener.close();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is four fifths of the screen width, divided first. For 1080, 1080 / 5 = 216,
        // times 4 = 864. 1083 also gives 864, because the remainder is dropped.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h18cudgel_hauled;
    }

    // Consumes every key, so the dialog can only be closed through its close button.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface FollowDialogListener {
        void close();
    }
}
