/*
 * Gives static access to one IMrgsProxy implementation. Init picks the implementation through
 * LoadProxy, builds a MrgsProxySettings from the app's string resources and initializes the proxy
 * with it. After that, every other method forwards its arguments to the proxy held in the shared
 * static mProxy and returns its result unchanged. These methods use mProxy without a null check,
 * so Init must finish first. A few wrapper names differ from the proxy methods they call:
 * registerUser calls registerNewUser and getOpenUDID calls GetOpenUDID.
 */
package com.my.ifly.mrgs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.my.ifly.R;
import com.my.ifly.appservicesinterfaces.IMrgsProxy;
import com.my.ifly.appservicesinterfaces.MrgsProxySettings;
import com.my.ifly.appservicesinterfaces.NotificationInfo;

import java.util.Iterator;
import java.util.ServiceLoader;

public class MrgsWrapper
{
	/**
	 * Null before the first Init, and replaced on each later Init.
	 */
	private static IMrgsProxy mProxy;
	private static final String TAG = "Unity MSRG Wrapper";

	/**
	 * Returns the first provider whose IsPrefferedImplementation is true, or else the last one
	 * iterated. For example, with A (false), B (true), C it returns B; with A (false), C (false)
	 * it returns C.
	 */
	private static IMrgsProxy LoadProxy()
	{
		IMrgsProxy res = null;
		// ServiceLoader creates providers lazily, so providers listed after the preferred one are
		// never instantiated.
		Iterator<IMrgsProxy> mrgsImplementations = ServiceLoader.load(IMrgsProxy.class).iterator();
		while (mrgsImplementations.hasNext()) {
			res = mrgsImplementations.next();
			if (res.IsPrefferedImplementation())
				break;
		}
		// Null means no provider is registered; the error is only logged and null is returned to
		// Init.
		if (res == null) {
			Log.e(TAG, "Can't find IMrgsProxy implementation");
		}
		return res;
	}

	/**
	 * Unlike MCSocialWrapper.OnCreate this has no guard, so each call builds a new ServiceLoader,
	 * gets fresh provider instances and replaces mProxy.
	 */
	public static void Init(Activity activity)
	{
		mProxy = LoadProxy();
		// All five Google and Firebase values are set before the proxy's Init runs, so the
		// implementation receives complete settings. Each value comes from a string resource
		// compiled into the app.
		MrgsProxySettings mrgsSettings = new MrgsProxySettings();

		Resources res = activity.getResources();
		mrgsSettings.GoogleApiKey = res.getString(R.string.google_api_key);
		mrgsSettings.GoogleAppId = res.getString(R.string.google_app_id);
		mrgsSettings.FireBaseDatabaseUrl = res.getString(R.string.firebase_database_url);
		mrgsSettings.GcmDefaultSenderId = res.getString(R.string.gcm_defaultSenderId);
		mrgsSettings.GoogleStorageBucket = res.getString(R.string.google_storage_bucket);

		// Needs LoadProxy to have found a provider; with null, this call throws
		// NullPointerException and mProxy stays null.
		mProxy.Init(activity, mrgsSettings);
	}

	public static void OnResume()
	{
		mProxy.OnResume();
	}

	public static void OnPause()
	{
		mProxy.OnPause();
	}
	public static void OnDestroy() {
		mProxy.OnDestroy();
	}

	public static void OnStart() {
		mProxy.OnStart();
	}

	public static void OnStop() {
		mProxy.OnStop();
	}

	public static void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		mProxy.OnActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Returns the proxy's billing object as is. This wrapper does not track or cache it.
	 */
	public static IMrgsProxy.IBilling GetBilling() {
		return mProxy.GetBilling();
	}

	/**
	 * The callbacks object goes straight to the proxy, and this wrapper keeps no reference to it.
	 */
	public static void InitMrgs(String appId, String storeId, IMrgsProxy.BillingCallbacks callbacks)
	{
		mProxy.InitMrgs(appId, storeId, callbacks);
	}

	public static void CheckIntegration()
	{
		mProxy.CheckIntegration();
	}


	public static boolean GetGameCenterHasNewItems()
	{
		return mProxy.GetGameCenterHasNewItems();
	}

	public static void OpenGameCenter()
	{
		mProxy.OpenGameCenter();
	}

