/*
 * Static state shared across the library: the activity that logins and dialogs start from. It also
 * holds the listeners that hear each forwarded activity result, called in registration order. The
 * private constructor prevents any instance.
 */
package com.my.mcsocial;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's current activity, and the listeners that hear each activity result the host hands on.
 */
public final class MCSLifecycle {
    public interface ActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Null until set, and null again after the host's OnDestroy clears it.
     */
    private static Activity sCurrentActivity;
    // A listener may unregister itself while it is called.
    private static final List<ActivityResultListener> sResultListeners = new CopyOnWriteArrayList<>();

    private MCSLifecycle() {
    }

    public static Activity currentActivity() {
        return sCurrentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    public static void registerResultListener(ActivityResultListener listener) {
        sResultListeners.add(listener);
    }

    public static void unregisterResultListener(ActivityResultListener listener) {
        sResultListeners.remove(listener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Iterates a snapshot: a listener removed during the pass is still called in it, and one
        // added is not.
        for (ActivityResultListener listener : sResultListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
