// Stand-in for AndroidAutoSize's AutoSizeCompat: applies the configured density to a Resources.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    // The design width in dp spans the screen width: density = screen width px / design width dp.
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getScreenWidth() <= 0 || config.getDesignWidthInDp() <= 0) {
            return;
        }
        float density = (float) config.getScreenWidth() / config.getDesignWidthInDp();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * resources.getConfiguration().fontScale;
    }
}
