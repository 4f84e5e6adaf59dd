// Stand-in for Kochava's attribution listener: gets the attribution (JSON) once the tracker has it.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
