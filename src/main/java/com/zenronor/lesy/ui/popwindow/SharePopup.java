/*
 * Shows a full-screen share sheet with targets in a four-column grid, and passes a tapped item to
 * the ShareHandler registered for its id. The constructor stores the title and URL and calls
 * setup. setup logs an analytics event, inflates and binds the layout, shows the window at the
 * bottom of the activity's decor view, then creates the adapter and fills the item list. Items are
 * added only for apps that AppChecker reports as installed, followed by two entries that are
 * always present, and every item carries the same URL and title. Tapping cancel or the root layout
 * closes the sheet.
 */
package com.zenronor.lesy.ui.popwindow;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenronor.lesy.R;
import com.zenronor.lesy.share.AppChecker;
import com.zenronor.lesy.share.AppConfig;
import com.zenronor.lesy.share.MenuItem2;
import com.zenronor.lesy.share.ShareHandler;
import com.zenronor.lesy.ui.adapter.OnItemClickListener;
import com.zenronor.lesy.ui.adapter.MenuAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow implements OnItemClickListener<MenuItem2> {

    @BindView(R.id.dbrl)
    RecyclerView recyclerView;
    private MenuAdapter adapter;
    /**
     * setup creates this list and passes it to MenuAdapter; addShareTargets appends to it and then
     * notifies the adapter.
     */
    private List<MenuItem2> items;
    /**
     * This is the activity passed to each ShareHandler when an item is tapped.
     */
    public Activity activity;
    private String shareUrl;
    private String shareTitle;


    @BindView(R.id.dMQk)
    TextView tv_cancel;
    @BindView(R.id.dHei)
    LinearLayout root_view;

    public SharePopup(Activity activity, String shareTitle, String shareUrl) {
        // The window matches the parent in both directions, so the root layout covers the screen
        // and its click handler can dismiss the sheet.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.activity = activity;
        setup(activity);
    }

    /**
     * This must run after setup has created items and adapter. Entries are appended in the order
     * of the checks below. For example, if two of the ten checked apps are installed, four items
     * are added: those two, then Messages and More.
     */
    private void addShareTargets(Activity activity) {
        if (AppChecker.isInstalled(activity, AppChecker.INSTAGRAM)) {
            MenuItem2 item = new MenuItem2();
            item.setName("Instagram");
            item.setIcon(R.drawable.u13disable_concerted);
            // The id selects the handler in AppConfig.getShareHandler when the item is tapped.
            item.setId(4);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.SNAPCHAT)) {
            MenuItem2 item = new MenuItem2();
            item.setName("SnapChat");
            item.setIcon(R.drawable.k23declined_uses);
            item.setId(11);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.MESSENGER)) {
            MenuItem2 item = new MenuItem2();
            item.setName("Messenger");
            item.setIcon(R.drawable.t10introduce_accurse);
            item.setId(6);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.MESSENGER_LITE)) {
            MenuItem2 item = new MenuItem2();
            item.setName("Messenger Lite");
            item.setIcon(R.drawable.v21disable_skipped);
            item.setId(9);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.WHATSAPP)) {
            MenuItem2 item = new MenuItem2();
            item.setName("WhatsApp");
            item.setIcon(R.drawable.h7mine_count);
            item.setId(2);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.DISCORD)) {
            MenuItem2 item = new MenuItem2();
            item.setName("Discord");
            item.setIcon(R.drawable.f3needs_entitle);
            item.setId(8);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.FACEBOOK)) {
            MenuItem2 item = new MenuItem2();
            item.setName("FaceBook");
            item.setIcon(R.drawable.b5resume_recommend);
            item.setId(1);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.REDDIT)) {
            MenuItem2 item = new MenuItem2();
            item.setName("Reddit");
            item.setIcon(R.drawable.a7listen_simples);
            item.setId(10);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.TELEGRAM)) {
            MenuItem2 item = new MenuItem2();
            item.setName("Telegram");
            item.setIcon(R.drawable.e17normandy_oakland);
            item.setId(7);
            items.add(item);
        }
        if (AppChecker.isInstalled(activity, AppChecker.TEXTNOW)) {
            MenuItem2 item = new MenuItem2();
            item.setName("TextNow");
            item.setIcon(R.drawable.o0playable_scale);
            item.setId(12);
            items.add(item);
        }
        // This entry is added whether or not any app matched, so the list always holds at least
        // two items.
        MenuItem2 item = new MenuItem2();
        item.setName("Messages");
        item.setIcon(R.drawable.r13items_until);
        item.setId(3);
        items.add(item);
        MenuItem2 more = new MenuItem2();
        more.setName("More");
        more.setIcon(R.drawable.z14tearless_skipped);
        more.setId(13);
        items.add(more);
        // Every item, including the two fixed ones, gets the same URL and title for its handler.
        for (MenuItem2 target : items) {
            target.setUrl(shareUrl);
            target.setShareTitle(shareTitle);
        }
        // One full refresh runs after all the additions, with no per-item notifications.
        adapter.notifyDataSetChanged();
    }


    /**
     * A null activity returns before anything is inflated, leaving items and adapter null.
     */
    private void setup(Activity activity) {
        if (activity == null) {
            return;
        }
        // The event is logged on every construction, before the layout exists.
        AnalyticsLogger.sendSourceStringEvent2("8");
        View view = LayoutInflater.from(activity).inflate(R.layout.i14current_moon, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        setTouchable(true);
        setOutsideTouchable(true);
        // The window is shown before the list and adapter exist, so the grid starts empty and
        // fills when addShareTargets notifies the adapter.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        items = new ArrayList<MenuItem2>();
        adapter = new MenuAdapter(activity, items);
        // With four columns, the twelve possible items fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Clicks that reach the root layout without a child consuming them dismiss the sheet.
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The grid's own params object is resized and then also given to the cancel text, so both
        // get the width chosen here and a wrap-content height.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // In landscape the grid takes the landscape width from ScreenUtils2; otherwise it takes
        // the portrait width.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ScreenUtils2.getLandscapeWidth(activity);
        } else {
            layoutParams.width = ScreenUtils2.getPortraitWidth(activity);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);
        tv_cancel.setLayoutParams(layoutParams);
        addShareTargets(activity);

    }

    @Override
    public void onItemClick(int position, MenuItem2 item, View view) {
        try {
            dismiss();
            ShareHandler shareHandler = AppConfig.getShareHandler(item.getId());
            if (shareHandler != null) {
                // The event is logged only when a handler exists, with the item name and a count
                // of 1.
                AnalyticsLogger.sendResultCountEvent(8, item.getName(), 1);
                shareHandler.handle(activity, item);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
