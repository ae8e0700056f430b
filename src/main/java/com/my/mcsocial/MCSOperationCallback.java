/*
 * Ends an operation that reports only success or an error.
 */
package com.my.mcsocial;

public interface MCSOperationCallback {
    void onSuccess(MCSocial social);

    void onError(MCSocial social, MCSocialException ex);
}
