package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.util.LanguageManager;

/**
 * "Movie to music" prompt that MainActivity opens for subscribers (and the web page's music icon).
 * The code names no target app or content for it, so it shows only the entry's own label (string
 * 1227, as MainActivity's button) under a back bar.
 */
public class InstallPromptActivity extends BaseActivity {

    public static void startMyActivity(Activity activity, int source, int type) {
        activity.startActivity(new Intent(activity, InstallPromptActivity.class));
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
    }

    @Override
    protected void setViewText() {
        ((TextView) findViewById(R.id.dIrZ)).setText(LanguageManager.getInstance().getStringById(1227));
    }
}
