package com.zenronor.lesy.util;

import android.view.View;

/**
 * Cross-fades between two views in the same place.
 */
public class MyAnimationUtils {
    private static final long FADE_MS = 300;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public static void playAnimation(View first, View second, int from, int switches) {
        playHdSwitchAnimation(first, second, from, switches, null);
    }

    // Switches from the shown view to the other one until `switches` switches are done; an even
    // step fades first out and second in, an odd step the reverse.
    public static void playHdSwitchAnimation(View first, View second, int step, int switches, AnimationEndListener listener) {
        if (step >= switches) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        View out = step % 2 == 0 ? first : second;
        View in = step % 2 == 0 ? second : first;
        out.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            out.setVisibility(View.INVISIBLE);
            out.setAlpha(1f);
            in.setAlpha(0f);
            in.setVisibility(View.VISIBLE);
            in.animate().alpha(1f).setDuration(FADE_MS)
                    .withEndAction(() -> playHdSwitchAnimation(first, second, step + 1, switches, listener));
        });
    }
}
