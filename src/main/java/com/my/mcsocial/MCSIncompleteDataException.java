/*
 * The message reads Class.field is missing, built from the two arguments.
 */
package com.my.mcsocial;

public class MCSIncompleteDataException extends MCSocialException {
    public MCSIncompleteDataException(String className, String field) {
        super(className + "." + field + " is missing");
    }
}
