/*
 * Connects the shared MCSocial interface to the Facebook SDK for login, user and friend lookups,
 * wall posts, game requests, app invites, gifts and Open Graph shares. A lazily created singleton
 * configures the SDK once and registers itself as the login callback on one CallbackManager, which
 * every dialog also uses. Each dialog or login flow registers a one-shot ActivityResultListener so
 * the next activity result is forwarded into that manager, which then fires the matching callback.
 * Friends fetched by getFriendsIds are cached in mFriends for getUsers, and wall posts lacking
 * publish_actions wait in mDelayedRequests until a publish-permission login succeeds or fails. The
 * app id and extra permissions must be set through setParams or the XML reader before instance()
 * is first called.
 */
package com.my.mcsocial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements FacebookCallback<LoginResult> itself, so plain read-permission logins and
 * publish-permission logins both report to the same three methods near the end; those methods pick
 * whom to notify by whether mDelayedRequests is empty.
 */
public class MCSFacebook extends MCSocial implements FacebookCallback<LoginResult> {
    //<editor-fold desc="Fields">
    private static String APP_ID;
    /**
     * Extra read permissions for login; null until configured, which getLoginPermissions handles
     * by falling back to public_profile alone.
     */
    private static String[] APP_ADDITIONAL_PERMISSIONS;
    /**
     * Created only by instance(), and only once isEnabled() is true.
     */
    private static MCSFacebook mInstance;

    /**
     * Cache of friends keyed by user id; null means no usable cache, and both logout and each new
     * friends fetch reset it to null.
     */
    private Map<String, MCSUser> mFriends;
    /**
     * The single manager that every login and dialog callback is registered on, and that
     * ActivityResultListener feeds activity results into.
     */
    private CallbackManager mCallbackManager;
    /**
     * Graph requests waiting for publish permission, each with the callback to fail if that login
     * does not succeed; copy-on-write because adds come from the background runnable in postOnWall
     * while the login callbacks iterate and clear the list.
     */
    private List<Pair<GraphRequest, ErrorCallback>> mDelayedRequests = new CopyOnWriteArrayList<Pair<GraphRequest, ErrorCallback>>();
    /**
     * Overwritten by every login call and read by the login callbacks only when no delayed
     * requests are queued.
     */
    private LoginCallback mLoginCallback;

    /**
     * Captured once when the singleton is built; the SDK initialisation and the UI helper both use
     * it.
     */
    private final Context mContext = MCSocial.getAppContext();
    /**
     * Receives this instance so it can pass it to the typed success and error callbacks it
     * invokes.
     */
    private final MCSUiThreadHelper mUiThread = new MCSUiThreadHelper(mContext, this);
    //</editor-fold>

