/*
 * Drives MrgsWrapper and MCSocialWrapper under Robolectric as a game host would. The nested
 * activity forwards each lifecycle step and each activity result to both fronts. The test then
 * makes the calls a game script makes (billing, local pushes, advertising, login, profile and pen
 * sounds) and prints each answer with a [unity] prefix. Answers queued on the main looper only
 * arrive when idle() drains it, so idle() runs after each group of calls whose callbacks should
 * print.
 */
package com.my.ifly.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.my.ifly.appservicesinterfaces.IMrgsProxy;
import com.my.ifly.mcsocial.MCSocialWrapper;
import com.my.ifly.mrgs.MrgsWrapper;
import com.samsung.spen.soundeffect.SoundEffectController;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the host's part (Unity is not part of this project): its player activity hands its lifecycle and
 * activity results to both fronts, then the calls a Unity script makes run and print their results.
 * Run it with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * On the way up the framework step runs first and the fronts follow. On the way down the
     * fronts go first, so they see no activity the framework has already paused, stopped or
     * destroyed.
     */
    public static class UnityPlayerActivity extends Activity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MrgsWrapper.Init(this);
            MCSocialWrapper.OnCreate(this);
        }
        @Override protected void onStart() { super.onStart(); MrgsWrapper.OnStart(); MCSocialWrapper.OnStart(); }
        @Override protected void onResume() { super.onResume(); MrgsWrapper.OnResume(); MCSocialWrapper.OnResume(); }
        @Override protected void onPause() { MrgsWrapper.OnPause(); MCSocialWrapper.OnPause(); super.onPause(); }
        @Override protected void onStop() { MrgsWrapper.OnStop(); MCSocialWrapper.OnStop(); super.onStop(); }
        @Override protected void onDestroy() { MrgsWrapper.OnDestroy(); MCSocialWrapper.OnDestroy(); super.onDestroy(); }
        /**
         * Each result reaches both fronts, whichever of them started the activity that produced
         * it.
         */
        @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            MrgsWrapper.OnActivityResult(requestCode, resultCode, data);
            MCSocialWrapper.OnActivityResult(requestCode, resultCode, data);
        }
    }

    private static void say(String line) {
        System.out.println("[unity] " + line);
    }

    /**
     * Robolectric's main looper holds posted tasks until idled; this runs all that are due,
     * including runOnUiThread work and Handler posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // setup() runs create, start and resume, so both fronts hold the activity before any call
        // below.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // These callbacks answer the product list and the purchase requested below.
        MrgsWrapper.InitMrgs("example-app", "example-secret", new IMrgsProxy.BillingCallbacks() {
            @Override public void OnProductsLoaded(boolean success, String failureReason) {
                say("products loaded: " + success + " " + failureReason);
            }
            @Override public void OnProductBuyCompleted(boolean success, String failureReason) {
                say("purchase: " + success + " " + failureReason);
            }
        });
        idle();
        MrgsWrapper.GetBilling().LoadListWrapper(new ArrayList<>(Arrays.asList("coins_100")));
        MrgsWrapper.GetBilling().BuyProductWrapper("coins_100", "example-payload");
        MrgsWrapper.AddLocalPush(7, "Your plane is ready", 60, "{\"plane\":3}");
        MrgsWrapper.OpenMrgsAdvertising(new IMrgsProxy.MrgsWrapperAdvertisingCallback() {
            @Override public void OnAdvertisingOpen() { say("advert open"); }
            @Override public void OnAdvertisingFinished() { say("advert finished"); }
        });
        idle();
        say("advert loaded: " + MrgsWrapper.isMrgsAdvertisingLoaded() + ", country: " + MrgsWrapper.GetCountry());

        GraphRequest.addUser("1", "Ann Pilot");
        // With MCSocialWrapperImpl, type 1 must equal the configured network's socialId(), or the
        // callback gets an unknown-type failure instead.
        MCSocialWrapper.Login(1, (success, failureReason) -> say("login: " + success + " " + failureReason));
        ShadowActivity host = shadowOf(activity);
        // The user signs in on the login screen that the call started.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, FacebookActivity.result("1"));
        // Runs whatever the login result queued on the main looper, so the login callback prints
        // before the profile is requested.
        idle();
        MCSocialWrapper.RequestProfile(1, (success, failureReason, profile) -> say("profile: " + profile));
        idle();

        SoundEffectController sound = new SoundEffectController(activity);
        say("pen fade in: " + sound.fadeInSound(4, 0.5f) + ", stop all: " + sound.stopAllSounds(true));
    }
}
