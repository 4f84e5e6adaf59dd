/*
 * An activity that sets its layout and finishes within the same onCreate, so it closes as soon as
 * it opens. The static start method launches it from the given context.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;

/**
 * 显示布局后立即结束的页面
 */
public class BlankActivity extends Activity {

    public static void start(Context context) {
        Intent starter = new Intent(context, BlankActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h10disobeyed_until);
        // finish is requested right after setContentView, so the activity ends once onCreate
        // returns and never waits for input.
        finish();
    }
}
