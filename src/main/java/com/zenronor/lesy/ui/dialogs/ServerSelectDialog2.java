/*
 * Shows a right-side panel listing up to six playback servers as tappable labels. The constructor
 * keeps the given server order, or a fixed default when none is given. onCreate fills the six
 * slots in that order, hides each slot whose source in the movie detail is empty, highlights the
 * selected server, and sizes the window to a third of the screen width at full height. Each label
 * is localized string 480 followed by "#" and the server name. The "#name" part is also the view
 * tag passed to the listener, and it is the text that hideServers and highlightSelected match by
 * substring.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

public class ServerSelectDialog2 extends BaseDialog implements DialogInterface.OnKeyListener, View.OnClickListener  {
    @BindView(R.id.davQ)
    TextView tv_server1;
    @BindView(R.id.daus)
    TextView tv_server2;
    @BindView(R.id.dauw)
    TextView tv_server3;
    @BindView(R.id.dawt)
    TextView tv_server4;
    @BindView(R.id.dBtK)
    TextView tv_server5;
    @BindView(R.id.daVk)
    TextView tv_server6;
    /**
     * Set through setListener; onClick calls it without a null check, so it must be set before any
     * slot can be tapped.
     */
    private ServerSelectListener listener;
    private String[] serverNames;
    private MovieDetailResponse detail;
    /**
     * Matched by substring against slot labels in highlightSelected; for example "#2" marks the
     * slot labelled "...#2".
     */
    private String selectedServer;

    public ServerSelectDialog2(Context context, String[] serverNames, MovieDetailResponse detail, String selectedServer) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.serverNames = serverNames;
        this.detail = detail;
        // fall back to the default server order
        if (serverNames == null || serverNames.length < 1) {
            // With this default, slot 1 shows server 6, slot 2 shows server 1, and so on up to
            // slot 6, which shows server 4.
            this.serverNames = new String[]{"6", "1", "2", "5", "3", "4"};
        }
        this.selectedServer = selectedServer;
    }

    private void setupServers() {
        // All six slots share this dialog as their click listener; onClick tells them apart by
        // view id.
        tv_server1.setOnClickListener(this);
        tv_server2.setOnClickListener(this);
        tv_server3.setOnClickListener(this);
        tv_server4.setOnClickListener(this);
        tv_server5.setOnClickListener(this);
        tv_server6.setOnClickListener(this);
        String hls_txt = LanguageManager.getInstance().getStringById(480);
        // Only the first six names are placed and extra entries are ignored. Slots beyond the
        // array length keep the text and visibility they have in the layout.
        for (int i = 0; i < serverNames.length; i++) {
            if (i == 0) {
                // Example: with hls_txt "X" and name "6", the label is "X#6" and the tag is "#6".
                tv_server1.setText(hls_txt + "#" + serverNames[i]);
                tv_server1.setTag("#" + serverNames[i]);
                tv_server1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                tv_server2.setText(hls_txt + "#" + serverNames[i]);
                tv_server2.setTag("#" + serverNames[i]);
                tv_server2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                tv_server3.setText(hls_txt + "#" + serverNames[i]);
                tv_server3.setTag("#" + serverNames[i]);
                tv_server3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                tv_server4.setText(hls_txt + "#" + serverNames[i]);
                tv_server4.setTag("#" + serverNames[i]);
                tv_server4.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                tv_server5.setText(hls_txt + "#" + serverNames[i]);
                tv_server5.setTag("#" + serverNames[i]);
                tv_server5.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                tv_server6.setText(hls_txt + "#" + serverNames[i]);
                tv_server6.setTag("#" + serverNames[i]);
                tv_server6.setVisibility(View.VISIBLE);
            }
        }
        // hide every server that has no source in the movie detail
        String v360 = detail.data.v_360p;
        String v720 = detail.data.v_720p;
        String v1080 = detail.data.v_1080p;
        String fast = detail.data.mflx_fast;
        String chunk = detail.data.mflx_vid;
        String tb = detail.data.tb;
        if (TextUtils.isEmpty(v360) && TextUtils.isEmpty(v720) && TextUtils.isEmpty(v1080)
                && TextUtils.isEmpty(fast) && TextUtils.isEmpty(chunk) && TextUtils.isEmpty(tb)) {
            // Hiding runs after every label is set, because slots are found by their label text
            // rather than by position.
            hideServers("#1");
        }
        if (TextUtils.isEmpty(detail.data.afd_link)) {
            // Each of the other servers depends on a single field: 4 on afd_link, 2 on mflx_url, 3
            // on api_url, 5 on tbapi and 6 on cflink.
            hideServers("#4");
        }

        if (TextUtils.isEmpty(detail.data.mflx_url)) {
            hideServers("#2");
        }
        if (TextUtils.isEmpty(detail.data.api_url)) {
            hideServers("#3");
        }
        if (TextUtils.isEmpty(detail.data.tbapi)) {
            hideServers("#5");
        }
        if (TextUtils.isEmpty(detail.data.cflink)) {
            hideServers("#6");
        }
        // The highlight runs last so it sees the final labels; a hidden slot may still be colored
        // but is not shown.
        highlightSelected(selectedServer);
    }

    private void highlightSelected(String selectedServer) {
        // Every slot is first reset to the normal color, so after a new choice only matching slots
        // stay highlighted.
        tv_server1.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server2.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server3.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server4.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server5.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server6.setTextColor(ResourceUtils.getColor(R.color.aFY));
        String s1 = tv_server1.getText().toString();
        String s2 = tv_server2.getText().toString();
        String s3 = tv_server3.getText().toString();
        String s4 = tv_server4.getText().toString();
        String s5 = tv_server5.getText().toString();
        String s6 = tv_server6.getText().toString();
        // A slot is highlighted when its label contains the given text; onClick passes a full
        // label, which always matches its own slot.
        if (s1.contains(selectedServer)) {
            tv_server1.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
        if (s2.contains(selectedServer)) {
            tv_server2.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
        if (s3.contains(selectedServer)) {
            tv_server3.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
        if (s4.contains(selectedServer)) {
            tv_server4.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
        if (s5.contains(selectedServer)) {
            tv_server5.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
        if (s6.contains(selectedServer)) {
            tv_server6.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
    }

    /**
     * Hides every slot whose label contains tag; an empty tag would hide all of them.
     */
    private void hideServers(String tag) {
        String s1 = tv_server1.getText().toString();
        String s2 = tv_server2.getText().toString();
        String s3 = tv_server3.getText().toString();
        String s4 = tv_server4.getText().toString();
        String s5 = tv_server5.getText().toString();
        String s6 = tv_server6.getText().toString();
        // Matching is by substring, so one tag hides every slot whose label contains it.
        if (s1.contains(tag)) {
            tv_server1.setVisibility(View.GONE);
        }
        if (s2.contains(tag)) {
            tv_server2.setVisibility(View.GONE);
        }
        if (s3.contains(tag)) {
            tv_server3.setVisibility(View.GONE);
        }
        if (s4.contains(tag)) {
            tv_server4.setVisibility(View.GONE);
        }
        if (s5.contains(tag)) {
            tv_server5.setVisibility(View.GONE);
        }
        if (s6.contains(tag)) {
            tv_server6.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(ServerSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void updateTexts() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Reports the tapped slot's tag, such as "#3", to the listener, then moves the highlight
        // to that slot; the dialog stays open.
        switch (v.getId()) {
            case R.id.davQ:
                listener.onSelect(tv_server1.getTag().toString());
                highlightSelected(tv_server1.getText().toString());
                break;
            case R.id.daus:
                listener.onSelect(tv_server2.getTag().toString());
                highlightSelected(tv_server2.getText().toString());
                break;
            case R.id.dauw:
                listener.onSelect(tv_server3.getTag().toString());
                highlightSelected(tv_server3.getText().toString());
                break;
            case R.id.dawt:
                listener.onSelect(tv_server4.getTag().toString());
                highlightSelected(tv_server4.getText().toString());
                break;
            case R.id.dBtK:
                listener.onSelect(tv_server5.getTag().toString());
                highlightSelected(tv_server5.getText().toString());
                break;
            case R.id.daVk:
                listener.onSelect(tv_server6.getTag().toString());
                highlightSelected(tv_server6.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because setupServers uses the six bound TextViews and the
        // movie detail.
        setupServers();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer division, so a 1920-pixel-wide screen gives a 640-pixel panel; right gravity and
        // the right_to_left animation place it along the right edge.
        layoutParams.width = ScreenUtils2.getScreenWidth(context)/3;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.right_to_left);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog; the context must be an Activity for this cast to
        // succeed.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.s5full_date;
    }

    public interface ServerSelectListener {
        /**
         * Receives the slot's tag, which is "#" plus the server name.
         */
        void onSelect(String server);

        void onCancel();
    }
}
