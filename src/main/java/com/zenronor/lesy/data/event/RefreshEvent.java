/*
 * Carries one int flag, set by the constructor; this class does not check its value.
 */
package com.zenronor.lesy.data.event;

public class RefreshEvent {
    public int flag;

    public RefreshEvent(int flag) {
        this.flag = flag;
    }
}
