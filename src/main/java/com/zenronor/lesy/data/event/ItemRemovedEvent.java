/*
 * Carries one int position, set by the constructor, in a public field.
 */
package com.zenronor.lesy.data.event;

public class ItemRemovedEvent {
    public int position;

    public ItemRemovedEvent(int position) {
        this.position = position;
    }
}
