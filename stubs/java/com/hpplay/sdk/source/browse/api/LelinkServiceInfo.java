// Stand-in for hpplay Lelink's service info: a receiver found by browsing (here none is found).
package com.hpplay.sdk.source.browse.api;

public interface LelinkServiceInfo {
    String getName();
}