	public static void MarkAsCheater(int type, int param, String reason) {
		mProxy.MarkAsCheater(type, param, reason);
	}

	/**
	 * The id passes through unchanged to the proxy's registerNewUser.
	 */
	public static void registerUser(String newUserId)
	{
		mProxy.registerNewUser(newUserId);
	}

	public static String getOpenUDID(){
		return mProxy.GetOpenUDID();
	}

	public static void OpenFeedback() {
		mProxy.OpenFeedback();
	}

	public static void OpenShowcase() {
		mProxy.OpenShowcase();
	}

	public static void OpenNewShowcase() {
		mProxy.OpenNewShowcase();
	}

	public static boolean IsShowcaseLoaded() {
		return mProxy.IsShowcaseLoaded();
	}

	public static boolean IsNewShowcaseLoaded() {
		return mProxy.IsNewShowcaseLoaded();
	}

	public static boolean isMrgsAdvertisingLoaded() {
		return mProxy.isMrgsAdvertisingLoaded();
	}

	public static boolean CanShowMrgsAdvertising() {
		return mProxy.CanShowMrgsAdvertising();
	}

	public static boolean isMrgsVideoAdvertisingLoaded() {
		return mProxy.isMrgsVideoAdvertisingLoaded();
	}

	public static boolean CanShowMrgsVideoAdvertising() {
		return mProxy.CanShowMrgsVideoAdvertising();
	}

	public static void OpenFullscreen() {
		mProxy.OpenFullscreen();
	}

	public static void OpenMrgsAdvertising(final IMrgsProxy.MrgsWrapperAdvertisingCallback callback) {
		mProxy.OpenMrgsAdvertising(callback);
	}

	public static void OpenMrgsVideoAdvertising(final IMrgsProxy.MrgsWrapperAdvertisingCallback callback) {
		mProxy.OpenMrgsVideoAdvertising(callback);
	}

	public static void SendGAEvent(String category, String action, String label, long value) {
		mProxy.SendGAEvent(category, action, label, value);
	}

	public static void SendGAScreen(String screenName) {
		mProxy.SendGAScreen(screenName);
	}

	public static void SendGASocEvent(String network, String action, String target) {
		mProxy.SendGASocEvent(network, action, target);
	}

	public static void SendGATimings(String category, long value, String name, String label) {
		mProxy.SendGATimings(category, value, name, label);
	}

	public static void AddMetric0(int metric_id) {
		mProxy.AddMetric0(metric_id);
	}

	public static void AddMetric1(int metric_id, int param) {
		mProxy.AddMetric1(metric_id, param);
	}

	public static void AddMetric2(int metric_id, int param1, int param2) {
		mProxy.AddMetric2(metric_id, param1, param2);
	}

	public static void AddMetric3(int metric_id, int param1, int param2, int param3) {
		mProxy.AddMetric3(metric_id, param1, param2, param3);
	}

	public static String GetMrgsUserId() {
		return mProxy.GetMrgsUserId();
	}

	public static void AddLocalPush(int idInApp, String body, long delay, String subtitle) {
		mProxy.AddLocalPush(idInApp, body, delay, subtitle);
	}

	public static void RemoveAllLocalPush() {
		mProxy.RemoveAllLocalPush();
	}

	public static void RemoveLocalPush(int idInApp) {
		mProxy.RemoveLocalPush(idInApp);
	}

	public static NotificationInfo GetClickedNotification() {
		return mProxy.GetClickedNotification();
	}
	public static void ShowSupportDialog (String title,
										  String body,
										  String sendButton,
										  String copyButton,
										  String cancelButton)
	{
		mProxy.ShowSupportDialog(title, body, sendButton, copyButton, cancelButton);
	}
	public static String GetCountry()
    {
        return mProxy.GetCountry();
    }
	public static void SendFirebaseStat(String eventName)
    {
		mProxy.SendFirebaseStat(eventName);
	}
	/**
	 * The Activity is given on each call and need not be the one passed to Init.
	 */
	public static void ShowGdpr(Activity activity, String url, IMrgsProxy.GdprCallback callback)
	{
		mProxy.ShowGdpr(activity, url, callback);
	}
	/**
	 * Writes msg at debug level under TAG.
	 */
	private static void logDebug (String msg)
	{
		Log.d(TAG, msg);
	}
}
