/*
 * Drives the static MrgsWrapper facade under Robolectric and checks its effects on the MRGS
 * service, billing, Firebase, game center, showcases, advertising, metrics, push notifications and
 * dialogs. setUp calls Init with a fresh activity and idles. Most tests then call InitMrgs with
 * app "app", secret "secret" and the billing callbacks. Billing and advertising outcomes are
 * appended to log as short comma-ended tokens. Dialogs are inspected through the latest alert
 * dialog, and idle() runs after calls that post work to the main looper.
 */
package com.my.ifly.mrgs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.ifly.appservicesinterfaces.IMrgsProxy;
import com.my.ifly.appservicesinterfaces.MrgsProxySettings;
import com.my.ifly.appservicesinterfaces.NotificationInfo;
import com.my.ifly.mrgsserviceimpl.MrgsWrapperImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import ru.mail.mrgservice.*;
import ru.mail.mrgservice.gc.GCActivity;
import ru.mail.mrgservice.gc.MRGSGameCenter;

@RunWith(RobolectricTestRunner.class)
public class MrgsWrapperTest {
    Activity a;
    StringBuilder log = new StringBuilder();
    /**
     * Each billing outcome appends L for a list load or B for a purchase or restore, followed by
     * the success flag and reason. For example, a failed purchase logs "Bfalse Not paid,".
     */
    IMrgsProxy.BillingCallbacks bc = new IMrgsProxy.BillingCallbacks() {
        public void OnProductsLoaded(boolean ok, String why) { log.append("L" + ok + " " + why + ","); }
        public void OnProductBuyCompleted(boolean ok, String why) { log.append("B" + ok + " " + why + ","); }
    };
    /**
     * Appends open and done so the advertising test can check that each advert opened and then
     * finished, in order.
     */
    IMrgsProxy.MrgsWrapperAdvertisingCallback ac = new IMrgsProxy.MrgsWrapperAdvertisingCallback() {
        public void OnAdvertisingOpen() { log.append("open,"); }
        public void OnAdvertisingFinished() { log.append("done,"); }
    };

