/*
 * Hosts a WebFragment below a header with back, play, music and red-dot views. initView reads the
 * "title" and "url_type" extras, hides the play icon when url_type is 1, and places
 * WebFragment.newInstance(url_type) into R.id.dezx. The startActivity overloads also set "baseUrl"
 * and "source", which this class does not read. subscribeEvents shows the red dot for some bus
 * events, and the back key is passed to the fragment.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.bean.RedPoint;
import com.zenronor.lesy.data.event.MessageCountEvent;
import com.zenronor.lesy.data.event.UserStateEvent;
import com.zenronor.lesy.ui.fragment.WebFragment;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WebFragmentActivity extends BaseActivity {


    @BindView(R.id.deFf)
    public ImageView iv_back;

    @BindView(R.id.djSE)
    public ImageView iv_icon_play;

    /**
     * Only made visible in this class, never hidden again, so once an event shows it, it stays on.
     */
    @BindView(R.id.dDzD)
    public TextView red_point;

    @BindView(R.id.dBPp)
    public ImageView my_music;

    @BindView(R.id.dIrZ)
    public TextView tv_title;

    @BindView(R.id.dfwu)
    public LinearLayout ly_header_all;

    private WebFragment fragment;

    private void initView() {
        String title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is missing, as with the first three startActivity
        // overloads.
        int url_type = getIntent().getIntExtra("url_type", 0);
        if (!TextUtils.isEmpty(title)) {
            // Without a title extra the header keeps whatever text the layout gives it.
            tv_title.setText(title);
        }
        my_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the music prompt through IntentHelper with the fixed arguments 102 and 1.
                IntentHelper.openList(WebFragmentActivity.this, 102, 1);
            }
        });
        // Only url_type 1 hides the play icon; every other value leaves it as the layout sets it.
        if (url_type == 1)
            iv_icon_play.setVisibility(View.GONE);
        fragment = WebFragment.newInstance(url_type);
        // Called on the new fragment before the transaction below adds it.
        fragment.setWebviewonResume();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.dezx, fragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that it may be lost if that state is restored.
        ft.commitAllowingStateLoss();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The overloads differ only in which extras they set; any that leave out title or url_type
     * fall back to the defaults in initView.
     */
    public static void startActivity(Context context, String source) {
        Intent intent = new Intent(context, WebFragmentActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String baseUrl, String source) {
        Intent intent = new Intent(context, WebFragmentActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String baseUrl, String title, String source) {
        Intent intent = new Intent(context, WebFragmentActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("source", source);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String baseUrl, String title, int url_type, String source) {
        Intent intent = new Intent(context, WebFragmentActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        intent.putExtra("url_type", url_type);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.q18merged_overcoats;
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key-up, calls fragment.goBack and returns true without calling
        // super, so the activity's default key-up handling is skipped for back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Each bus event is checked in order. UserStateEvent does nothing. MessageCountEvent shows
        // the dot only when mCount is above 0. The string "DOWN_POINT" always shows it, and
        // RedPoint shows it when isHasPoint is true.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof UserStateEvent) {//登录切换事件

                        } else if (event instanceof MessageCountEvent) {
                            if (((MessageCountEvent) event).mCount > 0) {
                                red_point.setVisibility(View.VISIBLE);
                            }
                        } else if (event.equals("DOWN_POINT")) {
                            red_point.setVisibility(View.VISIBLE);

                        } else if (event instanceof RedPoint) {
                            if (((RedPoint) event).isHasPoint()) {
                                red_point.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
