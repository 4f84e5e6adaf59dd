// Stand-in for hpplay Lelink's bind listener: whether the SDK was authorised.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
