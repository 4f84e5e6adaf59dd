/*
 * Carries one int position in a public field set by the constructor.
 */
package com.zenronor.lesy.data.event;

public class SectionClosedEvent {
    public int position;

    public SectionClosedEvent(int position) {
        this.position = position;
    }
}
