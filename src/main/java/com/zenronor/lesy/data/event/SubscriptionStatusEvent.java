/*
 * An empty event class whose type alone is the signal.
 */
package com.zenronor.lesy.data.event;

public class SubscriptionStatusEvent {
}
