package com.my.ifly.appservicesinterfaces;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Contract for the social layer. MCSocialWrapper finds implementations through ServiceLoader,
 * keeps one instance and forwards each of its static calls to it. type selects the social network
 * by its id; an unknown type is reported as a failure.
 */
public interface ISocialProxy {
    public interface LoginCallbacks {
        void OnLoginCompleted(boolean success, String failureReason);
    }
    public interface LoggedInCallback {
        void OnLoggedIn(boolean success, String failureReason, boolean loggedIn);
    }
    /** expirationDate is Unix time in seconds. */
    public interface AuthInfoCallbacks {
        void OnAuthInfo(boolean success, String failureReason, String accessToken, String secretKey, long expirationDate);
    }
    /**
     * A profile is a JSON object with id, name, firstName, lastName, middleName and birthday;
     * several profiles come as a JSON array of them.
     */
    public interface ProfileCallbacks {
        void OnProfilesLoaded(boolean success, String failureReason, String profilesJson);
    }
    /** invitedIdsJson is a JSON array of the invited user ids. */
    public interface InviteCallbacks {
        void OnInviteCompleted(boolean success, String failureReason, String invitedIdsJson);
    }
    public interface PostCallbacks {
        void OnPostCompleted(boolean success, String failureReason, String postId);
    }
    public interface GenericDataCallbacks {
        void OnDataLoaded(boolean success, String failureReason, String dataJson);
    }
    public interface GenericStatusCallbacks {
        void OnCompleted(boolean success, String failureReason);
    }

    /**
     * MCSocialWrapper takes the first implementation that returns true here. If none does, it
     * keeps the last one the ServiceLoader yields.
     */
    boolean IsPrefferedImplementation();
    void Init(Activity activity);

    void OnStart();
    void OnStop();
    void OnPause();
    void OnResume();
    void OnDestroy();
    void OnActivityResult(int requestCode, int resultCode, Intent data);

    void Login(int type, LoginCallbacks callback);
    void Logout(int type, LoggedInCallback callback);
    void IsLoggedIn(int type, LoggedInCallback callback);
    void GetAuthInfo(int type, AuthInfoCallbacks callback);
    void RequestProfile(int type, ProfileCallbacks callback);
    void RequrestOtherProfile(int type, String oid, ProfileCallbacks callback);
    void RequestOtherProfiles(int type, List<String> ids, ProfileCallbacks callback);
    /** Answers the friends' profiles as a JSON array. */
    void RequestFriends(int type, ProfileCallbacks callback);
    int GetSocialId(int type);
    void InviteUsers(int type, String title, String message, InviteCallbacks callback);
    void PostOnWall(int type, String message, String url, String imageUrl, String name, String description, String caption, PostCallbacks callback);

    void ShowAchievements();
    /** Answers a JSON array of objects with id, steps and unlocked. */
    void LoadAchievements(GenericDataCallbacks callback);
    void IncrementAchievement(String achivementId, int steps, GenericStatusCallbacks callback);
    void SetAchievementSteps(String achivementId, int stepCount, GenericStatusCallbacks callback);
    void UnlockAchievement(String achivementId, GenericStatusCallbacks callback);
    void ShowLeaderboards();
    void ShowLeaderboard(String leaderboardId);
    void SubmitScore(String leaderboardId, int score);
}