    @Before public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        MrgsWrapper.Init(a);
        idle();
    }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    /**
     * Latest alert dialog shown anywhere. title() prefixes "" so that a null title becomes "null"
     * instead of throwing.
     */
    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static String title() { return "" + shadowOf(dialog()).getTitle(); }

    /**
     * Clicks the positive button of the latest dialog, then idles so the click's callbacks run.
     */
    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void initMrgs() {
        MrgsWrapper.InitMrgs("app", "secret", bc);
        idle();
    }

    @Test public void initReadsSettingsAndFirebase() {
        // Init and InitMrgs run twice to check that repeating them does not fail and the named
        // Firebase app stays registered.
        initMrgs();
        MrgsWrapper.Init(a);
        initMrgs();
        FirebaseOptions o = FirebaseApp.apps.get("FirebaseSkystrike").options;
        assertEquals("sample-google-api-key 1:000000000000:android:0000000000000000 https://sample-project.firebaseio.com"
                + " 000000000000 sample-project.appspot.com",
                String.join(" ", o.apiKey, o.applicationId, o.databaseUrl, o.gcmSenderId, o.storageBucket));
        MrgsWrapper.SendFirebaseStat("level");
        assertTrue(FirebaseAnalytics.getInstance(a).events.contains("level"));
        // The reported country is the default locale's country.
        assertEquals(Locale.getDefault().getCountry(), MrgsWrapper.GetCountry());

        // A separate implementation whose settings have an empty GoogleApiKey. Stats sent through
        // it do not reach Firebase analytics, so "off" is never recorded.
        MrgsWrapperImpl p = new MrgsWrapperImpl();
        MrgsProxySettings s = new MrgsProxySettings();
        s.GoogleApiKey = "";
        p.Init(a, s);
        p.InitMrgs("app", "secret", bc);
        p.SendFirebaseStat("off");
        assertFalse(FirebaseAnalytics.getInstance(a).events.contains("off"));
    }

    @Test public void lifecycle() {
        // After OnStart and InitMrgs the service reports started. OnStop later stops it and also
        // closes the open showcase dialog.
        MrgsWrapper.OnStart();
        initMrgs();
        assertTrue(MRGService.instance().started);
        MrgsWrapper.OpenShowcase();
        assertTrue(dialog().isShowing());
        // While paused, a purchase reports nothing; its "Not paid" failure is delivered when
        // OnResume runs.
        MrgsWrapper.OnPause();
        MrgsWrapper.GetBilling().BuyProductWrapper("coin", "p");
        assertEquals("", log.toString());
        MrgsWrapper.OnResume();
        assertEquals("Bfalse Not paid,", log.toString());
        MrgsWrapper.OnStop();
        assertFalse(MRGService.instance().started);
        assertFalse(dialog().isShowing());
        // An activity result with null data after OnStop must be accepted without throwing.
        MrgsWrapper.OnActivityResult(9004, 0, null);
        // OnDestroy drops the billing object, so GetBilling returns null afterwards.
        MrgsWrapper.OnDestroy();
        assertNull(MrgsWrapper.GetBilling());
    }

    @Test public void billing() {
        initMrgs();
        IMrgsProxy.IBilling b = MrgsWrapper.GetBilling();
        // Expected log: the list load succeeds with a null reason, buying the unpaid gem fails
        // with "Not paid", and the first restore fails with "Nothing to restore". After
        // recordPayment the second restore succeeds.
        b.LoadListWrapper(new ArrayList<>(Arrays.asList("gem")));
        b.BuyProductWrapper("gem", "p");
        b.RestoreTransactionsWrapper();
        MRGSBilling.instance().recordPayment("gem");
        b.RestoreTransactionsWrapper();
        assertEquals("Ltrue null,Bfalse Not paid,Bfalse Nothing to restore,Btrue null,", log.toString());
    }

    @Test public void serviceAndGameCenter() {
        initMrgs();
        MrgsWrapper.CheckIntegration();
        // The integration check summary is the second MRGService log line, at index 1.
        assertEquals("checkIntegration: app app, secret set, context set",
                ShadowLog.getLogsForTag("MRGService").get(1).msg);
        MrgsWrapper.OpenGameCenter();
        assertEquals(GCActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The new items flag turns true only after the game center reports new content.
        assertFalse(MrgsWrapper.GetGameCenterHasNewItems());
        MRGSGameCenter.getInstance().newContentArrived();
        assertTrue(MrgsWrapper.GetGameCenterHasNewItems());
        MrgsWrapper.OpenFeedback();
        assertEquals(MRGSSendFeedbackActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void userCheaterUdid() {
        // registerUser sets both the wrapper's user id and MRGSUsers' current user. MarkAsCheater
        // records "user: first/second reason", for example "u1: 5/2 speed".
        MrgsWrapper.registerUser("u1");
        assertEquals("u1", MrgsWrapper.GetMrgsUserId());
        assertEquals("u1", MRGSUsers.instance().getCurrentUser());
        MrgsWrapper.MarkAsCheater(5, 2, "speed");
        assertTrue(MRGSUsers.instance().cheaterMarks.contains("u1: 5/2 speed"));
        String id = MrgsWrapper.getOpenUDID();
        assertNotNull(id);
        // The OpenUDID stays the same across a repeated Init.
        MrgsWrapper.Init(a);
        idle();
        assertEquals(id, MrgsWrapper.getOpenUDID());
    }

    @Test public void showcasesAndFullscreen() {
        // InitMrgs is not idled here, and neither showcase counts as loaded until opened. After
        // both are opened and the looper idles, two dialogs are shown and the latest is titled
        // "More games".
        MrgsWrapper.InitMrgs("app", "secret", bc);
        assertFalse(MrgsWrapper.IsShowcaseLoaded() || MrgsWrapper.IsNewShowcaseLoaded());
        MrgsWrapper.OpenShowcase();
        MrgsWrapper.OpenNewShowcase();
        idle();
        assertTrue(MrgsWrapper.IsShowcaseLoaded() && MrgsWrapper.IsNewShowcaseLoaded());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("More games", title());
        MrgsWrapper.OpenFullscreen();
        idle();
        assertEquals("Fullscreen", title());
    }

    @Test public void advertising() {
        initMrgs();
        // Both adverts are loaded right after InitMrgs. Each open logs open, confirming its dialog
        // logs done, and the video advert is still loaded after being shown.
        assertTrue(MrgsWrapper.isMrgsAdvertisingLoaded() && MrgsWrapper.CanShowMrgsAdvertising());
        MrgsWrapper.OpenMrgsAdvertising(ac);
        ok();
        assertTrue(MrgsWrapper.isMrgsVideoAdvertisingLoaded() && MrgsWrapper.CanShowMrgsVideoAdvertising());
        MrgsWrapper.OpenMrgsVideoAdvertising(ac);
        assertEquals("Video advert", title());
        ok();
        assertTrue(MrgsWrapper.isMrgsVideoAdvertisingLoaded());
        assertEquals("open,done,open,done,", log.toString());
    }

    @Test public void metrics() {
        // Each AddMetricN takes an id and N values, and a metric prints as the id followed by its
        // value list. For example, 4 with 5 and 6 gives 4[5, 6].
        MrgsWrapper.AddMetric0(1);
        MrgsWrapper.AddMetric1(2, 3);
        MrgsWrapper.AddMetric2(4, 5, 6);
        MrgsWrapper.AddMetric3(7, 8, 9, 10);
        assertEquals("[1[], 2[3], 4[5, 6], 7[8, 9, 10]]", MRGSMetrics.metrics.toString());
    }

    @Test public void localPushesAndClicks() {
        initMrgs();
        // Before any click, the clicked notification has id -1.
        assertEquals(-1, MrgsWrapper.GetClickedNotification().id);
        // Three local pushes are scheduled 60 s out and push 3 is removed. After push 1 is opened,
        // one scheduled push remains.
        MrgsWrapper.AddLocalPush(1, "a", 60, "{\"x\":1}");
        MrgsWrapper.AddLocalPush(2, "b", 60, "r");
        MrgsWrapper.AddLocalPush(3, "c", 60, "r");
        MrgsWrapper.RemoveLocalPush(3);
        MRGSLocalPushService.openLocalPush(1);
        NotificationInfo n = MrgsWrapper.GetClickedNotification();
        // The clicked local push reports its id, message, raw JSON and isLocal true, with a time
        // within 5 s of now.
        assertEquals("1 a {\"x\":1} true", n.id + " " + n.message + " " + n.rawInfo + " " + n.isLocal);
        assertTrue(Math.abs(MRGS.timeUnix() - n.time) < 5);
        assertEquals(1, MRGSLocalPushService.getAllLocalPushes().size());
        MrgsWrapper.RemoveAllLocalPush();
        assertEquals(0, MRGSLocalPushService.getAllLocalPushes().size());
        // For a remote push, the map's MailId 42 reaches rawInfo as JSON and isLocal is false.
        MRGSMap m = new MRGSMap();
        m.addObject("MailId", 42);
        MRGSPushNotifications.getInstance().openRemotePush(7, "t", "m", m);
        n = MrgsWrapper.GetClickedNotification();
        assertEquals("7 t {\"MailId\":42} false", n.id + " " + n.title + " " + n.rawInfo + " " + n.isLocal);
    }

    @Test public void supportDialog() {
        // The support dialog's title carries the last argument: "billing" gives "Support:
        // billing".
        MrgsWrapper.ShowSupportDialog("key", "t", "m", "ok", "billing");
        assertTrue(dialog().isShowing());
        assertEquals("Support: billing", title());
    }

    @Test public void gdpr() {
        // The GDPR dialog title names agreement version 3 and the default language. Confirming
        // reports true; an empty URL reports false without the test clicking anything.
        MrgsWrapper.ShowGdpr(a, "https://example.com/gdpr", ok -> log.append(ok + ","));
        assertEquals("Agreement v3 (" + Locale.getDefault().getLanguage() + ")", title());
        ok();
        MrgsWrapper.ShowGdpr(a, "", ok -> log.append(ok + ","));
        assertEquals("true,false,", log.toString());
    }
}
