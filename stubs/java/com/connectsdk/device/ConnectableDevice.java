// Stand-in for Connect SDK's ConnectableDevice: a TV found by discovery (here none is found).
package com.connectsdk.device;

import com.connectsdk.service.capability.MediaControl;

public interface ConnectableDevice {
    String getFriendlyName();

    String getModelName();

    String getIpAddress();

    String getServiceId();

    String getConnectedServiceNames();

    // The device's MediaPlayer, MediaControl or VolumeControl; null if it lacks it.
    <T> T getCapability(Class<T> capability);

    MediaControl getMediaControl();

    void disconnect();
}
