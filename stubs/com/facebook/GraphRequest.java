// Stand-in for the SDK's Graph requests: answers them from an in-memory graph, on the main thread.
//
// A run fills the graph with addUser, addFriends and addAppRequest; reset() empties it and signs out.
// Paths: /me (the token's user) or /{id}: GET answers the object, DELETE removes it ({"success":true});
// /{id}/{edge} (friends, feed, photos, apprequests): GET answers {"data":[...]}, POST stores a new object
// on the edge and answers {"id":...}. An unknown id answers error 400 with code 100.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    // Objects by id, and the ids on each edge, keyed "id/edge".
    private static final Map<String, JSONObject> sObjects = new HashMap<>();
    private static final Map<String, List<String>> sEdges = new HashMap<>();
    private static int sLastId;

    private final AccessToken mToken;
    private final String mPath;
    private Bundle mParameters;
    private final HttpMethod mMethod;
    private final Callback mCallback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        mToken = token;
        mPath = path;
        // The bundle is kept as passed, so a POST with null parameters throws at keySet; the SDK
        // copies the bundle and treats null as an empty one.
        mParameters = parameters;
        mMethod = method;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", null, HttpMethod.GET, r -> callback.onCompleted(r.getJSONObject(), r));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, final GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "/me/friends", null, HttpMethod.GET,
                r -> callback.onCompleted(r.getError() == null ? r.getJSONObject().optJSONArray("data") : null, r));
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        // The request runs on the main thread when the post is handled, not on a background thread
        // as in the SDK.
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onCompleted(execute()));
    }

    public static void addUser(String id, String name) {
        sObjects.put(id, new JSONObject(Map.of("id", id, "name", name)));
    }

    public static void addFriends(String userId, String friendId) {
        edge(userId + "/friends").add(friendId);
        edge(friendId + "/friends").add(userId);
    }

    public static void addAppRequest(String requestId, String fromId, String toId, String data) {
        sObjects.put(requestId, new JSONObject(Map.of("id", requestId, "from", sObjects.get(fromId), "data", data)));
        edge(toId + "/apprequests").add(requestId);
    }

    public static void reset() {
        sObjects.clear();
        sEdges.clear();
        AccessToken.setCurrentAccessToken(null);
    }

    private static List<String> edge(String key) {
        return sEdges.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private GraphResponse execute() {
        String[] path = mPath.substring(1).split("/");
        String id = "me".equals(path[0]) ? mToken.getUserId() : path[0];
        if (!sObjects.containsKey(id)) {
            return new GraphResponse(null, new FacebookRequestError(400, 100, "Object with id '" + id + "' does not exist"));
        }
        Map<String, Object> answer = new HashMap<>();
        if (path.length == 1 && mMethod == HttpMethod.DELETE) {
            sObjects.remove(id);
            for (List<String> ids : sEdges.values()) {
                ids.remove(id);
            }
            answer.put("success", true);
        } else if (path.length == 1) {
            return new GraphResponse(sObjects.get(id), null);
        } else if (mMethod == HttpMethod.POST) {
            String newId = id + "_" + ++sLastId;
            // A post's from is the bare id string here, while the Graph API answers an object
            // holding the id and name.
            Map<String, Object> object = new HashMap<>(Map.of("id", newId, "from", id));
            for (String key : mParameters.keySet()) {
                object.put(key, mParameters.get(key));
            }
            sObjects.put(newId, new JSONObject(object));
            edge(id + "/" + path[1]).add(newId);
            answer.put("id", newId);
        } else {
            JSONArray data = new JSONArray();
            for (String each : edge(id + "/" + path[1])) {
                data.put(sObjects.get(each));
            }
            answer.put("data", data);
        }
        return new GraphResponse(new JSONObject(answer), null);
    }
}
