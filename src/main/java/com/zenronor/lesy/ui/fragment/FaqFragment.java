/*
 * Shows four FAQ text views. setViewText fills each one with a localized string looked up by id
 * from LanguageManager, and FaqFragment_ViewBinding must have bound the views before that.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.util.LanguageManager;

public class FaqFragment extends BaseFragment {

    /**
     * The four labels are assigned by FaqFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.daaa)
    TextView tv_context1;
    @BindView(R.id.dabV)
    TextView tv_context2;
    @BindView(R.id.daAJ)
    TextView tv_context3;
    @BindView(R.id.dach)
    TextView tv_context4;

    @Override
    protected int getLayoutId() {
        return R.layout.w24corner_navigation;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void setViewText() {
        // All four bound views are read, so a call made before binding or after unbind would hit
        // null fields.
        tv_context1.setText(LanguageManager.getInstance().getStringById(816));
        tv_context2.setText(LanguageManager.getInstance().getStringById(861));
        tv_context3.setText(LanguageManager.getInstance().getStringById(846));
        tv_context4.setText(LanguageManager.getInstance().getStringById(853));
    }

    private void initView() {

    }

    @Override
    protected void lazyLoad() {

    }
}
