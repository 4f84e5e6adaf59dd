/*
 * Shows a page in a web view: once the fragment's view exists, the address held in a string
 * resource is loaded into the bound WebView, and no other lifecycle step does any work.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.util.ResourceUtils;

/**
 * 用户协议
 */
public class AgreementFragment extends BaseFragment {

    /**
     * Filled by the binding class from the layout; stays null until then.
     */
    @BindView(R.id.dlXj)
    WebView web;

    @Override
    protected int getLayoutId() {
        return R.layout.i2tracking_desc;
    }

    @Override
    protected void lazyLoad() {

    }

    public void getData() {
        web.loadUrl(ResourceUtils.getString(R.string.Agreement));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getData dereferences web, so it must run only once the binding has filled that field.
        getData();
    }

    @Override
    protected void setViewText() {

    }
}
