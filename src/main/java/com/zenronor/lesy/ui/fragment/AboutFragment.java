/*
 * Runs the About screen. Once the activity is created it sets the version label and reports a show
 * event. Clicks on the privacy policy, update and service agreement rows are sent to
 * onClickAction, which picks an action by view id. AboutFragment_ViewBinding fills the annotated
 * view fields and wires the clicks, so those fields must be bound before onActivityCreated reads
 * tv_version.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.mvc.activity.WebViewActivity;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.common.ToastUtils;

/**
 * Desc  关于我们的界面
 */
public class AboutFragment extends BaseFragment {

    /**
     * Receives "V" plus the version name in onActivityCreated. AboutFragment_ViewBinding sets it
     * to null again in unbind.
     */
    @BindView(R.id.dAJa)
    TextView tv_version;

    /**
     * Not read in this class. It is bound so the privacy policy row can forward its clicks to
     * onClickAction.
     */
    @BindView(R.id.dLSt)
    View policy;  //隐私政策

    @BindView(R.id.djsF)
    View mUpdate;  //检查更新


    @BindView(R.id.dCwF)
    ImageView imgLogo;

    private int count = 0;
    private int countVIP = 0;
    long mPreTime = 0L;
    int choosed = 1;

    private AlertDialog showSuperVip() {
        int checked = (Integer) PrefsUtil.get(ResourceUtils.getContext(), "SUPER_VIP_TEST", 1);
        String[] choices = getResources().getStringArray(R.array.back_choices);
        return new AlertDialog.Builder(getActivity()).setTitle(LanguageManager.getInstance().getStringById(668)).setCancelable(false)
                .setSingleChoiceItems(choices, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosed = which;
                    }
                }).setPositiveButton(LanguageManager.getInstance().getStringById(598), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (choosed == -1) {
                            choosed = checked;
                        }
                        PrefsUtil.put(getContext(), "SUPER_VIP_TEST", choosed);
                        ToastUtils.show(getContext(), LanguageManager.getInstance().getStringById(207) + choices[choosed]);
                    }
                }).setNegativeButton(LanguageManager.getInstance().getStringById(589), null).create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t7popularly_edge;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The prefix is added here, so a version name of 2.0 is shown as V2.0.
        tv_version.setText("V" + DeviceUtil.getVersionName(getContext()));//设置版本号

        // Runs on every onActivityCreated, so recreating the fragment reports the screen again.
        AnalyticsLogger.reportAboutShow();
    }


    @OnClick({R.id.dhOw, R.id.dCwF})
    public void onOpenBackGroundPlay(View view) {
        int id = view.getId();
    }

    //隐私政策、检查更新和服务协议
    @OnClick({R.id.dLSt, R.id.djsF, R.id.dlkE})
    public void onClickAction(View view) {
        // Called by the debouncing listeners set up in AboutFragment_ViewBinding. An id that none
        // of the branches match does nothing.
        int id = view.getId();
        if (id == R.id.dLSt) { //隐私政策
            // The string codes tell the rows apart in the reports: "1" is the privacy policy and
            // "2" is update.
            AnalyticsLogger.reportAboutClick("1");
            IntentHelper.openPolicy(getActivity());
        } else if (id == R.id.djsF) {//检查更新
            AnalyticsLogger.reportAboutClick("2");
        } else if (id == R.id.dlkE) { //服务协议
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The service agreement address comes from a string resource and is passed to
            // WebViewActivity under the extra key BUNDLE_URL.
            intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Service));
            getActivity().startActivity(intent);
        }
    }
}
