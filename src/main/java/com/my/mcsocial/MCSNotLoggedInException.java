/*
 * Carries the fixed message Not logged in.
 */
package com.my.mcsocial;

public class MCSNotLoggedInException extends MCSocialException {
    public MCSNotLoggedInException() {
        super("Not logged in");
    }
}
