/*
 * Records social network events through one shared instance whose methods only write verbose log
 * lines. Each line carries the network id plus the user, friend, post or invite ids. Nothing is
 * sent or stored, so the calls have no required order.
 */
package com.my.mcsocial;

import java.util.List;

/**
 * Tracks what a user does on a social network. There is no tracking server: it logs what it tracks.
 */
public final class MCSocialTracker {
    /**
     * Created when the class loads, so instance() returns this same object on every call without
     * locking.
     */
    private static final MCSocialTracker sInstance = new MCSocialTracker();

    private MCSocialTracker() {
    }

    public static MCSocialTracker instance() {
        return sInstance;
    }

    /**
     * Every method here dereferences the network and its object argument, so passing null for
     * either throws NullPointerException before anything is logged.
     */
    public void sendUserInfo(MCSocial social, MCSUser user) {
        MCSLog.v("Track user %s of social %d", user.userId(), social.socialId());
    }

    public void sendFriends(MCSocial social, int count, List<String> appFriendIds) {
        MCSLog.v("Track %d friends (in app: %s) of social %d", count, appFriendIds, social.socialId());
    }

    public void trackPost(MCSocial social, MCSPost post) {
        MCSLog.v("Track post %s of social %d", post.id(), social.socialId());
    }

    public void trackInvite(MCSocial social, MCSInvite invite) {
        MCSLog.v("Track invite %s to %s of social %d", invite.inviteId(), invite.invitedUserIds(), social.socialId());
    }
}
