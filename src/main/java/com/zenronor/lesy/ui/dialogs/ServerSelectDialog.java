/*
 * Presents a right-aligned side panel, one third of the screen wide and full height, listing up to
 * six server choices as text rows. The constructor stores the source codes and falls back to a
 * fixed list. onCreate calls setupServers to label the rows, hide unavailable ones and highlight
 * currentTag. Each row's tag holds "#" plus its code, and a tap passes that tag to the listener's
 * onSelect and moves the highlight without dismissing. hideServer and highlightServer match by
 * substring against each row's label text, so labels must be set before either runs.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;

/**
 * 功能描述：服务器选择Dialog
 */
public class ServerSelectDialog extends BaseDialog implements DialogInterface.OnKeyListener, View.OnClickListener {

    private OnServerSelectListener listener;
    /**
     * Codes for the first three rows; only indices 0 to 2 are ever shown and extra entries are
     * ignored.
     */
    private String[] serverCodes;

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

    private MovieShareBean videoInfo;
    /**
     * Highlighted by substring match against row labels, so a value such as "#2" selects a row
     * labelled with code 2.
     */
    private String currentTag;

    @Override
    public void updateTexts() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.s5full_date;
    }

    /**
     * 要播放资源列表
     */
    public ServerSelectDialog(Context context, String[] sources, MovieShareBean videoInfo, String currentTag) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.serverCodes = sources;
        this.videoInfo = videoInfo;
        // A null or empty array becomes 6, 1, 2, 5, 3, 4, of which only 6, 1 and 2 reach rows one
        // to three.
        if (sources == null || sources.length < 1) {
            this.serverCodes = new String[]{"6", "1", "2", "5", "3", "4"};
        }
        this.currentTag = currentTag;
    }

    /**
     * 初始化列表界面数据。
     */
    private void setupServers() {
        tv_server1.setOnClickListener(this);
        tv_server2.setOnClickListener(this);
        tv_server3.setOnClickListener(this);
        tv_server4.setOnClickListener(this);
        tv_server5.setOnClickListener(this);
        tv_server6.setOnClickListener(this);
        // Each label is this localised prefix plus "#" and the code, e.g. prefix + "#6", while the
        // tag keeps only "#6" for onSelect.
        String serverName = LanguageManager.getInstance().getStringById(480);

        // With fewer than three codes, the remaining rows among the first three are neither
        // labelled nor made visible here.
        for (int i = 0; i < serverCodes.length; i++) {
            if (i == 0) {
                tv_server1.setText(serverName + "#" + serverCodes[i]);
                tv_server1.setTag("#" + serverCodes[i]);
                tv_server1.setVisibility(View.VISIBLE);
            }

            if (i == 1) {
                tv_server2.setText(serverName + "#" + serverCodes[i]);
                tv_server2.setTag("#" + serverCodes[i]);
                tv_server2.setVisibility(View.VISIBLE);
            }

            if (i == 2) {
                tv_server3.setText(serverName + "#" + serverCodes[i]);
                tv_server3.setTag("#" + serverCodes[i]);
                tv_server3.setVisibility(View.VISIBLE);
            }
        }

        // Rows four to six always get codes 3, 4 and 5 regardless of serverCodes, and are hidden
        // again below.
        tv_server4.setText(serverName + "#3");
        tv_server4.setTag("#3");

        tv_server5.setText(serverName + "#4");
        tv_server5.setTag("#4");

        tv_server6.setText(serverName + "#5");
        tv_server6.setTag("#5");


        // "#1" is hidden only when all five stream fields are empty; any one non-empty field keeps
        // it. videoInfo and its data must be non-null.
        if (TextUtils.isEmpty(videoInfo.data.v_1080p) && TextUtils.isEmpty(videoInfo.data.v_720p) &&
                TextUtils.isEmpty(videoInfo.data.v_360p)) {
            if (TextUtils.isEmpty(videoInfo.data.mflx_fast) && TextUtils.isEmpty(videoInfo.data.mflx_vid)) {
                hideServer("#1");
            }
        }

        if (TextUtils.isEmpty(videoInfo.data.cflink)) {
            hideServer("#6");
        }

        // These calls also hide any of the first three rows whose code is 3, 4 or 5: for sources
        // {"3", "1"}, row one disappears along with rows four to six.
        hideServer("#3");
        hideServer("#4");
        hideServer("#5");


        // currentTag must be non-null, since String.contains throws on null.
        highlightServer(currentTag);
    }

    /**
     * Resets all six rows to the normal colour, then colours each row whose label contains the
     * tag. From onClick the tag is the full label, e.g. prefix + "#1", so only rows containing
     * that whole text light up; from setupServers it is currentTag alone.
     */
    private void highlightServer(String tag) {
        tv_server1.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server2.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server3.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server4.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server5.setTextColor(ResourceUtils.getColor(R.color.aFY));
        tv_server6.setTextColor(ResourceUtils.getColor(R.color.aFY));

        String label1 = tv_server1.getText().toString();
        String label2 = tv_server2.getText().toString();
        String label3 = tv_server3.getText().toString();
        String label4 = tv_server4.getText().toString();
        String label5 = tv_server5.getText().toString();
        String label6 = tv_server6.getText().toString();

        if (label1.contains(tag)) {
            tv_server1.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }

        if (label2.contains(tag)) {
            tv_server2.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }

        if (label3.contains(tag)) {
            tv_server3.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }

        if (label4.contains(tag)) {
            tv_server4.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }

        if (label5.contains(tag)) {
            tv_server5.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }

        if (label6.contains(tag)) {
            tv_server6.setTextColor(ResourceUtils.getColor(R.color.aaO));
        }
    }

    /**
     * Hides every server entry whose label contains the tag.
     */
    private void hideServer(String tag) {
        String label1 = tv_server1.getText().toString();
        String label2 = tv_server2.getText().toString();
        String label3 = tv_server3.getText().toString();
        String label4 = tv_server4.getText().toString();
        String label5 = tv_server5.getText().toString();
        String label6 = tv_server6.getText().toString();

        if (label1.contains(tag)) {
            tv_server1.setVisibility(View.GONE);
        }

        if (label2.contains(tag)) {
            tv_server2.setVisibility(View.GONE);
        }

        if (label3.contains(tag)) {
            tv_server3.setVisibility(View.GONE);
        }

        if (label4.contains(tag)) {
            tv_server4.setVisibility(View.GONE);
        }

        if (label5.contains(tag)) {
            tv_server5.setVisibility(View.GONE);
        }

        if (label6.contains(tag)) {
            tv_server6.setVisibility(View.GONE);
        }
    }

    /**
     * Consuming every key, Back included, leaves tapping a row as the only user action this class
     * handles.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置回调事件
     */
    public void setListener(OnServerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // listener is used without a null check, so setListener must be called before the first
        // tap. The panel stays open after a selection, and only the highlight moves.
        switch (v.getId()) {
            case R.id.davQ:
                listener.onSelect(tv_server1.getTag().toString());
                highlightServer(tv_server1.getText().toString());
                break;

            case R.id.daus:
                listener.onSelect(tv_server2.getTag().toString());
                highlightServer(tv_server2.getText().toString());
                break;

            case R.id.dauw:
                listener.onSelect(tv_server3.getTag().toString());
                highlightServer(tv_server3.getText().toString());
                break;

            case R.id.dawt:
                listener.onSelect(tv_server4.getTag().toString());
                highlightServer(tv_server4.getText().toString());
                break;

            case R.id.dBtK:
                listener.onSelect(tv_server5.getTag().toString());
                highlightServer(tv_server5.getText().toString());
                break;

            case R.id.daVk:
                listener.onSelect(tv_server6.getTag().toString());
                highlightServer(tv_server6.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which must leave the six row views bound, because
        // setupServers writes to them directly.
        setupServers();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // One third of the screen width by integer division, e.g. 1080 / 3 = 360, at full window
        // height and pinned to the right edge.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 3;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.right_to_left); //动画
        window.setAttributes(layoutParams);


    }

    @Override
    public void show() {
        // context must be an Activity; a finishing one makes show a no-op.
        if (((Activity) context).isFinishing()) {
            return; //检查窗口是否处于活动状态
        }
        super.show();
    }

    public interface OnServerSelectListener {
        /**
         * Receives the row tag, such as "#1", not the bare code.
         */
        void onSelect(String serverId);

        void onCancel();
    }

}
