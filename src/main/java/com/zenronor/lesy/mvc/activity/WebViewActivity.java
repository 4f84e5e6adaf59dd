/*
 * Shows one web page on a simple screen: onCreate reads the BUNDLE_URL extra, binds the back
 * button, title and WebView, then loads that address. The back button closes the screen.
 */
package com.zenronor.lesy.mvc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ResourceUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView;
    public static final String BUNDLE_URL = "BUNDLE_URL";
    private String url;
    private TextView tv_title;
    private ImageView iv_back;

    private void initView() {

        iv_back = findViewById(R.id.deFf);
        webView = findViewById(R.id.dmfa);
        tv_title = findViewById(R.id.dLOi);


        iv_back.setOnClickListener(this);
    }

    //设置文本地化
    @Override
    protected void setViewText() {
        // The title is always the app name, whatever page is loaded.
        tv_title.setText(ResourceUtils.getStringRes(R.string.app_name));
    }

    private void loadData() {
        if(TextUtils.isEmpty(url)) return;

        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w20message_delta);

        // Read before loadData, which returns early on a null or empty value and leaves the
        // WebView blank.
        url = getIntent().getStringExtra(BUNDLE_URL);
        initView();
        loadData();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only iv_back has this listener, so deFf is the only case handled.
        switch (id){
            case R.id.deFf:
                finish();
                break;
        }
    }

}
