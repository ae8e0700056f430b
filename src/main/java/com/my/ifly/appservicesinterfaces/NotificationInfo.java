package com.my.ifly.appservicesinterfaces;

/**
 * A clicked notification as a Unity script reads it: time is in Unix seconds.
 */
public class NotificationInfo {
    public final int id;
    public final String title;
    public final String message;
    public final String rawInfo;
    public final boolean isLocal;
    public final long time;

    public NotificationInfo(int id, String title, String message, String rawInfo, boolean isLocal, long time) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.rawInfo = rawInfo;
        this.isLocal = isLocal;
        this.time = time;
    }
}
