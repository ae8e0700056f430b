/*
 * Builds the message from the kind of item and the id that matched nothing.
 */
package com.my.mcsocial;

public class MCSNotFoundException extends MCSocialException {
    public MCSNotFoundException(String what, String id) {
        super("No " + what + " with id " + id);
    }
}
