// Stand-in for the SDK's login result: the new token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public String toString() {
        return "{user " + mAccessToken.getUserId() + ", permissions " + mAccessToken.getPermissions() + "}";
    }
}
