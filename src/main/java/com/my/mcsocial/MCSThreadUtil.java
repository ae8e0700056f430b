/*
 * Starts a new, named thread for each task; nothing is pooled.
 */
package com.my.mcsocial;

public final class MCSThreadUtil {
    private MCSThreadUtil() {
    }

    public static void invokeInBackground(Runnable runnable) {
        new Thread(runnable, "MCSocial background").start();
    }
}
