// Stand-in for Kuaishou's KsCustomController: what the app hands the Kuaishou ad SDK from the device.
package com.kwad.sdk.api;

import android.location.Location;

public abstract class KsCustomController {
    // By default the app hands over no location.
    public Location getLocation() {
        return null;
    }

    // By default the app hands over no MAC address.
    public String getMacAddress() {
        return null;
    }
}
