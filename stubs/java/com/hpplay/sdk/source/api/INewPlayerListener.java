// Stand-in for hpplay Lelink's player listener: the state of the media cast to a receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

public interface INewPlayerListener {
    // what and extra of onError when no receiver is connected.
    int ERROR_NOT_CONNECTED = -1;

    void onStart(CastBean cast);

    void onPause(CastBean cast);

    void onLoading(CastBean cast);

    void onStop(CastBean cast);

    void onCompletion(CastBean cast, int type);

    void onError(CastBean cast, int what, int extra);

    void onInfo(CastBean cast, int what, int extra);

    void onInfo(CastBean cast, int what, String data);

    // Duration and position of the cast media.
    void onPositionUpdate(CastBean cast, long duration, long position);

    void onSeekComplete(CastBean cast, int position);

    void onVolumeChanged(CastBean cast, float volume);
}
