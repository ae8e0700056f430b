/*
 * Declares the contract for a provider that MrgsWrapper looks up with ServiceLoader and then
 * forwards each of its static calls to. Besides the lifecycle hooks, the contract covers billing,
 * showcases, advertising, analytics events and metrics, local notifications, a support dialog and
 * a consent screen. Nested callback interfaces let an implementation report results back. Init
 * receives the Activity and settings, and the wrapper reaches every other method only after that
 * Init call.
 */
package com.my.ifly.appservicesinterfaces;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public interface IMrgsProxy {
    /**
     * Reached through GetBilling. BuyProductWrapper passes a caller-supplied payload string along
     * with the product id.
     */
    public interface IBilling {
        void LoadListWrapper(ArrayList<String> ids);
        void BuyProductWrapper(String id, String payload);
        void RestoreTransactionsWrapper();
    }
    public interface BillingCallbacks {
        void OnProductsLoaded(boolean success, String failureReason);
        void OnProductBuyCompleted(boolean success, String failureReason);
    }

    /**
     * MrgsWrapper.LoadProxy stops at the first provider that returns true here; if none does, it
     * keeps the last provider listed.
     */
    boolean IsPrefferedImplementation();
    /**
     * MrgsWrapper.Init calls this with settings it has just read from the app's string resources.
     */
    void Init(Activity activity, MrgsProxySettings mrgsSettings);

    void OnResume();
    void OnStart();
    void OnStop();
    void OnPause();
    void OnDestroy();

    IBilling GetBilling();
    void InitMrgs(String appId, String storeId, BillingCallbacks callbacks);

    void CheckIntegration();

    boolean GetGameCenterHasNewItems();
    void OpenGameCenter();

    void MarkAsCheater(int type, int param, String reason);

    public void registerNewUser(String newUserId);

    public String GetOpenUDID();
    public void OpenFeedback();
    public void OpenShowcase();
    public void OpenNewShowcase();
    public boolean IsShowcaseLoaded();
    public boolean IsNewShowcaseLoaded();
    public interface MrgsWrapperAdvertisingCallback
    {
        void OnAdvertisingOpen();
        void OnAdvertisingFinished();
    }
    public boolean isMrgsAdvertisingLoaded();
    public boolean CanShowMrgsAdvertising();
    public boolean isMrgsVideoAdvertisingLoaded();
    public boolean CanShowMrgsVideoAdvertising();


    void OpenFullscreen();
    void OpenMrgsAdvertising(final MrgsWrapperAdvertisingCallback callback);
    void OpenMrgsVideoAdvertising(final MrgsWrapperAdvertisingCallback callback);
    void SendGAEvent(String category, String action, String label, long value);
    void SendGAScreen(String screenName);
    void SendGASocEvent(String network, String action, String target);
    void SendGATimings(String category, long value, String name, String label);
    void AddMetric0(int metric_id);
    void AddMetric1(int metric_id, int param);
    void AddMetric2(int metric_id, int param1, int param2);
    void AddMetric3(int metric_id, int param1, int param2, int param3);
    String GetMrgsUserId();
    void AddLocalPush(int idInApp, String body, long delay, String subtitle);
    void RemoveAllLocalPush();
    void RemoveLocalPush(int idInApp);
    NotificationInfo GetClickedNotification();

    void ShowSupportDialog( String title,
                            String body,
                            String sendButton,
                            String copyButton,
                            String cancelButton);
    String GetCountry();
    void SendFirebaseStat(String eventName);
    void OnActivityResult(int requestCode, int resultCode, Intent data);
    interface GdprCallback {
        void OnGdprResult(boolean isAgree);
    }
    /**
     * Takes an Activity on each call rather than reusing the one given to Init. OnGdprResult
     * carries a single agree flag.
     */
    void ShowGdpr(Activity activity, String url, GdprCallback callback);

}
