// Stand-in for the AP SDK's third-party params: the key/values of the app's third_config.properties.
package com.ap.android.trunk.sdk.core.others;

import java.util.Map;

public class ThirdParams {
    public final Map<String, String> params;

    public ThirdParams(Map<String, String> params) {
        this.params = params;
    }
}
