package com.zenronor.lesy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenronor.lesy.util.RxBus;

/**
 * Receives the red-point broadcast ("com.zenronor.lesy.REDPOINT") and posts RX_RED_POINT, on which
 * MainActivity refreshes its red points.
 */
public class RedPointReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post("RX_RED_POINT");
    }
}
