/*
 * Signals that the user cancelled a social network action, with a fixed message and an optional
 * cause.
 */
package com.my.mcsocial;

public class MCSUserCancelException extends MCSocialException {
    public MCSUserCancelException() {
        super("Cancelled by the user");
    }

    public MCSUserCancelException(Throwable cause) {
        super("Cancelled by the user", cause);
    }
}