    private MCSFacebook() {
        // The id must be set before sdkInitialize; instance() only reaches this constructor when
        // APP_ID is non-null and non-empty, and later changes to APP_ID are not seen by the
        // already initialised SDK.
        FacebookSdk.setApplicationId(APP_ID);
        FacebookSdk.sdkInitialize(mContext);

        // Debug mode turns on SDK logging of requests, developer errors, raw responses and Graph
        // API warnings.
        if (MCSConfig.instance().debug()) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_WARNING);
        }

        mCallbackManager = CallbackManager.Factory.create();
        // Registering here means login results from both login() and
        // executeRequestWithPublishPermission arrive at this object's onSuccess, onCancel and
        // onError.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);

        MCSLog.v("Facebook instance created");
    }

    /**
     * Synchronized so racing first calls build only one instance; returns null while no app id is
     * configured, so callers must handle null.
     */
    public static synchronized MCSFacebook instance() {
        if (null == mInstance && isEnabled()) {
            mInstance = new MCSFacebook();
        }
        return mInstance;
    }

    // API:
    //<editor-fold desc="Setup">
    public static void setParams(String appId, String[] additionalPermissions) {
        MCSLog.v("MCSFacebook.setParams('%s', %s)", appId, additionalPermissions);

        APP_ID = appId;
        // additionalPermissions must be non-null because its length is read; copying keeps later
        // edits to the caller's array out of the stored permissions.
        APP_ADDITIONAL_PERMISSIONS = Arrays.copyOf(additionalPermissions, additionalPermissions.length);
    }
    //</editor-fold>

    //<editor-fold desc="Authorization">
    @Override
    public int socialId() {
        // This value is stamped onto MCSAuthInfo, posts and invites produced by this class.
        return 1;
    }

    @Override
    public MCSAuthInfo getAuthInfo() {
        // Returns null when no token is held; an expired token is still reported here, unlike
        // isLoggedIn.
        AccessToken credentials = getAccessToken();
        if (null == credentials) {
            return null;
        }

        // The SDK gives milliseconds and MCSAuthInfo receives seconds, so an expiry of 90,000 ms
        // becomes 90; the integer division drops any sub-second part.
        long expirationDate = credentials.getExpires().getTime() / 1000;

        return new MCSAuthInfo(socialId(), credentials.getToken(), null, expirationDate);
    }

    @Override
    public void login(final LoginCallback callback) {
        // Stored before the early return so a later login result still has a callback to report
        // to.
        mLoginCallback = callback;

        // A valid token completes synchronously on the caller's thread, without going through
        // mUiThread.
        if (isLoggedIn()) {
            MCSLog.v("Facebook login success");
            callback.onSuccess(this);
            return;
        }
        MCSLog.v("Facebook login async");
        // Registered before starting login so the login activity's result reaches
        // mCallbackManager; the listener removes itself after the first result.
        MCSLifecycle.registerResultListener(new ActivityResultListener());
        // The outcome arrives asynchronously at onSuccess, onCancel or onError of this class.
        LoginManager.getInstance().logInWithReadPermissions(MCSLifecycle.currentActivity(), getLoginPermissions());
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
        // Clearing the cache prevents getUsers from returning another account's friends after
        // logout.
        mFriends = null;
    }

    @Override
    public boolean isLoggedIn() {
        AccessToken credentials = getAccessToken();
        if (null != credentials) {
            // An expired token counts as logged out and has the side effect of a full logout,
            // which also drops the friend cache.
            if (credentials.isExpired()) {
                logout();
                return false;
            }
            return true;
        }
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Users and Friends">
    @Override
    public void getCurrentUser(final UserCallback callback) {
        if (!isLoggedIn()) {
            // Errors before any request is sent go through mUiThread, while errors from the Graph
            // callback below call the callback directly.
            mUiThread.invokeUserError(callback, new MCSNotLoggedInException());
            return;
        }

        // With no error and a null object neither callback method is invoked.
        GraphRequest request = GraphRequest.newMeRequest(getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (null != error) {
                    callback.onError(MCSFacebook.this, MCSocialException.fromFacebook(error));
                    return;
                }
                if (null != object) {
                    MCSFbUser user = MCSFbUser.fromGraphUser(object);
                    callback.onSuccess(MCSFacebook.this, user);
                    // Tracking runs only after the caller has been given the user.
                    MCSocialTracker.instance().sendUserInfo(MCSFacebook.this, user);
                }
            }
        });
        Bundle params = new Bundle();
        // Limits the response to id, name and birthday, which is all fromGraphUser receives here.
        params.putString("fields", "id,name,birthday");
        request.setParameters(params);
        executeRequestUiIfNeeded(request);
    }

    @Override
    public void getFriendsIds(final UserIdsCallback callback) {
        mFriends = null; // Удаляем старый кэш, он, возможно, уже не актуален

        if (!isLoggedIn()) {
            mUiThread.invokeUserIdsError(callback, new MCSNotLoggedInException());
            return;
        }

        // The array callback receives the friends list; an error leaves mFriends null as set
        // above, and a null array without error invokes no callback.
        GraphRequest request = GraphRequest.newMyFriendsRequest(getAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (null != error) {
                    callback.onError(MCSFacebook.this, MCSocialException.fromFacebook(error));
                    return;
                }

                if (null != objects) {
                    List<String> ids = new ArrayList<String>(objects.length());
                    // A fresh map replaces the cache only on a successful response; a friend id
                    // that appears twice keeps the last entry in the map but is listed twice in
                    // ids.
                    mFriends = new Hashtable<>();

                    for (int i = 0; i < objects.length(); ++i) {
                        JSONObject object = objects.optJSONObject(i);
                        MCSUser user = MCSFbUser.fromGraphUser(object);
                        mFriends.put(user.userId(), user);

                        // ids keeps the order of the response array.
                        ids.add(user.userId());
                    }

                    callback.onSuccess(MCSFacebook.this, ids);

                    // Reports only the count of ids, so duplicates are counted.
                    MCSocialTracker.instance().sendFriends(MCSFacebook.this, ids.size(), null);
                }
            }
        });

        Bundle params = new Bundle();
        params.putString("fields", "name, first_name, last_name, middle_name");
        // Asks for up to 5000 friends in one page; no further pages are requested.
        params.putString("limit", "5000");

        request.setParameters(params);
        executeRequestUiIfNeeded(request);
    }

    @Override
    public void getUser(final String userId, final UserCallback callback) {
        if (!isLoggedIn()) {
            mUiThread.invokeUserError(callback, new MCSNotLoggedInException());
            return;
        }

        // No parameters are set, so the Graph API returns its default fields for that id.
        GraphRequest request = new GraphRequest(getAccessToken(),
                "/" + userId, null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (null != error) {
                    // An HTTP 400 carrying Graph error code 100 is reported as the user not being
                    // found; for example a request for a deleted id that yields that pair gives
                    // MCSNotFoundException rather than the generic wrapper.
                    if (error.getRequestStatusCode() == 400 && error.getErrorCode() == 100) {
                        callback.onError(MCSFacebook.this, new MCSNotFoundException("user", userId));
                    } else {
                        callback.onError(MCSFacebook.this, MCSocialException.fromFacebook(error));
                    }
                    return;
                }
                if (null != response.getJSONObject()) {
                    // Any failure while converting the response is logged and turned into an
                    // MCSocialException instead of escaping the SDK callback.
                    try {
                        JSONObject object = response.getJSONObject();
                        MCSFbUser user = MCSFbUser.fromGraphUser(object);
                        callback.onSuccess(MCSFacebook.this, user);
                    } catch (Exception e) {
                        MCSLog.error("Fail to cast GraphObject to GraphUser inside getUser()", e);
                        callback.onError(MCSFacebook.this, new MCSocialException("Не удалось получить пользователя", e));
                    }
                }
            }
        });

        executeRequestUiIfNeeded(request);
    }

    @Override
    public void getUsers(List<String> userIds, final UserListCallback callback) {
        if (!isLoggedIn()) {
            mUiThread.invokeUserListError(callback, new MCSNotLoggedInException());
            return;
        }

        // Берём пользователей из кэша полученных друзей.
        // Если кэш пустой, то получаем всех друзей,
        // после чего ищем только нужных
        if (null != mFriends) {
            // Cached results are delivered through mUiThread; ids absent from the cache are
            // dropped, so cache {a, b} and request [a, c] give [a].
            final List<MCSUser> result = getCachedFriends(userIds);
            mUiThread.invokeUserListSuccess(callback, result);
        } else {
            // getFriendsIds rebuilds mFriends before calling onSuccess, so the lookup below reads
            // the fresh cache; this path reports directly from the Graph callback rather than
            // through mUiThread.
            getFriendsIds(new UserIdsCallback() {
                @Override
                public void onSuccess(MCSocial social, List<String> list) {
                    List<MCSUser> result = getCachedFriends(userIds);
                    callback.onSuccess(social, result);
                }

                @Override
                public void onError(MCSocial social, MCSocialException ex) {
                    callback.onError(social, ex);
                }
            });
        }
    }
    //</editor-fold>

    //<editor-fold desc="Wall">
    @Override
    public void postOnWall(final MCSPost post, final PostOnWallCallback callback) {
        if (!isLoggedIn()) {
            mUiThread.invokePostError(callback, new MCSNotLoggedInException());
            return;
        }

        // Shared by both request kinds built below; it fills in the post id from the response and
        // stamps this network's id before reporting.
        final GraphRequest.Callback requestCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (null != error) {
                    callback.onError(MCSFacebook.this, MCSocialException.fromFacebook(error));
                    return;
                }

                if (null != response.getJSONObject()) {
                    post.setId(response.getJSONObject().optString("id"));
                    post.setSocialId(socialId());

                    callback.onSuccess(MCSFacebook.this, post);
                    MCSocialTracker.instance().trackPost(MCSFacebook.this, post);
                }
            }
        };


        // Building the request, which for image posts includes PNG compression of the bitmap, is
        // done inside MCSThreadUtil.invokeInBackground.
        MCSThreadUtil.invokeInBackground(new Runnable() {
            @Override
            public void run() {
                // A post without a bitmap goes to the feed with link fields; a post with a bitmap
                // goes to photos with only message and image.
                final GraphRequest request = (post.image == null)
                        ? getPostWithUrlRequest(getAccessToken(), post, requestCallback)
                        : getPostWithImageRequest(getAccessToken(), post, requestCallback);

                // If the current token already holds publish_actions the request starts now;
                // otherwise it is queued behind a publish-permission login.
                if (getAccessToken().getPermissions().contains("publish_actions")) {
                    executeRequestUiIfNeeded(request);
                } else {
                    // On a later successful login the queued request runs and reports through
                    // requestCallback; on cancel or error the callback here receives the failure
                    // instead.
                    executeRequestWithPublishPermission(request, callback);
                }
            }
        });
    }

    @Override
    public void postOnWallDialog(final MCSPost post, final PostOnWallCallback callback) {
        // Same share dialog as postOnUserWall with no person tagged.
        postOnUserWall(post, null, callback);
    }

    @Override
    public void postOnUserWall(final MCSPost post, String userId, final PostOnWallCallback callback) {
        if (!isLoggedIn()) {
            mUiThread.invokePostError(callback, new MCSNotLoggedInException());
            return;
        }

        final ShareDialog dialog = new ShareDialog(MCSLifecycle.currentActivity());
        // Only post.link and userId reach the share content; message, name, caption, description
        // and image are not sent.
        final ShareContent<?, ?> content = getPostContent(post, userId);

        // The listener must be in place before the dialog opens so its result reaches
        // mCallbackManager.
        MCSLifecycle.registerResultListener(new ActivityResultListener());
        dialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A success without a post id is reported to the caller as a user cancel.
                String postId = result.getPostId();
                if (null == postId) {
                    // Bug? User closed dialog, but we receiving success...
                    callback.onError(MCSFacebook.this, new MCSUserCancelException());
                    return;
                }

                post.setId(postId);
                post.setSocialId(socialId());
                callback.onSuccess(MCSFacebook.this, post);
                MCSocialTracker.instance().trackPost(MCSFacebook.this, post);
            }

            @Override
            public void onCancel() {
                callback.onError(MCSFacebook.this, new MCSUserCancelException());
            }

            @Override
            public void onError(FacebookException e) {
                // A cancellation surfaced as an exception is reported the same way as onCancel;
                // every other SDK error becomes a network-style MCSocialException.
                if (e instanceof FacebookOperationCanceledException) {
                    callback.onError(MCSFacebook.this, new MCSUserCancelException());
                } else {
                    callback.onError(MCSFacebook.this, new MCSocialException("Не удалось отправить пост. Возможно возникли проблемы с сетью.", e));
                }
            }
        });

        mUiThread.invokeCustom(new Runnable() {
            @Override
            public void run() {
                // When the dialog cannot show this content nothing is shown and neither callback
                // method ever fires.
                if (dialog.canShow(content)) {
                    dialog.show(content);
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="Invite and Gifts">
    @Override
    public void sendGameRequest(final MCSInvite invite, final InviteCallback callback) {
        // The message is validated before the login check, so an empty message is reported even
        // when logged out.
        if (invite.message == null || invite.message.length() == 0) {
            mUiThread.invokeInviteError(callback, new MCSIncompleteDataException(MCSInvite.class.getSimpleName(), "message"));
            return;
        }

        if (!isLoggedIn()) {
            mUiThread.invokeInviteError(callback, new MCSNotLoggedInException());
            return;
        }

        final GameRequestContent.Builder builder = new GameRequestContent.Builder();
        builder.setMessage(invite.message);
        builder.setData(invite.data);
        builder.setRecipients(invite.userIdsToInvite());

        // With nonUsers set, the picker offers only people who do not use the app.
        if (invite.nonUsers) {
            builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
        }

        final GameRequestContent content = builder.build();
        final GameRequestDialog dialog = new GameRequestDialog(MCSLifecycle.currentActivity());

        MCSLifecycle.registerResultListener(new ActivityResultListener());
        dialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // The request id and the actual recipients come from the dialog result, which may
                // differ from the ids the caller suggested.
                invite.setInviteId(result.getRequestId());
                invite.setInvitedUserIds(result.getRequestRecipients());
                callback.onSuccess(MCSFacebook.this, invite);
            }

            @Override
            public void onCancel() {
                callback.onError(MCSFacebook.this, new MCSUserCancelException());
            }

            @Override
            public void onError(FacebookException e) {
                callback.onError(MCSFacebook.this, MCSocialException.fromFacebook(e));
            }
        });

        mUiThread.invokeCustom(new Runnable() {
            @Override
            public void run() {
                dialog.show(content);
            }
        });
    }

    @Override
    public void sendInvite(final MCSInvite invite, final InviteCallback callback) {
        if (!isLoggedIn()) {
            mUiThread.invokeInviteError(callback, new MCSNotLoggedInException());
            return;
        }

        final AppInviteContent.Builder builder = new AppInviteContent.Builder();
        // invite.data is sent as the app link URL and previewImageUrl as the preview image.
        builder.setApplinkUrl(invite.data);
        builder.setPreviewImageUrl(invite.previewImageUrl);

        final AppInviteDialog dialog = new AppInviteDialog(MCSLifecycle.currentActivity());
        MCSLifecycle.registerResultListener(new ActivityResultListener());
        dialog.registerCallback(mCallbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                // The dialog result stores the request id under "request" and recipients under
                // indexed "to[n]" keys read by parseInvitedUserIds.
                String inviteId = result.getData().getString("request");
                if (null != inviteId) {
                    invite.setInviteId(inviteId);
                    invite.setInvitedUserIds(parseInvitedUserIds(result.getData()));
                    invite.setSocialId(socialId());

                    callback.onSuccess(MCSFacebook.this, invite);
                    MCSocialTracker.instance().trackInvite(MCSFacebook.this, invite);
                } else {
                    // Bug? User closed dialog, but we receiving success...
                    callback.onError(MCSFacebook.this, new MCSUserCancelException());
                }
            }

            @Override
            public void onCancel() {
                callback.onError(MCSFacebook.this, new MCSUserCancelException());
            }

            @Override
            public void onError(FacebookException e) {
                if (e instanceof FacebookOperationCanceledException) {
                    callback.onError(MCSFacebook.this, new MCSUserCancelException(e));
                } else {
                    callback.onError(MCSFacebook.this, new MCSocialException("Ошибка сети", e));
                }
            }
        });

        mUiThread.invokeCustom(new Runnable() {
            @Override
            public void run() {
                dialog.show(builder.build());
            }
        });
    }

    /**
     * Callback for publishOpenGraphTimeline, which, unlike the MCSocial callbacks, carries no
     * network argument.
     */
    public interface OpenGraphCallback {
        void onError(MCSocialException ex);

        void onSuccess(MCSOpenGraphRequest request);
    }

    @Override
    public void checkGifts(final GiftCheckCallback callback) {
        // The not-logged-in error is delivered through mUiThread, like the other early failures.
        if (!isLoggedIn()) {
            mUiThread.invokeCustom(new Runnable() {
                @Override public void run() {
                    callback.onError(new MCSNotLoggedInException());
                }});
            return;
        }

        String endpoint = "/me/apprequests";
        // Unlike the user requests, this runs executeAsync directly on the calling thread instead
        // of through executeRequestUiIfNeeded; the caller receives the whole response object as a
        // JSON string.
        new GraphRequest(AccessToken.getCurrentAccessToken(), endpoint, null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (null != error) {
                    callback.onError(MCSocialException.fromFacebook(error));
                    return;
                }

                if (null != response.getJSONObject()) {
                    callback.onSuccess(response.getJSONObject().toString());
                }
            }}).executeAsync();
    }

    /**
     * Deletes one app request by its id; on success the caller gets back the same id it passed in.
     */
    public void deleteRequestByRequestId(final String requestId, final DeleteRequestCallback callback) {
        if (!isLoggedIn()) {
            mUiThread.invokeCustom(new Runnable() {
                @Override public void run() {
                    callback.onError(new MCSNotLoggedInException());
                }});
            return;
        }
        String endpoint = "/" + requestId;
        new GraphRequest(AccessToken.getCurrentAccessToken(), endpoint, null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (null != error) {
                    callback.onError(MCSocialException.fromFacebook(error));
                    return;
                }
                // Success is reported only when the response carries a JSON body; otherwise no
                // callback fires.
                if (null != response.getJSONObject()) {
                    callback.onSuccess(requestId);
                }
            }}).executeAsync();
    }


    @Override
    public void sendGift(final MCSGift gift, final GiftCallback callback) {
        // Recipients, object id, title and message come from the gift; the data string is sent
        // unchanged with every gift.
        final GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(gift.message)
                .setTitle(gift.title)
                .setActionType(GameRequestContent.ActionType.SEND)
                .setRecipients(gift.userList)
                .setObjectId(gift.objectId)
                .setData("frictionless:1")
                .build();

        final GameRequestDialog dialog = new GameRequestDialog(MCSLifecycle.currentActivity());

        MCSLifecycle.registerResultListener(new ActivityResultListener());
        dialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // The request id from the dialog is written into the caller's gift object before
                // it is passed back.
                gift.requestId = result.getRequestId();
                callback.onSuccess(gift);
            }

            @Override
            public void onCancel() {
                callback.onError(new MCSUserCancelException());
            }

            @Override
            public void onError(FacebookException e) {
                callback.onError(MCSocialException.fromFacebook(e));
            }
        });

        mUiThread.invokeCustom(new Runnable() {
            @Override
            public void run() {
                dialog.show(content);
            }
        });
    }
    //</editor-fold>

    public void publishOpenGraphTimeline(final MCSOpenGraphRequest payload, final OpenGraphCallback callback) {
        // Checks run in order namespace, action, then login, and the first failure is the only one
        // reported.
        if (payload.namespace == null || payload.namespace.length() == 0) {
            invokeOpenGraphErrorUIIfNeeded(callback,
                    new MCSIncompleteDataException(MCSOpenGraphRequest.class.getSimpleName(), "namespace"));
            return;
        }

        if (payload.action == null || payload.action.length() == 0) {
            invokeOpenGraphErrorUIIfNeeded(callback,
                    new MCSIncompleteDataException(MCSOpenGraphRequest.class.getSimpleName(), "action"));
            return;
        }

        if (!isLoggedIn()) {
            invokeOpenGraphErrorUIIfNeeded(callback, new MCSNotLoggedInException());
            return;
        }

        ShareOpenGraphObject.Builder objBuilder = new ShareOpenGraphObject.Builder();
        // Every entry of payload.params becomes a string property of the object, so params must be
        // non-null; an empty map yields an object with no properties.
        for (Map.Entry<String, String> entry : payload.params.entrySet()) {
            objBuilder.putString(entry.getKey(), entry.getValue());
        }
        final ShareOpenGraphObject object = objBuilder.build();

        // The object is always attached under the "gift" key of the action.
        final ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType(payload.action)
                .putObject("gift", object)
                .build();

        final ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setAction(action)
                .build();

        final ShareDialog dialog = new ShareDialog(MCSLifecycle.currentActivity());
        MCSLifecycle.registerResultListener(new ActivityResultListener());
        dialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success hands back the caller's own payload unchanged.
                callback.onSuccess(payload);
            }

            @Override
            public void onCancel() {
                callback.onError(new MCSUserCancelException());
            }

            @Override
            public void onError(FacebookException e) {
                callback.onError(MCSocialException.fromFacebook(e));
            }
        });

        mUiThread.invokeCustom(new Runnable() {
            @Override
            public void run() {
                dialog.show(content);
            }
        });
    }

    // Helpers:
    private AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    private void executeRequestUiIfNeeded(final GraphRequest request) {
        // On the main thread the request starts at once; on any other thread it is handed to
        // mUiThread.invokeCustom to be started there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            request.executeAsync();
        } else {
            mUiThread.invokeCustom(new Runnable() {
                @Override
                public void run() {
                    request.executeAsync();
                }
            });
        }
    }

    /**
     * Queues the request and starts a publish-permission login; the result is handled by this
     * class's onSuccess, onCancel and onError, which run or fail every queued request and then
     * clear the list.
     */
    private void executeRequestWithPublishPermission(GraphRequest request, ErrorCallback ex) {
        Pair<GraphRequest, ErrorCallback> pair = new Pair<GraphRequest, ErrorCallback>(request, ex);
        mDelayedRequests.add(pair);

        LoginManager.getInstance().logInWithPublishPermissions(MCSLifecycle.currentActivity(), Arrays.asList("publish_actions"));
        MCSLifecycle.registerResultListener(new ActivityResultListener());
    }

    /**
     * Every error goes through mUiThread.invokeCustom, whatever thread the call came from.
     */
    private void invokeOpenGraphErrorUIIfNeeded(final OpenGraphCallback callback, final MCSocialException ex) {
        mUiThread.invokeCustom(new Runnable() {
            @Override
            public void run() {
                callback.onError(ex);
            }
        });
    }

    /**
     * Each post field is added only when non-null, so absent fields are omitted rather than sent
     * empty; an attached bitmap goes in as PNG bytes under "photo".
     */
    private static Bundle getPostParameters(MCSPost post, String userId) {
        Bundle result = new Bundle();

        String v = post.message;
        if (v != null) {
            result.putString("message", v);
        }

        v = post.name;
        if (v != null) {
            result.putString("name", v);
        }

        v = post.caption;
        if (v != null) {
            result.putString("caption", v);
        }

        v = post.description;
        if (v != null) {
            result.putString("description", v);
        }

        v = post.link;
        if (v != null) {
            result.putString("link", v);
        }

        v = post.imageURL;
        if (v != null) {
            result.putString("picture", v);
        }

        Bitmap image = post.image;
        if (image != null) {
            result.putByteArray("photo", getImageBytes(image));
        }

        // A recipient is added only when a user id is given; getPostWithUrlRequest always passes
        // null, so its feed posts never set it.
        if (null != userId) {
            result.putString("to", userId);
        }

        return result;
    }

    private static ShareContent<?, ?> getPostContent(MCSPost post, String userId) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

        String v = post.link;
        if (null != v) {
            builder.setContentUrl(Uri.parse(v));
        }

        if (null != userId) {
            // The anonymous ArrayList subclass fills itself in its initializer with the single
            // tagged user id.
            builder.setPeopleIds(new ArrayList<String>() {{
                add(userId);
            }});
        }

        return builder.build();
    }

    /**
     * Reads "to[0]", "to[1]" and so on until the first missing index; count++ reads before
     * incrementing, so keys to[0]=a, to[1]=b, to[3]=c give [a, b] because the gap at to[2] ends
     * the loop.
     */
    private static List<String> parseInvitedUserIds(Bundle parameters) {
        int count = 0;
        List<String> ret = new ArrayList<>();
        String id;
        while ((id = parameters.getString("to[" + (count++) + "]")) != null) {
            ret.add(id);
        }
        return ret;
    }

    private GraphRequest getPostWithUrlRequest(AccessToken token, MCSPost post, GraphRequest.Callback callback) {
        Bundle params = getPostParameters(post, null);
        return new GraphRequest(token, "/me/feed", params, HttpMethod.POST, callback);
    }

    /**
     * Image posts carry only the message and the PNG bytes; link, name, caption and the other
     * fields are dropped.
     */
    private GraphRequest getPostWithImageRequest(AccessToken token, MCSPost post, GraphRequest.Callback callback) {
        Bundle params = new Bundle();

        String v = post.message;
        if (v != null) {
            params.putString("message", v);
        }

        Bitmap image = post.image;
        if (image != null) {
            params.putByteArray("picture", getImageBytes(image));
        }

        return new GraphRequest(token, "/me/photos", params, HttpMethod.POST, callback);
    }

    /**
     * Returns friends in the order of userIds, skipping ids not in the cache; a null cache yields
     * an empty list.
     */
    private List<MCSUser> getCachedFriends(List<String> userIds) {
        List<MCSUser> result = new ArrayList<>(userIds.size());
        if (null != mFriends) {
            for (String id : userIds) {
                if (mFriends.containsKey(id)) {
                    result.add(mFriends.get(id));
                }
            }
        }
        return result;
    }

    //<editor-fold desc="Static Helpers">
    private static byte[] getImageBytes(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);

        return stream.toByteArray();
    }
    //</editor-fold>

    //<editor-fold desc="Facebook Callbacks">
    @Override
    public void onSuccess(LoginResult loginResult) {
        MCSLog.v("Facebook login success" + loginResult);

        // With nothing queued this was a plain login and mLoginCallback is told; otherwise it was
        // a publish-permission login, the queued posts run, and mLoginCallback is not notified.
        if (mDelayedRequests.isEmpty()) {
            mLoginCallback.onSuccess(this);
        } else {
            for (Pair<GraphRequest, ErrorCallback> pair : mDelayedRequests) {
                // Queued requests start on whatever thread delivers the login result, not through
                // executeRequestUiIfNeeded.
                pair.first.executeAsync();
            }
            mDelayedRequests.clear();
        }
    }

    @Override
    public void onCancel() {
        MCSLog.v("Facebook login canceled");
        // A cancel fails every queued post with MCSUserCancelException, or the pending login when
        // none are queued.
        if (mDelayedRequests.isEmpty()) {
            mLoginCallback.onError(this, new MCSUserCancelException());
        } else {
            for (Pair<GraphRequest, ErrorCallback> pair : mDelayedRequests) {
                pair.second.onError(this, new MCSUserCancelException());
            }
            mDelayedRequests.clear();
        }
    }

    @Override
    public void onError(FacebookException error) {
        MCSLog.v("Facebook login error" + error);
        error.printStackTrace();

        if (mDelayedRequests.isEmpty()) {
            // A cancellation reported as an exception becomes a user cancel; any other error is
            // wrapped in MCSocialException.
            mLoginCallback.onError(this, error instanceof FacebookOperationCanceledException
                    ? new MCSUserCancelException(error)
                    : new MCSocialException(error));
        } else {
            for (Pair<GraphRequest, ErrorCallback> pair : mDelayedRequests) {
                // Each queued request gets its own new exception object built from the same SDK
                // error.
                pair.second.onError(this, error instanceof FacebookOperationCanceledException
                        ? new MCSUserCancelException(error)
                        : new MCSocialException(error));
            }
            mDelayedRequests.clear();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Interface / Classes">
    private final class ActivityResultListener implements MCSLifecycle.ActivityResultListener {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Every activity result is forwarded, whatever its request code, and the manager
            // dispatches it to whichever login or dialog callback matches.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            // One-shot: each flow registers a fresh listener, which drops itself after the first
            // result it sees.
            MCSLifecycle.unregisterResultListener(this);
        }
    }
    //</editor-fold>

    static boolean isEnabled() {
        // Both null and empty ids leave the SDK disabled, so instance() then returns null.
        return null != APP_ID && APP_ID.length() > 0;
    }

    /**
     * Returns a new list each time with public_profile added when absent: ["email"] gives
     * ["email", "public_profile"], and unset permissions give ["public_profile"].
     */
    static List<String> getLoginPermissions() {
        List<String> defaultPermissions = null != APP_ADDITIONAL_PERMISSIONS
                ? new ArrayList<String>(Arrays.asList(APP_ADDITIONAL_PERMISSIONS))
                : new ArrayList<String>(2);
        if (!defaultPermissions.contains("public_profile")) {
            defaultPermissions.add("public_profile");
        }
        return defaultPermissions;
    }

    /**
     * Reads a Facebook element whose AppId and AdditionalPermissions attributes fill the same
     * static fields as setParams; unknown attributes are ignored.
     */
    static class ExternalSDK implements MCSConfig.ExternalSDK {
        @Override public void readSettings(XmlPullParser parser) throws XmlPullParserException, IOException {
            String sdkName = getSdkName();
            // The parser must be positioned on the start tag named by getSdkName, or require
            // throws.
            parser.require(XmlPullParser.START_TAG, null, sdkName);
            int attributesCount = parser.getAttributeCount();
            for (int i = 0; i < attributesCount; i++) {
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);
                if ("AppId".equals(name)) {
                    MCSFacebook.APP_ID = value;
                }
                if ("AdditionalPermissions".equals(name)) {
                    // Splits on commas only, without trimming, so spaces around names stay part of
                    // each permission string.
                    MCSFacebook.APP_ADDITIONAL_PERMISSIONS = value.split(",");
                }
            }
            // The element may contain no child elements, since the next tag must be its own end
            // tag.
            parser.nextTag();
            parser.require(XmlPullParser.END_TAG, null, sdkName);
        }

        @Override public String getSdkName() {
            return "Facebook";
        }
    }

    @Override
    public void isGroupMember(String groupId, MCSGroupMemberCallback mcsGroupMemberCallback) {
    }

    @Override
    public void joinGroup(String groupId, MCSOperationCallback mcsOperationCallback) {
    }

    @Override
    public void leaveGroup(String groupId, MCSOperationCallback mcsOperationCallback) {
    }
}
