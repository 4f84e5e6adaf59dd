// Stand-in for Connect SDK's ServiceSubscription: a listener's running subscription to a device's changes.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {
    void unsubscribe();
}
