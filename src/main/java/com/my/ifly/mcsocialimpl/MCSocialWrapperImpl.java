/*
 * Carries out ISocialProxy over the MCSocial library and the game service. Each social call builds
 * a Reply around the caller's callback, resolves type with getSocial, and only goes on when a
 * network comes back. An unknown type has already been reported through that same Reply, so the
 * caller's callback hears of that failure too. Reply turns MCSocial's typed answers into one
 * success flag, reason and text, with users as JSON from toJson. Init must run first: it stores
 * the activity that the lifecycle methods keep current in MCSLifecycle and that every game-service
 * call uses.
 */
package com.my.ifly.mcsocialimpl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.my.ifly.appservicesinterfaces.ISocialProxy;
import com.my.mcsocial.MCSAuthInfo;
import com.my.mcsocial.MCSConfig;
import com.my.mcsocial.MCSFacebook;
import com.my.mcsocial.MCSInvite;
import com.my.mcsocial.MCSLifecycle;
import com.my.mcsocial.MCSPost;
import com.my.mcsocial.MCSUser;
import com.my.mcsocial.MCSocial;
import com.my.mcsocial.MCSocialException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Joins MCSocialWrapper to the MCSocial networks. Achievements and leaderboards go to the game
 * service, which answers at once.
 */
public class MCSocialWrapperImpl implements ISocialProxy {
	private static final String TAG = "MCSocialWrapperImpl";

	/**
	 * Set by Init and null before it; OnStart and OnResume make it MCSLifecycle's current activity
	 * again, and all achievement and leaderboard calls use it.
	 */
	private Activity mActivity;

	@Override
	public boolean IsPrefferedImplementation() {
		// Always true, so MCSocialWrapper takes this implementation unless an earlier one also
		// answers true.
		return true;
	}

	@Override
	public void Init(Activity activity) {
		mActivity = activity;
		// The library gets the application's context and a current activity before its settings
		// are read.
		MCSocial.setAppContext(activity);
		MCSLifecycle.setCurrentActivity(activity);
		// Sets the networks' app ids, so MCSFacebook.instance() exists when one is configured.
		MCSConfig.readSettings(activity);
	}

	@Override
	public void OnStart() {
		// Makes the host current again whenever it returns to the front, since OnDestroy may have
		// cleared it or another activity may have been set meanwhile.
		MCSLifecycle.setCurrentActivity(mActivity);
	}

	@Override
	public void OnStop() {
	}

	@Override
	public void OnPause() {
	}

	@Override
	public void OnResume() {
		MCSLifecycle.setCurrentActivity(mActivity);
	}

	@Override
	public void OnDestroy() {
		// A destroyed activity must not start logins or dialogs.
		if (MCSLifecycle.currentActivity() == mActivity)
			MCSLifecycle.setCurrentActivity(null);
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to every registered MCSLifecycle listener together with the activity stored
		// by Init.
		MCSLifecycle.onActivityResult(mActivity, requestCode, resultCode, data);
	}

	@Override
	public void Login(int type, LoginCallbacks callback) {
		// The Answer drops the result text; a login success carries none, and a failure passes its
		// reason on.
		Reply reply = new Reply((success, reason, result) -> callback.OnLoginCompleted(success, reason));
		MCSocial social = getSocial(type, reply);
		if (null != social)
			social.login(reply);
	}

	@Override
	public void Logout(int type, LoggedInCallback callback) {
		// This Reply only fires for an unknown type and then reports failure with loggedIn false;
		// after a logout the state is read back from isLoggedIn rather than assumed.
		MCSocial social = getSocial(type, new Reply((success, reason, result) -> callback.OnLoggedIn(false, reason, false)));
		if (null != social) {
			social.logout();
			callback.OnLoggedIn(true, null, social.isLoggedIn());
		}
	}

	@Override
	public void IsLoggedIn(int type, LoggedInCallback callback) {
		MCSocial social = getSocial(type, new Reply((success, reason, result) -> callback.OnLoggedIn(false, reason, false)));
		if (null != social)
			callback.OnLoggedIn(true, null, social.isLoggedIn());
	}

	@Override
	public void GetAuthInfo(int type, AuthInfoCallbacks callback) {
		// An unknown type answers with a null token and key and an expiry of 0.
		MCSocial social = getSocial(type, new Reply((success, reason, result) -> callback.OnAuthInfo(false, reason, null, null, 0)));
		if (null == social)
			return;
		MCSAuthInfo info = social.getAuthInfo();
		// Missing auth info is treated as not logged in and reported as a failure.
		if (null == info)
			callback.OnAuthInfo(false, "Not logged in", null, null, 0);
		else
			callback.OnAuthInfo(true, null, info.accessToken, info.secretKey, info.expirationDate);
	}

