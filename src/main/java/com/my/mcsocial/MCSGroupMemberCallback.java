/*
 * Answers whether the user belongs to a group, or gives the error that prevented an answer.
 */
package com.my.mcsocial;

public interface MCSGroupMemberCallback {
    void onSuccess(MCSocial social, boolean isMember);

    void onError(MCSocial social, MCSocialException ex);
}
