package com.zenronor.lesy.ui.activity;

import android.os.Bundle;

import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.util.IntentHelper;

/**
 * Launcher. It hands its intent's extras (widget, push) and data (deep link) on to MainActivity
 * and finishes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentHelper.restartMainWithData(this, getIntent().getExtras(), getIntent().getData());
    }

    @Override
    protected void setViewText() {
    }
}