	@Override
	public void RequestProfile(int type, ProfileCallbacks callback) {
		// OnProfilesLoaded has Answer's shape, so the profile JSON from Reply becomes its
		// profilesJson.
		Reply reply = new Reply(callback::OnProfilesLoaded);
		MCSocial social = getSocial(type, reply);
		if (null != social)
			social.getCurrentUser(reply);
	}

	@Override
	public void RequrestOtherProfile(int type, String oid, ProfileCallbacks callback) {
		Reply reply = new Reply(callback::OnProfilesLoaded);
		MCSocial social = getSocial(type, reply);
		if (null != social)
			social.getUser(oid, reply);
	}

	@Override
	public void RequestOtherProfiles(int type, List<String> ids, ProfileCallbacks callback) {
		Reply reply = new Reply(callback::OnProfilesLoaded);
		MCSocial social = getSocial(type, reply);
		if (null != social)
			social.getUsers(ids, reply);
	}

	@Override
	public void RequestFriends(int type, ProfileCallbacks callback) {
		Reply reply = new Reply(callback::OnProfilesLoaded);
		MCSocial social = getSocial(type, reply);
		if (null == social)
			return;
		// Two steps: the friends' ids come first, then their profiles through the same Reply. The
		// answer is therefore a JSON array of profiles, and an error in either step reaches the
		// caller.
		social.getFriendsIds(new MCSocial.UserIdsCallback() {
			@Override
			public void onSuccess(MCSocial s, List<String> userIds) {
				social.getUsers(userIds, reply);
			}

			@Override
			public void onError(MCSocial s, MCSocialException ex) {
				reply.onError(s, ex);
			}
		});
	}

	@Override
	public int GetSocialId(int type) {
		// There is no callback here, so an unknown type is only logged and gives -1.
		MCSocial social = getSocial(type, new Reply((success, reason, result) -> Log.e(TAG, reason)));
		return null != social ? social.socialId() : -1;
	}

	/**
	 * Sends a game request, which carries the message. MCSInvite has no title, so the title is
	 * only logged.
	 */
	@Override
	public void InviteUsers(int type, String title, String message, InviteCallbacks callback) {
		Reply reply = new Reply(callback::OnInviteCompleted);
		MCSocial social = getSocial(type, reply);
		if (null == social)
			return;
		Log.d(TAG, "InviteUsers: " + title);
		MCSInvite invite = new MCSInvite();
		invite.message = message;
		// Reply answers with the invited ids as a JSON array.
		social.sendGameRequest(invite, reply);
	}

	@Override
	public void PostOnWall(int type, String message, String url, String imageUrl, String name, String description, String caption, PostCallbacks callback) {
		Reply reply = new Reply(callback::OnPostCompleted);
		MCSocial social = getSocial(type, reply);
		if (null == social)
			return;
		// The post's image bitmap stays null and only imageUrl is passed; Reply answers with the
		// new post's id().
		MCSPost post = new MCSPost();
		post.message = message;
		post.link = url;
		post.imageURL = imageUrl;
		post.name = name;
		post.description = description;
		post.caption = caption;
		social.postOnWall(post, reply);
	}

	@Override
	public void ShowAchievements() {
		showScreen(() -> PlayGames.getAchievementsClient(mActivity).getAchievementsIntent());
	}

	@Override
	public void LoadAchievements(GenericDataCallbacks callback) {
		try {
			JSONArray array = new JSONArray();
			// load() answers synchronously, and each achievement becomes one object. For example,
			// 3 steps and not unlocked give {"id":…,"steps":3,"unlocked":false}. An
			// IllegalStateException or JSONException replaces the whole answer with a failure
			// carrying its message.
			for (AchievementsClient.Achievement a : PlayGames.getAchievementsClient(mActivity).load())
				array.put(new JSONObject().put("id", a.id).put("steps", a.steps).put("unlocked", a.unlocked));
			callback.OnDataLoaded(true, null, array.toString());
		} catch (IllegalStateException | JSONException e) {
			callback.OnDataLoaded(false, e.getMessage(), null);
		}
	}

	@Override
	public void IncrementAchievement(String achivementId, int steps, GenericStatusCallbacks callback) {
		// Success is reported as soon as increment returns without an IllegalStateException.
		report(callback, () -> PlayGames.getAchievementsClient(mActivity).increment(achivementId, steps));
	}

