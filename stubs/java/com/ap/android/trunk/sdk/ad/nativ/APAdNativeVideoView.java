// Stand-in for the AP ad SDK's native video view: plays a native ad's video.
package com.ap.android.trunk.sdk.ad.nativ;

import android.content.Context;
import android.widget.VideoView;

public class APAdNativeVideoView extends VideoView {
    public APAdNativeVideoView(Context context) {
        super(context);
    }

    public void setMute(boolean mute) {
        float volume = mute ? 0f : 1f;
        setOnPreparedListener(player -> player.setVolume(volume, volume));
    }
}
