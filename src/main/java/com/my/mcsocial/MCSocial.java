/*
 * Defines the contract every social network implements: login and session state, user and friend
 * lookups, wall posts, invites, gifts and group membership, with each asynchronous result
 * delivered through one of the nested callback interfaces. A single application context is kept
 * statically, so setAppContext has to run before anything that reads getAppContext. Six of the
 * nine nested callbacks extend ErrorCallback and receive the network that answered. The gift, gift
 * check and delete request callbacks take no network argument.
 */
package com.my.mcsocial;

import android.content.Context;

import java.util.List;

/**
 * Base of every social network. Results reach the callbacks below; callbacks that name the network
 * get the MCSocial that answers.
 */
public abstract class MCSocial {
    /**
     * Null until setAppContext runs. After that it always holds the application context derived
     * from the context that was passed in.
     */
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Stores context.getApplicationContext() rather than the given object, so passing an activity
     * keeps that activity's application instead. A null context throws NullPointerException.
     */
    public static void setAppContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public abstract int socialId();

    public abstract MCSAuthInfo getAuthInfo();

    public abstract void login(LoginCallback callback);

    public abstract void logout();

    public abstract boolean isLoggedIn();

    public abstract void getCurrentUser(UserCallback callback);

    public abstract void getFriendsIds(UserIdsCallback callback);

    public abstract void getUser(String userId, UserCallback callback);

    public abstract void getUsers(List<String> userIds, UserListCallback callback);

    public abstract void postOnWall(MCSPost post, PostOnWallCallback callback);

    public abstract void postOnWallDialog(MCSPost post, PostOnWallCallback callback);

    public abstract void postOnUserWall(MCSPost post, String userId, PostOnWallCallback callback);

    public abstract void sendGameRequest(MCSInvite invite, InviteCallback callback);

    public abstract void sendInvite(MCSInvite invite, InviteCallback callback);

    public abstract void checkGifts(GiftCheckCallback callback);

    public abstract void sendGift(MCSGift gift, GiftCallback callback);

    public abstract void isGroupMember(String groupId, MCSGroupMemberCallback callback);

    public abstract void joinGroup(String groupId, MCSOperationCallback callback);

    public abstract void leaveGroup(String groupId, MCSOperationCallback callback);

    /**
     * Shared error half of the callbacks that also receive the answering network. GiftCallback,
     * GiftCheckCallback and DeleteRequestCallback declare their own onError without that argument,
     * so they do not extend this.
     */
    public interface ErrorCallback {
        void onError(MCSocial social, MCSocialException ex);
    }

    public interface LoginCallback extends ErrorCallback {
        void onSuccess(MCSocial social);
    }

    public interface UserCallback extends ErrorCallback {
        void onSuccess(MCSocial social, MCSUser user);
    }

    public interface UserIdsCallback extends ErrorCallback {
        void onSuccess(MCSocial social, List<String> userIds);
    }

    public interface UserListCallback extends ErrorCallback {
        void onSuccess(MCSocial social, List<MCSUser> users);
    }

    public interface PostOnWallCallback extends ErrorCallback {
        void onSuccess(MCSocial social, MCSPost post);
    }

    public interface InviteCallback extends ErrorCallback {
        void onSuccess(MCSocial social, MCSInvite invite);
    }

    public interface GiftCallback {
        void onSuccess(MCSGift gift);

        void onError(MCSocialException ex);
    }

    /**
     * Delivers the app requests answer as text rather than parsed objects. The Facebook test reads
     * request ids out of its "data" array.
     */
    public interface GiftCheckCallback {
        /** Gets the raw JSON text of the app requests answer. */
        void onSuccess(String json);

        void onError(MCSocialException ex);
    }

    /**
     * Gets back the id of the request that was removed. The Facebook test reaches it through
     * deleteRequestByRequestId, which this base class does not declare.
     */
    public interface DeleteRequestCallback {
        void onSuccess(String requestId);

        void onError(MCSocialException ex);
    }
}
