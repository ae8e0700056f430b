package com.my.ifly.appservicesinterfaces;

/**
 * Google and Firebase values that MrgsWrapper.Init reads from the app's string resources.
 */
public class MrgsProxySettings {
    public String GoogleApiKey;
    public String GoogleAppId;
    public String FireBaseDatabaseUrl;
    public String GcmDefaultSenderId;
    public String GoogleStorageBucket;
}
