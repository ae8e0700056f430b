/*
 * Wraps social network failures in one checked exception type. The two fromFacebook factories
 * either build a message from a Facebook request error's code and text, or wrap a thrown
 * FacebookException and keep it as the cause.
 */
package com.my.mcsocial;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;

public class MCSocialException extends Exception {
    public MCSocialException(String message) {
        super(message);
    }

    public MCSocialException(String message, Throwable cause) {
        super(message, cause);
    }

    public MCSocialException(Throwable cause) {
        super(cause);
    }

    /**
     * Example: code 100 with message "bad" gives "Facebook error 100: bad". The error object
     * itself is not kept as the cause.
     */
    public static MCSocialException fromFacebook(FacebookRequestError error) {
        return new MCSocialException("Facebook error " + error.getErrorCode() + ": " + error.getErrorMessage());
    }

    public static MCSocialException fromFacebook(FacebookException e) {
        return new MCSocialException(e.getMessage(), e);
    }
}
