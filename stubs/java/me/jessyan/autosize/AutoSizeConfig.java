// Stand-in for AndroidAutoSize's AutoSizeConfig: screen and design sizes, and the per-activity adaptation.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private onAdaptListener mOnAdaptListener;
    private int mScreenWidth;
    /**
     * Starts at 360 dp and is never read from the manifest's design_width_in_dp meta-data, which
     * the library reads and requires.
     */
    private int mDesignWidthInDp = 360;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    // From InitProvider: each activity gets the configured density as it is created.
    void init(Application application) {
        mScreenWidth = ScreenUtils.getScreenSize(application)[0];
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (mOnAdaptListener != null) {
                    mOnAdaptListener.onAdaptBefore(activity, activity);
                }
                AutoSizeCompat.autoConvertDensityOfGlobal(application.getResources());
                AutoSizeCompat.autoConvertDensityOfGlobal(activity.getResources());
                if (mOnAdaptListener != null) {
                    mOnAdaptListener.onAdaptAfter(activity, activity);
                }
            }

            // Empty in this stub, while the library applies the density again each time an
            // activity starts.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        mOnAdaptListener = listener;
        return this;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        return this;
    }

    // Density follows the width (AutoSize's default), so the heights are not used.
    public AutoSizeConfig setScreenHeight(int screenHeight) {
        return this;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        mDesignWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        return this;
    }
}