	@Override
	public void SetAchievementSteps(String achivementId, int stepCount, GenericStatusCallbacks callback) {
		report(callback, () -> PlayGames.getAchievementsClient(mActivity).setSteps(achivementId, stepCount));
	}

	@Override
	public void UnlockAchievement(String achivementId, GenericStatusCallbacks callback) {
		report(callback, () -> PlayGames.getAchievementsClient(mActivity).unlock(achivementId));
	}

	@Override
	public void ShowLeaderboards() {
		showScreen(() -> PlayGames.getLeaderboardsClient(mActivity).getAllLeaderboardsIntent());
	}

	@Override
	public void ShowLeaderboard(String leaderboardId) {
		showScreen(() -> PlayGames.getLeaderboardsClient(mActivity).getLeaderboardIntent(leaderboardId));
	}

	@Override
	public void SubmitScore(String leaderboardId, int score) {
		try {
			// With no callback, a game-service failure is only logged.
			PlayGames.getLeaderboardsClient(mActivity).submitScore(leaderboardId, score);
		} catch (IllegalStateException e) {
			Log.e(TAG, "SubmitScore: " + e.getMessage());
		}
	}

	/**
	 * The Intent is built inside the try through the Callable, so a failure to build it and a
	 * failure to start the screen are both logged instead of thrown.
	 */
	private void showScreen(Callable<Intent> screen) {
		try {
			mActivity.startActivity(screen.call());
		} catch (Exception e) {
			Log.e(TAG, "Can't show the games screen: " + e.getMessage());
		}
	}

	/**
	 * Only IllegalStateException becomes a failed answer; any other exception passes to the caller
	 * and no callback is made.
	 */
	private static void report(GenericStatusCallbacks callback, Runnable call) {
		try {
			call.run();
			callback.OnCompleted(true, null);
		} catch (IllegalStateException e) {
			callback.OnCompleted(false, e.getMessage());
		}
	}

	/**
	 * The network whose socialId() is type. An unknown type is reported to reply as an error and
	 * gives null.
	 */
	private static MCSocial getSocial(int type, Reply reply) {
		// Only MCSFacebook is known, and a null instance counts as unknown. For example, socialId
		// 1 and type 2 report Unknown social type 2 and give null.
		MCSocial social = MCSFacebook.instance();
		if (null != social && social.socialId() == type)
			return social;
		// The error names no network, so the callback's social argument is null.
		reply.onError(null, new MCSocialException("Unknown social type " + type));
		return null;
	}

	private static JSONObject toJson(MCSUser user) {
		// Keys follow the profile format ISocialProxy documents; the id comes from userId().
		Map<String, String> fields = new HashMap<>();
		fields.put("id", user.userId());
		fields.put("name", user.name);
		fields.put("firstName", user.firstName);
		fields.put("lastName", user.lastName);
		fields.put("middleName", user.middleName);
		fields.put("birthday", user.birthday);
		return new JSONObject(fields);
	}

	/**
	 * Hands each MCSocial answer on as a success flag, a failure reason and a result text: profiles
	 * as JSON, a post id, or the invited ids as a JSON array.
	 */
	private static class Reply implements MCSocial.LoginCallback, MCSocial.UserCallback, MCSocial.UserListCallback,
			MCSocial.PostOnWallCallback, MCSocial.InviteCallback {
		/**
		 * The one shape that every proxy callback is reduced to.
		 */
		interface Answer {
			void send(boolean success, String failureReason, String result);
		}

		private final Answer mAnswer;

		Reply(Answer answer) {
			mAnswer = answer;
		}

		@Override
		public void onSuccess(MCSocial social) {
			// The plain success, as for login, carries no result text.
			mAnswer.send(true, null, null);
		}

		@Override
		public void onSuccess(MCSocial social, MCSUser user) {
			mAnswer.send(true, null, toJson(user).toString());
		}

		@Override
		public void onSuccess(MCSocial social, List<MCSUser> users) {
			// Profiles keep the order of the list, so two users give a two-element array.
			JSONArray array = new JSONArray();
			for (MCSUser user : users)
				array.put(toJson(user));
			mAnswer.send(true, null, array.toString());
		}

		@Override
		public void onSuccess(MCSocial social, MCSPost post) {
			mAnswer.send(true, null, post.id());
		}

		@Override
		public void onSuccess(MCSocial social, MCSInvite invite) {
			// For example, invited ids 5 and 9 give ["5","9"].
			mAnswer.send(true, null, new JSONArray(invite.invitedUserIds()).toString());
		}

		@Override
		public void onError(MCSocial social, MCSocialException ex) {
			// Failures carry the exception's message and no result text.
			mAnswer.send(false, ex.getMessage(), null);
		}
	}
}
