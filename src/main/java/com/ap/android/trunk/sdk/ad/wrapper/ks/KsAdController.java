/*
 * Supplies device identifiers to the ad library through its KsCustomController hooks. Android ID,
 * IMEI, IMEIs and OAID are read through CoreUtils using the context held by APCore. Location and
 * MAC address defer to the base class, and each of the five can* queries answers false.
 */
package com.ap.android.trunk.sdk.ad.wrapper.ks;

import android.location.Location;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.kwad.sdk.api.KsCustomController;

@Keep
public class KsAdController extends KsCustomController {
    public String getAndroidId() {
        return CoreUtils.getAndroidID(APCore.getContext());
    }

    public String getImei() {
        return CoreUtils.getIMEI(APCore.getContext());
    }

    public String[] getImeis() {
        return CoreUtils.getIMEIs(APCore.getContext());
    }

    @Override
    public Location getLocation() {
        return super.getLocation();
    }
    @Override
    public String getMacAddress() {
        return super.getMacAddress();
    }
    public String getOaid() {
        return CoreUtils.getOAID(APCore.getContext());
    }

    /**
     * Every can* method here returns a constant false, whatever the app's permissions or state.
     */
    public boolean canReadInstalledPackages() {
        return false;
    }

    public boolean canReadLocation() {
        return false;
    }

    public boolean canUseMacAddress() {
        return false;
    }

    public boolean canUseOaid() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }
}
