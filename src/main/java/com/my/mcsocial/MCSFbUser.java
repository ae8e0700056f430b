package com.my.mcsocial;

import org.json.JSONObject;

public class MCSFbUser extends MCSUser {
    public MCSFbUser(String userId) {
        super(userId);
    }

    /**
     * Reads the fields that the Graph requests ask for. A missing field stays null.
     */
    public static MCSFbUser fromGraphUser(JSONObject object) {
        MCSFbUser user = new MCSFbUser(object.optString("id", null));
        user.name = object.optString("name", null);
        user.firstName = object.optString("first_name", null);
        user.lastName = object.optString("last_name", null);
        user.middleName = object.optString("middle_name", null);
        user.birthday = object.optString("birthday", null);
        return user;
    }
}
