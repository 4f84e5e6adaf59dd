/*
 * Event carrying two ints, position and adLocation, both 0 unless set.
 */
package com.zenronor.lesy.data.event;

public class AdRemoveEvent {
    public int position;
    public int adLocation;
}
