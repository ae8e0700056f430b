/*
 * Tests MCSFacebook under Robolectric. Requests run against a static graph seeded by reset, and
 * dialogs are answered by passing a result through MCSLifecycle.onActivityResult with the request
 * code of the last activity started for result. setUp resets state, creates an activity, registers
 * it as app context and current activity, reads settings and only then takes the instance, because
 * instance() returns null without an app id (see configuration). Every callback is a Cb that
 * records either ok or err. reset is public because the wrapper test reuses it.
 */
package com.my.mcsocial;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static com.facebook.AccessToken.getCurrentAccessToken;
import static com.facebook.FacebookActivity.result;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCSFacebookTest {
    Activity a;
    MCSFacebook fb;
    /**
     * c is the current callback. cs keeps each callback made by n(), in order, so tests can
     * inspect earlier outcomes.
     */
    Cb c = new Cb();
    List<Cb> cs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        reset();
        a = Robolectric.buildActivity(Activity.class).setup().get();
        MCSocial.setAppContext(a);
        MCSLifecycle.setCurrentActivity(a);
        MCSConfig.readSettings(a);
        fb = MCSFacebook.instance();
    }

    /** Drops the library's static state and fills the graph: users 1, 2 and 3, 1 a friend of the others. */
    public static void reset() throws Exception {
        // Nulls the singleton, app id and permissions so the next instance() rebuilds from fresh
        // settings. It also clears the result listeners so a dialog left pending by an earlier
        // test cannot receive a later result.
        for (String n : new String[]{"mInstance", "APP_ID", "APP_ADDITIONAL_PERMISSIONS"}) {
            Field f = MCSFacebook.class.getDeclaredField(n);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field f = MCSLifecycle.class.getDeclaredField("sResultListeners");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
        GraphRequest.reset();
        GraphRequest.addUser("1", "Ann");
        GraphRequest.addUser("2", "Bob");
        GraphRequest.addUser("3", "Cid");
        GraphRequest.addFriends("1", "2");
        GraphRequest.addFriends("1", "3");
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Like the wrapper test's answer, but it takes any result code, so cancellation can be sent as
     * well. It throws NullPointerException if nothing was started for result.
     */
    void answer(int code, Intent data) {
        idle();
        MCSLifecycle.onActivityResult(a, shadowOf(a).getNextStartedActivityForResult().requestCode, code, data);
        idle();
    }

    /**
     * Logs in as user 1, then replaces c so the login's own success does not show in the test's
     * later checks.
     */
    void login() {
        fb.login(c);
        answer(RESULT_OK, result("1"));
        c = new Cb();
    }

    /**
     * Polls up to 400 times with 5 ms sleeps (about 2 s), idling the looper each round. On timeout
     * it returns silently, and the assertions that follow report the failure.
     */
    void await(BooleanSupplier s) throws Exception {
        for (int i = 0; i < 400 && !s.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
    }

    Cb n() {
        cs.add(c = new Cb());
        return c;
    }

    /**
     * Adapts a user list answer to Cb by joining the names with commas; users Bob and Cid give
     * "Bob,Cid".
     */
    static MCSocial.UserListCallback list(Cb c) {
        return new MCSocial.UserListCallback() {
            public void onSuccess(MCSocial s, List<MCSUser> l) {
                c.ok = l.stream().map(u -> u.name).collect(joining(","));
            }

            public void onError(MCSocial s, MCSocialException e) {
                c.err = e;
            }
        };
    }

    @Test
    public void configuration() throws Exception {
        reset();
        // An empty app id yields no instance. Id "9" with "email" gives email plus public_profile,
        // and rereading settings replaces that with user_friends and public_profile.
        MCSFacebook.setParams("", new String[0]);
        assertNull(MCSFacebook.instance());
        MCSFacebook.setParams("9", new String[]{"email"});
        assertNotNull(MCSFacebook.instance());
        assertEquals(List.of("email", "public_profile"), MCSFacebook.getLoginPermissions());
        MCSConfig.readSettings(a);
        assertEquals(List.of("user_friends", "public_profile"), MCSFacebook.getLoginPermissions());
    }

    @Test
    public void login_() {
        fb.login(c);
        answer(RESULT_OK, result("1"));
        assertSame(fb, c.ok);
        AccessToken t = getCurrentAccessToken();
        assertEquals("1", t.getUserId());
        assertEquals(Set.of("user_friends", "public_profile"), t.getPermissions());
        assertFalse(t.isExpired());
        // A second login while already logged in succeeds at once without starting an activity.
        fb.login(n());
        assertSame(fb, c.ok);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        fb.logout();
        fb.login(n());
        // A cancelled login gives MCSUserCancelException. An OK result with an empty intent gives
        // a plain MCSocialException and leaves the network logged out.
        answer(RESULT_CANCELED, null);
        assertTrue(c.err instanceof MCSUserCancelException);
        fb.login(n());
        answer(RESULT_OK, new Intent());
        assertEquals(MCSocialException.class, c.err.getClass());
        assertFalse(fb.isLoggedIn());
    }

    @Test
    public void authInfoAndLogout() {
        // There is no auth info before login. After login socialId is 1 and the expiry is the
        // token's in seconds, so 5000 ms gives 5.
        assertNull(fb.getAuthInfo());
        login();
        AccessToken t = getCurrentAccessToken();
        MCSAuthInfo i = fb.getAuthInfo();
        assertEquals(1, i.socialId);
        assertEquals(t.getToken(), i.accessToken);
        assertEquals(t.getExpires().getTime() / 1000, i.expirationDate);
        assertTrue(fb.isLoggedIn());
        fb.logout();
        assertFalse(fb.isLoggedIn());
        // A token that expired at time 0 counts as logged out, and the isLoggedIn check also
        // clears it as the current token.
        AccessToken.setCurrentAccessToken(new AccessToken("x", "1", Set.of(), new Date(0)));
        assertFalse(fb.isLoggedIn());
        assertNull(getCurrentAccessToken());
    }

    @Test
    public void users() {
        login();
        fb.getCurrentUser(c);
        idle();
        assertEquals("Ann", ((MCSUser) c.ok).name);
        fb.getUser("2", n());
        idle();
        assertEquals("Bob", ((MCSUser) c.ok).name);
        // Unknown user 9 fails with MCSNotFoundException. Friends of user 1 come back as 2 and 3,
        // in the order they were seeded.
        fb.getUser("9", n());
        idle();
        assertTrue(c.err instanceof MCSNotFoundException);
        fb.getFriendsIds(n());
        idle();
        assertEquals(List.of("2", "3"), c.ok);
    }

    @Test
    public void getUsers() {
        login();
        fb.getUsers(List.of("3"), list(c));
        idle();
        assertEquals("Cid", c.ok);
        // User 4 exists and is a friend of 1, yet asking for 4 and 2 returns only Bob.
        GraphRequest.addUser("4", "Dan");
        GraphRequest.addFriends("1", "4");
        fb.getUsers(List.of("4", "2"), list(n()));
        idle();
        assertEquals("Bob", c.ok);
    }

    @Test
    public void postOnWall() throws Exception {
        login();
        MCSPost p = new MCSPost();
        p.message = "hi";
        // The first text post starts an activity asynchronously, hence await. Once it is answered,
        // the token holds publish_actions along with user_friends.
        fb.postOnWall(p, c);
        await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        answer(RESULT_OK, result("1"));
        assertSame(p, c.ok);
        assertTrue(p.id().startsWith("1_"));
        assertTrue(getCurrentAccessToken().getPermissions().containsAll(List.of("publish_actions", "user_friends")));
        MCSPost q = new MCSPost();
        // An image post made after that permission is held completes without starting any activity
        // and gets its own id.
        q.image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        fb.postOnWall(q, n());
        await(() -> c.ok != null);
        assertSame(q, c.ok);
        assertNotEquals(p.id(), q.id());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void postDialogs() {
        login();
        MCSPost p = new MCSPost();
        p.link = "http://x.example";
        // Posting to user 2's wall goes through a dialog, and the answered id 1_9 becomes the post
        // id.
        fb.postOnUserWall(p, "2", c);
        answer(RESULT_OK, result("1_9"));
        assertEquals("1_9", p.id());
        assertSame(p, c.ok);
        // Reusing the post in the wall dialog and cancelling gives MCSUserCancelException.
        fb.postOnWallDialog(p, n());
        answer(RESULT_CANCELED, null);
        assertTrue(c.err instanceof MCSUserCancelException);
    }

    @Test
    public void requestsAndGifts() throws Exception {
        MCSInvite i = new MCSInvite();
        // An empty invite fails with MCSIncompleteDataException even before login, so this data
        // check comes ahead of the login check that notLoggedIn exercises.
        fb.sendGameRequest(i, c);
        idle();
        assertTrue(c.err instanceof MCSIncompleteDataException);
        login();
        i.message = "go";
        i.userIds.add("2");
        fb.sendGameRequest(i, c);
        answer(RESULT_OK, result("r1", "2"));
        assertSame(i, c.ok);
        assertEquals("r1", i.inviteId());
        fb.sendInvite(i, n());
        // sendInvite overwrites the invite's id and recipients with those from the new answer, r2
        // with 2 and 3.
        answer(RESULT_OK, result("r2", "2", "3"));
        assertEquals(List.of("2", "3"), i.invitedUserIds());
        assertEquals("r2", i.inviteId());
        MCSGift g = new MCSGift();
        fb.sendGift(g, n());
        answer(RESULT_OK, result("r3", "2"));
        assertEquals("r3", g.requestId);
        assertSame(g, c.ok);
        // Seeds app request r4. checkGifts returns raw JSON listing it and deleting it returns its
        // id; a second delete fails, after which the list is empty.
        GraphRequest.addAppRequest("r4", "2", "1", "gift");
        fb.checkGifts(n());
        idle();
        assertEquals("r4", new JSONObject((String) c.ok).getJSONArray("data").getJSONObject(0).getString("id"));
        fb.deleteRequestByRequestId("r4", n());
        idle();
        assertEquals("r4", c.ok);
        fb.deleteRequestByRequestId("r4", n());
        fb.checkGifts(n());
        idle();
        // Index size - 2 is the second delete's callback, because the last one belongs to
        // checkGifts.
        assertNotNull(cs.get(cs.size() - 2).err);
        assertEquals("{\"data\":[]}", c.ok);
    }

    @Test
    public void openGraph() {
        MCSOpenGraphRequest r = new MCSOpenGraphRequest();
        // Validation runs before the login check: a missing namespace is reported first, then a
        // missing action once the namespace is set.
        fb.publishOpenGraphTimeline(r, n());
        r.namespace = "ns";
        fb.publishOpenGraphTimeline(r, n());
        idle();
        assertTrue(cs.get(0).err.getMessage().endsWith("namespace is missing"));
        assertTrue(c.err.getMessage().endsWith("action is missing"));
        login();
        r.action = "send";
        r.params.put("og:title", "Cake");
        fb.publishOpenGraphTimeline(r, c);
        // The open graph dialog answers with a null id and still succeeds, handing back the
        // request.
        answer(RESULT_OK, result(null));
        assertSame(r, c.ok);
    }

    @Test
    public void notLoggedIn() {
        MCSPost p = new MCSPost();
        MCSInvite i = new MCSInvite();
        i.message = "m";
        MCSOpenGraphRequest r = new MCSOpenGraphRequest();
        r.namespace = r.action = "a";
        // Each of these calls fails with MCSNotLoggedInException, and none of them starts an
        // activity.
        fb.getCurrentUser(n());
        fb.getFriendsIds(n());
        fb.getUser("2", n());
        fb.getUsers(List.of("2"), list(n()));
        fb.postOnWall(p, n());
        fb.postOnUserWall(p, "2", n());
        fb.sendGameRequest(i, n());
        fb.sendInvite(i, n());
        fb.checkGifts(n());
        fb.deleteRequestByRequestId("r", n());
        fb.publishOpenGraphTimeline(r, n());
        idle();
        for (Cb x : cs) {
            assertTrue(x.err instanceof MCSNotLoggedInException);
        }
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /**
     * Implements every callback type so one object can serve any call. ok holds the success value
     * (network, user, id list, post, invite, gift, JSON text, request id or open graph request)
     * and err holds the error.
     */
    static class Cb implements MCSocial.LoginCallback, MCSocial.UserCallback, MCSocial.UserIdsCallback,
            MCSocial.PostOnWallCallback, MCSocial.InviteCallback, MCSocial.GiftCallback, MCSocial.GiftCheckCallback,
            MCSocial.DeleteRequestCallback, MCSFacebook.OpenGraphCallback {
        Object ok;
        MCSocialException err;

        public void onError(MCSocial s, MCSocialException e) { err = e; }
        public void onError(MCSocialException e) { err = e; }
        public void onSuccess(MCSocial s) { ok = s; }
        public void onSuccess(MCSocial s, MCSUser u) { ok = u; }
        public void onSuccess(MCSocial s, List<String> l) { ok = l; }
        public void onSuccess(MCSocial s, MCSPost p) { ok = p; }
        public void onSuccess(MCSocial s, MCSInvite i) { ok = i; }
        public void onSuccess(MCSGift g) { ok = g; }
        public void onSuccess(String j) { ok = j; }
        public void onSuccess(MCSOpenGraphRequest r) { ok = r; }
    }
}
