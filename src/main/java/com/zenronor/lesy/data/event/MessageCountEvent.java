/*
 * Holds one int count from the constructor in a public, mutable field.
 */
package com.zenronor.lesy.data.event;

public class MessageCountEvent {
    public int mCount;

    public MessageCountEvent(int mCount) {
        this.mCount = mCount;
    }
}
