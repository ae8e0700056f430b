/*
 * Posts every callback to a Handler on the main looper and passes the network given at
 * construction as each callback's social argument. The typed error methods all funnel into
 * invokeError, since each callback type is an MCSocial.ErrorCallback. Because every answer is
 * posted, it runs later even when the caller is already on the main thread.
 */
package com.my.mcsocial;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * Delivers results to the callbacks of a social network on the main thread.
 */
public class MCSUiThreadHelper {
    private final Handler mHandler;
    private final MCSocial mSocial;

    public MCSUiThreadHelper(Context context, MCSocial social) {
        // getMainLooper is reachable from any Context, so the helper can be built off the main
        // thread.
        mHandler = new Handler(context.getMainLooper());
        mSocial = social;
    }

    public void invokeCustom(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void invokeUserError(MCSocial.UserCallback callback, MCSocialException ex) {
        invokeError(callback, ex);
    }

    public void invokeUserIdsError(MCSocial.UserIdsCallback callback, MCSocialException ex) {
        invokeError(callback, ex);
    }

    public void invokeUserListError(MCSocial.UserListCallback callback, MCSocialException ex) {
        invokeError(callback, ex);
    }

    public void invokeUserListSuccess(final MCSocial.UserListCallback callback, final List<MCSUser> users) {
        invokeCustom(() -> callback.onSuccess(mSocial, users));
    }

    public void invokePostError(MCSocial.PostOnWallCallback callback, MCSocialException ex) {
        invokeError(callback, ex);
    }

    public void invokeInviteError(MCSocial.InviteCallback callback, MCSocialException ex) {
        invokeError(callback, ex);
    }

    private void invokeError(final MCSocial.ErrorCallback callback, final MCSocialException ex) {
        invokeCustom(() -> callback.onError(mSocial, ex));
    }
}
