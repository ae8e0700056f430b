// Stand-in for the SDK's Graph request error.
package com.facebook;

/**
 * Keeps no error type or category, which the SDK's error also carries.
 */
public final class FacebookRequestError {
    private final int mRequestStatusCode;
    private final int mErrorCode;
    private final String mErrorMessage;

    public FacebookRequestError(int requestStatusCode, int errorCode, String errorMessage) {
        mRequestStatusCode = requestStatusCode;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getRequestStatusCode() {
        return mRequestStatusCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
