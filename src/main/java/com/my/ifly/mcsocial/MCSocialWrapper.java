/*
 * Exposes an ISocialProxy implementation's social, achievement and leaderboard features as static
 * methods, so callers need no instance. OnCreate finds the implementation with ServiceLoader,
 * keeps it in the shared static mProxy and initializes it with the Activity. Every other method
 * just forwards its arguments to that proxy and returns its result. OnCreate must run first and
 * must find a provider, because the forwarding methods use mProxy without a null check.
 */
package com.my.ifly.mcsocial;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.my.ifly.appservicesinterfaces.ISocialProxy;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class MCSocialWrapper
{
	/**
	 * Does nothing; the lookup and initialization happen only in OnCreate.
	 */
	public static void Init()
	{
	}

	/**
	 * Read by every forwarding method. It stays null until OnCreate finds a provider.
	 */
	private static ISocialProxy mProxy;
	private static final String TAG = "Unity MCSOCIAL Wrapper";

	public static void OnCreate(Activity activity)
	{
		// After a successful lookup, later OnCreate calls do nothing, so a newer Activity is never
		// passed to the proxy's Init.
		if (mProxy == null) {
			// Takes the first provider whose IsPrefferedImplementation returns true and stops
			// iterating; otherwise mProxy ends as the last provider listed. For example, with A
			// (false), B (true), C, the result is B and C is never instantiated; with A (false), C
			// (false), the result is C.
			Iterator<ISocialProxy> socialProxyImplementationsIterator = ServiceLoader.load(ISocialProxy.class).iterator();
			while (socialProxyImplementationsIterator.hasNext()) {
				mProxy = socialProxyImplementationsIterator.next();
				if (mProxy.IsPrefferedImplementation())
					break;
			}
			if (mProxy != null) {
				mProxy.Init(activity);
			} else {
				// mProxy stays null here, so the next OnCreate call searches again.
				Log.e(TAG, "Can't find ISocialProxy implementation");
			}

		}
	}

	/**
	 * Throws NullPointerException if OnCreate has not found a provider. The same holds for each
	 * forwarding method below.
	 */
	public static void OnStart() {
		mProxy.OnStart();
	}

	public static void OnStop() {
		mProxy.OnStop();
	}

	public static void OnPause() {
		mProxy.OnPause();
	}

	public static void OnResume() {
		mProxy.OnResume();
	}

	public static void OnDestroy() {
		mProxy.OnDestroy();
	}

	public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
		mProxy.OnActivityResult(requestCode, resultCode, data);
	}

	public static void Login(int type, ISocialProxy.LoginCallbacks callback) {
		mProxy.Login(type, callback);
	}

	public static void Logout(int type, ISocialProxy.LoggedInCallback callback) {
		mProxy.Logout(type, callback);
	}

	public static void IsLoggedIn(int type, ISocialProxy.LoggedInCallback callback) {
		mProxy.IsLoggedIn(type, callback);
	}

	public static void GetAuthInfo(int type, ISocialProxy.AuthInfoCallbacks callback) {
		mProxy.GetAuthInfo(type, callback);
	}

	public static void RequestProfile(int type, ISocialProxy.ProfileCallbacks callback) {
		mProxy.RequestProfile(type, callback);
	}

	public static void RequrestOtherProfile(int type, String oid, ISocialProxy.ProfileCallbacks callback) {
		mProxy.RequrestOtherProfile(type, oid, callback);
	}

	public static void RequestOtherProfiles(int type, List<String> ids, ISocialProxy.ProfileCallbacks callback) {
		mProxy.RequestOtherProfiles(type, ids, callback);
	}

	public static void RequestFriends(int type, ISocialProxy.ProfileCallbacks callback) {
		mProxy.RequestFriends(type, callback);
	}
	/**
	 * Returns the proxy's int for the given type unchanged.
	 */
	public static int GetSocialId( int type)
	{
		return mProxy.GetSocialId(type);
	}
	public static void InviteUsers(int type, String title, String message, ISocialProxy.InviteCallbacks callback) {
		mProxy.InviteUsers(type, title, message, callback);
	}

	public static void PostOnWall(int type, String message, String url, String imageUrl, String name, String description, String caption, ISocialProxy.PostCallbacks callback) {
		mProxy.PostOnWall(type, message, url, imageUrl, name, description, caption, callback);
	}

	public static void ShowAchievements() {
		mProxy.ShowAchievements();
	}

	public static void LoadAchievements(ISocialProxy.GenericDataCallbacks callback) {
		mProxy.LoadAchievements(callback);
	}

	public static void IncrementAchievement(String achivementId, int steps, ISocialProxy.GenericStatusCallbacks callback) {
		mProxy.IncrementAchievement(achivementId, steps, callback);
	}

	public static void SetAchievementSteps(String achivementId, int stepCount, ISocialProxy.GenericStatusCallbacks callback) {
		mProxy.SetAchievementSteps(achivementId, stepCount, callback);
	}

	public static void UnlockAchievement(String achivementId, ISocialProxy.GenericStatusCallbacks callback) {
		mProxy.UnlockAchievement(achivementId, callback);
	}

	public static void ShowLeaderboards() {
		mProxy.ShowLeaderboards();
	}

	public static void ShowLeaderboard(String leaderboardId) {
		mProxy.ShowLeaderboard(leaderboardId);
	}

	public static void SubmitScore(String leaderboardId, int score) {
		mProxy.SubmitScore(leaderboardId, score);
	}
}
