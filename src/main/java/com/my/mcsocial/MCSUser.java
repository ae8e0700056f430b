package com.my.mcsocial;

/**
 * A user of a social network. Fields the network did not send stay null.
 */
public class MCSUser {
    private final String mUserId;
    public String name;
    public String firstName;
    public String lastName;
    public String middleName;
    public String birthday;

    public MCSUser(String userId) {
        mUserId = userId;
    }

    public String userId() {
        return mUserId;
    }
}
