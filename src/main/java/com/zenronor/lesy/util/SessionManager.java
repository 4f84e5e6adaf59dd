package com.zenronor.lesy.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Player screens register under a key, so that opening a new one can close the previous one.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, WeakReference<Activity>> activities = new HashMap<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(String key, Activity activity) {
        activities.put(key, new WeakReference<>(activity));
    }

    // Finishes the activity registered under key, if any, and forgets it.
    public void finishActivity(String key) {
        WeakReference<Activity> ref = activities.remove(key);
        Activity activity = ref == null ? null : ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // Whether the app has a task open.
    public boolean isActive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return !am.getAppTasks().isEmpty();
    }
}
