// Stand-in for the SDK's login manager: starts the stand-in activity and, on its RESULT_OK, signs the user in with a new token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    private static final int REQUEST_CODE = 0xfb00;
    private static final LoginManager sInstance = new LoginManager();

    private Collection<String> mPermissions;

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            String userId = resultCode == Activity.RESULT_OK ? data.getStringExtra(FacebookActivity.ID) : null;
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (userId == null) {
                callback.onError(new FacebookException("Login failed: no user"));
            } else {
                // A new login of the same user keeps what the user granted before.
                Set<String> permissions = new HashSet<>(mPermissions);
                AccessToken old = AccessToken.getCurrentAccessToken();
                if (old != null && userId.equals(old.getUserId())) {
                    permissions.addAll(old.getPermissions());
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, permissions,
                        new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    /**
     * Behaves like a read login here; the SDK rejects permissions that do not match the kind of
     * login.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logOut() {
        // Clears only the token; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        mPermissions = permissions;
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }
}
