// Stand-in for the AP SDK's device params controller: set by the app to limit the device data the SDK uses.
package com.ap.android.trunk.sdk.core;

public interface APDeviceParamsController {
}
