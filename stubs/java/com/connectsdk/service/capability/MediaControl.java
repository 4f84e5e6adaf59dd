// Stand-in for Connect SDK's MediaControl capability: controls the media playing on a device (times in ms).
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface MediaControl {
    MediaControl getMediaControl();

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getPlayState(PlayStateListener listener);

    // The listener hears every change of the play state until it is unsubscribed.
    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);

    void getPosition(PositionListener listener);

    void getDuration(DurationListener listener);

    enum PlayStateStatus {
        Unknown, Idle, Playing, Paused, Finished
    }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    interface PositionListener extends ResponseListener<Long> {
    }

    interface DurationListener extends ResponseListener<Long> {
    }
}
