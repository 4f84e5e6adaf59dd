/*
 * onCreate reads the typeId and subTypeId extras, shows a progress dialog and requests the board,
 * and the callback hides the dialog on either outcome. On success it parses a BoardBean, then
 * picks one conf entry and one sub-board title and writes them to the static tabId and tabName. It
 * then sets the header text and places a ParentTabFragment in dHei with the board data and that
 * entry's sub list.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.BoardBean;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.ui.fragment.ParentTabFragment;

/**
 * Board (chart) screen: loads /231/ for the board typeId (the first board when none is given) and
 * shows it in a ParentTabFragment, one tab per sub-board, subTypeId selected.
 */
public class ChannelActivity extends BaseActivity {
    /**
     * Id and name of the board shown, for the fragments' reports.
     */
    public static String tabId;
    /**
     * Both fields are static, so they hold the values of the most recent successful load across
     * all instances. A second ChannelActivity overwrites what the first one set.
     */
    public static String tabName;

    /**
     * Every argument travels as a string extra. onCreate reads typeId and subTypeId back at once,
     * and reads source again only when it builds the fragment.
     */
    public static void startActivity(Context context, String source, String typeId, String subTypeId) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("typeId", typeId);
        intent.putExtra("subTypeId", subTypeId);
        context.startActivity(intent);
    }

    /**
     * Returns the static field, so it reflects the last board that any instance loaded, which may
     * not be this one.
     */
    public String getTabId() {
        return tabId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e19execution_localhost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dkfj).setVisibility(View.GONE);
        findViewById(R.id.deFf).setOnClickListener(v -> finish());
        String typeId = getIntent().getStringExtra("typeId");
        String subTypeId = getIntent().getStringExtra("subTypeId");
        showProgressDialog();
        ApiService.getGenreInfo231(typeId, subTypeId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                // The dialog is dismissed first, so it closes even when the response is unusable
                // or the screen is finishing.
                dismissProgressDialog();
                BoardBean board = GsonUtils.fromJson2(msg, BoardBean.class);
                // A null board or an empty conf list returns here, leaving the screen with only
                // its header bar.
                if (isFinishing() || board == null || board.getConf() == null || board.getConf().isEmpty()) {
                    return;
                }
                // Starts with the first entry. The loop replaces it with any entry whose id equals
                // typeId, and the last such entry wins. With typeId null, only an entry with a
                // null id would match.
                BoardBean.ConfBean conf = board.getConf().get(0);
                for (BoardBean.ConfBean bean : board.getConf()) {
                    if (TextUtils.equals(typeId, bean.getId())) {
                        conf = bean;
                    }
                }
                tabId = conf.getId();
                tabName = "";
                if (conf.getSub() != null) {
                    for (BoardBean.ConfBean.SubBean sub : conf.getSub()) {
                        // The first sub's title is taken while tabName is still empty, then any
                        // sub whose sid equals subTypeId overrides it. Example: subs with sids 1,
                        // 2 and 3 and subTypeId "2" give the second title. With no match, the
                        // first title stays.
                        if (TextUtils.isEmpty(tabName) || TextUtils.equals(subTypeId, sub.getSid())) {
                            tabName = sub.getTitle();
                        }
                    }
                }
                ((TextView) findViewById(R.id.dIrZ)).setText(tabName);
                // The fragment gets the whole board data but only the chosen conf's sub list, and
                // subTypeId is passed on for the tab to select.
                setFragment(ParentTabFragment.newInstance(getIntent().getStringExtra("source"), tabName, tabId, subTypeId,
                        true, board.getData(), conf.getSub()), R.id.dHei);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure only the dialog closes. No message or retry follows here.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void setViewText() {
    }
}
