/*
 * On every broadcast it receives, it posts the string event NET_CHANGE on the RxBus singleton and
 * then calls ScreenUtils2.refresh with the context. It never reads the intent's contents.
 */
package com.zenronor.lesy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.RxBus;

/**
 * 网络状态变化时发出 NET_CHANGE 事件
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post("NET_CHANGE");
        ScreenUtils2.refresh(context);
    }
}
