/*
 * Wraps LocalBroadcastManager, always taken from the App context, so broadcasts stay inside this
 * process. A receiver is registered once for a set of action strings, woken by sendAction, and
 * must be unregistered with the same instance to stop receiving.
 */
package com.zenronor.lesy.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenronor.lesy.base.App;

public class LocalBroadcastHelper {

    public static void registerActions(String[] actionArrays, BroadcastReceiver bcr) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
        IntentFilter intentFilter = new IntentFilter();
        // All actions go into one IntentFilter. An empty array yields a filter with no actions,
        // which matches no broadcast.
        int length = actionArrays.length;
        for (int i = 0; i < length; i++) {
            intentFilter.addAction(actionArrays[i]);
        }
        localBroadcastManager.registerReceiver(bcr, intentFilter);
    }

    public static void sendAction(String action) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
        // The intent carries only the action and no extras, so receivers can tell broadcasts apart
        // only by action.
        Intent intent = new Intent();
        intent.setAction(action);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void unregisterReceiver2(BroadcastReceiver bcr) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
        localBroadcastManager.unregisterReceiver(bcr);
    }
}
