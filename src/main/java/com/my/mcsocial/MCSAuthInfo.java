/*
 * Credentials of one logged-in network, fixed at construction; GetAuthInfo hands their token, key
 * and expiry on to the caller.
 */
package com.my.mcsocial;

public class MCSAuthInfo {
    public final int socialId;
    public final String accessToken;
    public final String secretKey;
    /** Unix time in seconds. */
    public final long expirationDate;

    public MCSAuthInfo(int socialId, String accessToken, String secretKey, long expirationDate) {
        this.socialId = socialId;
        this.accessToken = accessToken;
        this.secretKey = secretKey;
        this.expirationDate = expirationDate;
    }
}
