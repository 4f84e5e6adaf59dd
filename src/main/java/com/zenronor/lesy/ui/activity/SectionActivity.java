/*
 * Shows a titled section screen that hosts one list fragment chosen by the "type" extra.
 * startActivity packs type, title, url and params into the Intent, and onCreate reads them back,
 * hides ly_all and calls initFragment. Types "5" and "6" get FilterTabFragment, "8" gets
 * SearchMovieFragment, and any other type gets no fragment. Both fragments receive the url, a
 * title tag prefixed with "Sec_" and the params list.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.bean.ParamsBean;
import com.zenronor.lesy.ui.fragment.FilterTabFragment;
import com.zenronor.lesy.ui.fragment.SearchMovieFragment;

import java.util.ArrayList;

public class SectionActivity extends BaseActivity {

    @BindView(R.id.dIrZ)
    TextView toolbar_title;

    @BindView(R.id.deFf)
    ImageView ivBack;

    @BindView(R.id.dkfj)
    LinearLayout ly_all;
    private FilterTabFragment featureFragment;
    private SearchMovieFragment screen9Fragment;

    private String mType, mTitle, mUrl;
    private ArrayList<ParamsBean.Params> mParams;

    private void initFragment() {
        toolbar_title.setText(mTitle);
        // Example: type "6" with title "Drama" places a FilterTabFragment tagged "Sec_Drama" into
        // R.id.dHei; a null title gives the tag "Sec_null".
        if (TextUtils.equals("5", mType) || TextUtils.equals("6", mType)) {
            featureFragment = FilterTabFragment.newInstance(mUrl, true, "Sec_" + mTitle, mParams, "");
            setFragment(featureFragment, R.id.dHei);
        } else if (TextUtils.equals("8", mType)) {
            screen9Fragment = SearchMovieFragment.newInstance(mUrl, true, "Sec_" + mTitle, mParams);
            setFragment(screen9Fragment, R.id.dHei);
        }
    }

    public static void startActivity(Context context, String type, String title, String url, ArrayList<ParamsBean.Params> list) {
        Intent intent = new Intent(context, SectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The list travels as a Serializable extra, and onCreate casts it back, so its elements
        // must be serializable.
        intent.putExtra("params", list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ly_all.setVisibility(View.GONE);
        mType = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mParams = (ArrayList<ParamsBean.Params>) getIntent().getSerializableExtra("params");
        initFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e19execution_localhost;
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }


    /**
     * Receives clicks through the debounced listener that SectionActivity_ViewBinding installs on
     * the back icon.
     */
    @OnClick(R.id.deFf)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
