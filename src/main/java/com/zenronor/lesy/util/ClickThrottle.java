package com.zenronor.lesy.util;

import android.view.View;

/**
 * 点击消抖工具类
 * 防止用户快速连续点击，避免重复事件触发
 *
 * Click throttle utility class
 * Prevents rapid repeated clicks to avoid duplicate event triggering
 */
public class ClickThrottle {

    // 记录上一次点击时间
    // Last click timestamp
    private static long lastClickTime;

    // 最小点击间隔：1000毫秒（1秒）
    // Minimum click interval: 1000ms (1 second)
    private static final long MIN_CLICK_INTERVAL = 1000L;

    /**
     * 检测是否为快速连续点击
     * 在指定时间间隔内的第二次及之后的点击返回 true
     *
     * Check if rapid click is detected
     * Returns true for clicks within the specified time interval
     *
     * @return true 表示快速点击，false 表示正常点击
     *         return true for rapid clicks, false for normal clicks
     */
    public static boolean isRapidClick() {
        // 当前时间与上次点击时间差的绝对值
        // Absolute difference between current time and last click time
        long timeDiff = Math.abs(System.currentTimeMillis() - lastClickTime);

        // 时间差小于等于最小间隔，判定为快速点击
        // Time difference is within minimum interval, mark as rapid click
        if (timeDiff <= MIN_CLICK_INTERVAL) {
            return true;
        } else {
            // 更新上次点击时间
            // Update last click time
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * 使用自定义时间间隔检测快速点击
     *
     * Check rapid click with custom time interval
     *
     * @param interval 自定义最小点击间隔（毫秒）
     *                 Custom minimum click interval in milliseconds
     * @return true 表示快速点击，false 表示正常点击
     *         return true for rapid clicks, false for normal clicks
     */
    public static boolean isRapidClickWithin(long interval) {
        // 自定义时间间隔判断
        // Judge with custom time interval
        if (Math.abs(System.currentTimeMillis() - lastClickTime) <= interval) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * 为指定控件设置防抖点击，在一定时间内禁用点击
     *
     * Disable view clicks temporarily for a set duration
     *
     * @param view 目标控件
     *             Target view to disable clicks on
     * @param delayMillis 禁用时间（毫秒）
     *                    Duration to disable clicks in milliseconds
     */
    public static void disableClickFor(final View view, long delayMillis) {
        // 禁用控件点击
        // Disable view clickability
        view.setClickable(false);
        // 延迟后恢复控件点击
        // Re-enable view clickability after delay
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 恢复控件可点击状态
                // Re-enable view clickability
                view.setClickable(true);
            }
        }, delayMillis);
    }
}
