// Stand-in for the player SDK's PlayerConfig: whether the player reports its events.
package com.android.playersdk.common;

public class PlayerConfig {
    private boolean mEnabled;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
