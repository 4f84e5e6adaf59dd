/*
 * The static starters put type and tabName into the intent, and onCreate reads them back. It
 * writes tabName into the header, hides dkfj, makes deFf close the screen and places a
 * ChannelListFragment in dHei.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.ui.fragment.ChannelListFragment;

/**
 * Screen of all titles of a type (ChannelListFragment): type 1 movies, 2 TV, any other value (the
 * home's tab index from MainActivity) every type. /156/ takes no list id, so mlistId narrows
 * nothing.
 */
public class ListTabActivity extends BaseActivity {

    /**
     * Passes empty strings, so the header shows no text.
     */
    public static void startMyActivity(Context context, int type) {
        startMyActivity(context, type, "", "");
    }

    public static void startMyActivity(Context context, int type, String tabName, String mlistId) {
        Intent intent = new Intent(context, ListTabActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tabName", tabName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e19execution_localhost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without this extra yields 0, which the mapping below turns into 100.
        int type = getIntent().getIntExtra("type", 0);
        String tabName = getIntent().getStringExtra("tabName");
        ((TextView) findViewById(R.id.dIrZ)).setText(tabName);
        findViewById(R.id.dkfj).setVisibility(View.GONE);
        findViewById(R.id.deFf).setOnClickListener(v -> finish());
        // Only 1 and 2 pass through unchanged. Any other value, such as 0 or a tab index of 3,
        // becomes 100.
        setFragment(ChannelListFragment.newInstance(type == 1 || type == 2 ? type : 100, true, tabName), R.id.dHei);
    }

    @Override
    protected void setViewText() {
    }
}
