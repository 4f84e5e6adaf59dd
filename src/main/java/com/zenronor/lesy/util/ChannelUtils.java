package com.zenronor.lesy.util;

import android.content.Context;

import com.zenronor.lesy.base.App;

public class ChannelUtils {

    // The store that installed the app (e.g. "com.android.vending"), "" when side-loaded.
    public static String getChannel() {
        Context context = App.getContext();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
