package com.my.mcsocial;

import java.util.ArrayList;
import java.util.List;

public class MCSInvite {
    public String message;
    /** The request data of a game request, the app link of an app invite. */
    public String data;
    public String previewImageUrl;
    /** Offers only people who do not use the app yet. */
    public boolean nonUsers;
    public final List<String> userIds = new ArrayList<>();

    private String mInviteId;
    private List<String> mInvitedUserIds = new ArrayList<>();
    private int mSocialId;

    public List<String> userIdsToInvite() {
        return userIds;
    }

    public String inviteId() {
        return mInviteId;
    }

    public void setInviteId(String inviteId) {
        mInviteId = inviteId;
    }

    public List<String> invitedUserIds() {
        return mInvitedUserIds;
    }

    public void setInvitedUserIds(List<String> invitedUserIds) {
        mInvitedUserIds = invitedUserIds;
    }

    public int socialId() {
        return mSocialId;
    }

    public void setSocialId(int socialId) {
        mSocialId = socialId;
    }
}
