/*
 * Exercises the static MCSocialWrapper facade under Robolectric. It drives Facebook login,
 * profile, invite and wall post calls, plus Play Games achievements and leaderboards, then checks
 * the string each callback leaves in r. setUp clears the wrapper's static proxy and the Facebook
 * library state, signs in player "p" and calls OnCreate with a fresh activity, so every test
 * starts from a newly created proxy. Dialog steps are answered by idling the main looper, taking
 * the activity started for result and feeding its request code back through OnActivityResult.
 */
package com.my.ifly.mcsocial;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static com.facebook.AccessToken.getCurrentAccessToken;
import static com.facebook.FacebookActivity.result;
import static com.my.ifly.mcsocial.MCSocialWrapper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.games.GamesActivity;
import com.google.android.gms.games.PlayGames;
import com.my.ifly.appservicesinterfaces.ISocialProxy;
import com.my.ifly.mcsocialimpl.MCSocialWrapperImpl;
import com.my.mcsocial.MCSFacebookTest;
import com.my.mcsocial.MCSLifecycle;
import com.my.mcsocial.MCSocial;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCSocialWrapperTest {
    Activity a;
    String r;
    /**
     * Status callback shared by the achievement calls. Success stores "ok", and a failure
     * overwrites r with "!" and the reason.
     */
    ISocialProxy.GenericStatusCallbacks st = (ok, w) -> ans(ok, w, "ok");

    @Before
    public void setUp() throws Exception {
        // Reset through reflection because the proxy is static and a later OnCreate keeps an
        // existing one (see onCreate). Without this the proxy would carry over between tests.
        f(MCSocialWrapper.class, "mProxy").set(null, null);
        // Clears the Facebook library's static instance, settings and pending result listeners, so
        // a login or open dialog from one test cannot affect the next.
        MCSFacebookTest.reset();
        // The achievement and leaderboard calls need a signed-in player. failures signs out with
        // null to check the refusals.
        PlayGames.signIn("p");
        a = Robolectric.buildActivity(Activity.class).setup().get();
        OnCreate(a);
    }

    static Field f(Class<?> c, String n) throws Exception {
        Field f = c.getDeclaredField(n);
        f.setAccessible(true);
        return f;
    }

    /**
     * Folds any callback's outcome into r. For example, ok=true with v=true gives "true", and
     * ok=false with w="Not logged in" gives "!Not logged in".
     */
    void ans(boolean ok, String w, Object v) {
        r = ok ? String.valueOf(v) : "!" + w;
    }

    /**
     * Idles first so the pending request has started its activity, then returns RESULT_OK with
     * that activity's request code and idles again so the callback runs. It throws
     * NullPointerException if nothing was started for result.
     */
    void answer(Intent d) {
        shadowOf(getMainLooper()).idle();
        OnActivityResult(shadowOf(a).getNextStartedActivityForResult().requestCode, RESULT_OK, d);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Answers the login activity with result("1"), which leaves an access token for user 1
     * (checked in lifecycleAndLogin).
     */
    void login() {
        Login(1, (ok, w) -> ans(ok, w, "in"));
        answer(result("1"));
    }

    /**
     * Idles so pending graph callbacks have written r. Then it reads r as one JSON object when i
     * is negative, or as array element i otherwise, and returns its "name".
     */
    String name(int i) throws Exception {
        shadowOf(getMainLooper()).idle();
        return (i < 0 ? new JSONObject(r) : new JSONArray(r).getJSONObject(i)).getString("name");
    }

    /**
     * Consumes the next started activity and checks that it is the games activity showing screen
     * s. The intent is returned so callers can check further extras.
     */
    Intent screen(String s) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(s, i.getStringExtra("screen"));
        return i;
    }

    @Test
    public void onCreate() throws Exception {
        Object p = f(MCSocialWrapper.class, "mProxy").get(null);
        assertTrue(p instanceof MCSocialWrapperImpl);
        assertSame(a, MCSLifecycle.currentActivity());
        assertSame(a.getApplication(), MCSocial.getAppContext());
        // Social id 1 maps to 1, whereas failures shows that an unknown id such as 7 gives -1.
        assertEquals(1, GetSocialId(1));
        // A second OnCreate with another activity keeps both the first proxy and the first current
        // activity.
        OnCreate(Robolectric.buildActivity(Activity.class).get());
        assertSame(p, f(MCSocialWrapper.class, "mProxy").get(null));
        assertSame(a, MCSLifecycle.currentActivity());
    }

    @Test
    public void lifecycleAndLogin() {
        OnPause();
        OnStop();
        OnDestroy();
        // OnDestroy clears the current activity and OnStart sets it back to a.
        assertNull(MCSLifecycle.currentActivity());
        OnStart();
        assertSame(a, MCSLifecycle.currentActivity());
        // Cleared before OnResume; the login that follows still has to start an activity for
        // result.
        MCSLifecycle.setCurrentActivity(null);
        OnResume();
        login();
        assertEquals("in", r);
        assertEquals("1", getCurrentAccessToken().getUserId());
    }

    @Test
    public void logoutAndIsLoggedIn() {
        login();
        // The logout callback carries the new logged-in state, so "false" here is a value, not an
        // error, which would start with "!".
        IsLoggedIn(1, this::ans);
        assertEquals("true", r);
        Logout(1, this::ans);
        assertEquals("false", r);
        IsLoggedIn(1, this::ans);
        assertEquals("false", r);
    }

    @Test
    public void authInfo() {
        // The callback receives token t and expiry e. Before login it fails with "Not logged in".
        // After login r is the token followed by the expiry in seconds: a token "abc" expiring at
        // 5000 ms gives "abc5".
        GetAuthInfo(1, (ok, w, t, s, e) -> ans(ok, w, t + e));
        assertEquals("!Not logged in", r);
        login();
        GetAuthInfo(1, (ok, w, t, s, e) -> ans(ok, w, t + e));
        AccessToken t = getCurrentAccessToken();
        assertEquals(t.getToken() + t.getExpires().getTime() / 1000, r);
    }

    @Test
    public void profiles() throws Exception {
        login();
        RequestProfile(1, this::ans);
        assertEquals("Ann", name(-1));
        assertEquals("1", new JSONObject(r).getString("id"));
        RequrestOtherProfile(1, "2", this::ans);
        assertEquals("Bob", name(-1));
        RequestOtherProfiles(1, List.of("3"), this::ans);
        assertEquals("Cid", name(0));
        // Friends of user 1 come back as an array with Bob at index 0 and Cid at 1, the order in
        // which the friendships were seeded.
        RequestFriends(1, this::ans);
        assertEquals("Cid", name(1));
        assertEquals("Bob", name(0));
    }

    @Test
    public void invite() {
        login();
        InviteUsers(1, "T", "go", this::ans);
        // The answer carries request id r1 and recipients 2 and 3. The wrapper reports only the
        // recipients, as a JSON array.
        answer(result("r1", "2", "3"));
        assertEquals("[\"2\",\"3\"]", r);
    }

    @Test
    public void postOnWall() throws Exception {
        login();
        // Cleared so that the check below sees only the post's result.
        r = null;
        PostOnWall(1, "hi", "u", "i", "n", "d", "c", this::ans);
        // The post reaches its dialog asynchronously, so this polls up to 400 times with 5 ms
        // sleeps (about 2 s) for the activity before answering it.
        for (int i = 0; i < 400 && shadowOf(a).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(5);
        }
        answer(result("1"));
        assertTrue(r.startsWith("1_"));
        // Reads the post back with a GET on its id and stores the JSON in r, to confirm each post
        // field reached the graph in argument order.
        new GraphRequest(null, "/" + r, null, HttpMethod.GET, x -> r = x.getJSONObject().toString()).executeAsync();
        shadowOf(getMainLooper()).idle();
        JSONObject o = new JSONObject(r);
        assertEquals("hi u i n d c", String.join(" ", o.getString("message"), o.getString("link"),
                o.getString("picture"), o.getString("name"), o.getString("description"), o.getString("caption")));
    }

    @Test
    public void achievements() {
        ShowAchievements();
        screen("achievements");
        // Increments add up, so a reaches 2 + 3 = 5, and the later SetAchievementSteps to 4 does
        // not lower it. b goes straight to 7, and unlocking c leaves its steps at 0;
        // LoadAchievements lists a, b and c in that order.
        IncrementAchievement("a", 2, st);
        IncrementAchievement("a", 3, st);
        SetAchievementSteps("a", 4, st);
        SetAchievementSteps("b", 7, st);
        UnlockAchievement("c", st);
        assertEquals("ok", r);
        LoadAchievements(this::ans);
        assertEquals("[{\"id\":\"a\",\"steps\":5,\"unlocked\":false},{\"id\":\"b\",\"steps\":7,\"unlocked\":false},"
                + "{\"id\":\"c\",\"steps\":0,\"unlocked\":true}]", r);
    }

    @Test
    public void leaderboards() {
        ShowLeaderboards();
        screen("leaderboards");
        // Only the higher score is kept: 5 survives the later 3, and the leaderboard screen
        // carries it as a Long extra.
        SubmitScore("l", 5);
        SubmitScore("l", 3);
        ShowLeaderboard("l");
        Intent i = screen("leaderboard");
        assertEquals("l", i.getStringExtra("leaderboardId"));
        assertEquals(5L, i.getSerializableExtra("score"));
    }

    @Test
    public void failures() {
        // Social type 7 is unknown: Login and IsLoggedIn fail with its message and GetSocialId
        // returns -1.
        Login(7, (ok, w) -> ans(ok, w, "in"));
        assertEquals("!Unknown social type 7", r);
        IsLoggedIn(7, this::ans);
        assertEquals("!Unknown social type 7", r);
        assertEquals(-1, GetSocialId(7));
        // With no player signed in, achievement calls fail with "No player signed in". SubmitScore
        // and ShowLeaderboards report nothing and start no screen.
        PlayGames.signIn(null);
        UnlockAchievement("a", st);
        assertEquals("!No player signed in", r);
        LoadAchievements(this::ans);
        assertEquals("!No player signed in", r);
        SubmitScore("l", 1);
        ShowLeaderboards();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
