/*
 * Hosts one purchase fragment in the container R.id.dDcU, chosen from launch extras. A festival
 * launch shows VipPurchaseFragment with the given background image. Otherwise, the time since
 * ScreenUtils2's last ad show picks PurchaseFragment or TrialPriceFragment.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.ui.fragment.PurchaseFragment;
import com.zenronor.lesy.ui.fragment.TrialPriceFragment;
import com.zenronor.lesy.ui.fragment.VipPurchaseFragment;
import com.zenronor.lesy.util.ScreenUtils2;

public class RemoveAdActivity extends BaseActivity {

    /**
     * bgImg is used only when isFestival is true.
     */
    public static void startActivity(Context activity, int source,String bgImg,boolean isFestival) {
        Intent intent = new Intent(activity, RemoveAdActivity.class);
        intent.putExtra("mSource", source);
        intent.putExtra("isFestival", isFestival);
        intent.putExtra("mBgImg", bgImg);
        activity.startActivity(intent);
    }

    private boolean isFestival;//是否是 活动页面

    private int mSource;

    private String mBgImg;

    /**
     * These three fields only keep references to the fragments; at most one is set per launch.
     */
    private VipPurchaseFragment removeAdFragment;

    private PurchaseFragment removeADFragmentChangeBg;

    private TrialPriceFragment removeAdNormalFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.g15allow_referer;
    }


    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the extra uses source 1.
        mSource = getIntent().getIntExtra("mSource", 1);
        isFestival = getIntent().getBooleanExtra("isFestival", false);
        mBgImg = getIntent().getStringExtra("mBgImg");

        if (isFestival){
           setFragment(removeAdFragment = VipPurchaseFragment.newInstance(mSource,mBgImg), R.id.dDcU);
        }else{
            long last = ScreenUtils2.getLastAdShowTime();
            //距上次超过28小时
            if (((System.currentTimeMillis() / 1000) - last) > 100800L) {
                setFragment(removeADFragmentChangeBg = PurchaseFragment.newInstance(true,mSource), R.id.dDcU);
            }else{
                setFragment(removeAdNormalFragment = TrialPriceFragment.newInstance(true,mSource), R.id.dDcU);
            }
        }

    }

    @Override
    protected String pageName() {
        return null;
    }
}
