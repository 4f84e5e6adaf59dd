/*
 * Shows a screen whose toolbar and two labels are filled with localized strings looked up by
 * numeric id from LanguageManager, and whose back image closes it. AddWidgetActivity_ViewBinding
 * fills the four view fields from the ids in their @BindView annotations.
 */
package com.zenronor.lesy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.util.LanguageManager;

public class AddWidgetActivity extends BaseActivity {


    @BindView(R.id.deFf)
    ImageView ivBack;
    @BindView(R.id.dIrZ)
    TextView toolbar_title;
    @BindView(R.id.dKam)
    TextView tv_widget_title;
    @BindView(R.id.dmdA)
    TextView tv_add_widget_des;


    @Override
    protected int getLayoutId() {
        return R.layout.o22separator_bounces;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ivBack is used right after this call, so it must already be bound when the super call
        // returns.
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void setViewText() {
        toolbar_title.setText(LanguageManager.getInstance().getStringById(1121));
        // Joins two looked-up strings with a single space to form the title.
        tv_widget_title.setText(LanguageManager.getInstance().getStringById(1139)+" "+LanguageManager.getInstance().getStringById(1136));
        tv_add_widget_des.setText(LanguageManager.getInstance().getStringById(1138));

    }
}
