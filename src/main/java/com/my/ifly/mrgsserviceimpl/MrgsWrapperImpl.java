/*
 * Adapts the MRGS SDK, Firebase Analytics and Google Play Services to the IMrgsProxy interface for
 * one host Activity. Init stores the activity and settings, resets every flag and asks for the
 * OpenUDID asynchronously. InitMrgs then runs a one-time setup on the UI thread that starts the
 * MRGS service, billing, push delegates and the ad loaders. Lifecycle calls reach MRGS only after
 * that setup, and mStartCalled carries an OnStart that arrives before it. Ad load results land in
 * flags and state enums, which the Open methods read to show an ad at once or defer it until its
 * load delegate fires.
 */
package com.my.ifly.mrgsserviceimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.ifly.appservicesinterfaces.IMrgsProxy;
import com.my.ifly.appservicesinterfaces.MrgsProxySettings;
import com.my.ifly.appservicesinterfaces.NotificationInfo;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ru.mail.mrgservice.MRGS;
import ru.mail.mrgservice.MRGSAdvertising;
import ru.mail.mrgservice.MRGSAdvertisingFactory;
import ru.mail.mrgservice.MRGSDevice;
import ru.mail.mrgservice.MRGSGDPR;
import ru.mail.mrgservice.MRGSLocalPushService;
import ru.mail.mrgservice.MRGSMap;
import ru.mail.mrgservice.MRGSMetrics;
import ru.mail.mrgservice.MRGSMyComSupportDialog;
import ru.mail.mrgservice.MRGSPushNotification;
import ru.mail.mrgservice.MRGSPushNotificationHandler;
import ru.mail.mrgservice.MRGSPushNotifications;
import ru.mail.mrgservice.MRGSSendFeedbackActivity;
import ru.mail.mrgservice.MRGSServerData;
import ru.mail.mrgservice.MRGSUsers;
import ru.mail.mrgservice.MRGService;
import ru.mail.mrgservice.advertising.MRGSAdvert;
import ru.mail.mrgservice.gc.GCActivity;
import ru.mail.mrgservice.gc.MRGSGameCenter;

public class MrgsWrapperImpl implements IMrgsProxy {
	private static final String TAG = "MrgsWrapperImpl";

	// Keys of the notification developer payload
	private static final String PAYLOAD_MAILID_TAG = "MailId";

	/**
	 * Key under which AddLocalPush stores the caller's raw info string, and the first key the
	 * click handler looks for, so a local push's info comes back unchanged on click.
	 */
	private static final String PAYLOAD_INFO_TAG = "info";

	/**
	 * Request code handed to the Play Services error dialog that CheckPlayServices shows.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9004;

	/**
	 * Agreement version set on the GDPR dialog on every ShowGdpr call.
	 */
	private static final int HAWK_CURRENT_AGREEMENT_VERSION = 3;

	/**
	 * Load state of each MRGSAdvert: None until InitMrgs starts a load, Loading while it runs,
	 * then Loaded or Error from its load delegate. Video stays None if its advert could not be
	 * created.
	 */
	private enum MrgsAdvertisingState
	{
		None,
		Loading,
		Loaded,
		Error
	}
	// MRGS
	private Activity mActivity;
	private MrgsProxySettings	mSettings;
	private Billing mBilling;

	private String  mOpenUDID;
	private String  mMrgsUserId;

	private boolean mInitialized;
	/**
	 * True between OnStart and OnStop or OnDestroy. If it is already true when the InitMrgs
	 * runnable runs, that runnable calls onStart itself and clears it.
	 */
	private boolean mStartCalled;

	/**
	 * Set by the game center new-content delegate and cleared when OpenGameCenter launches its
	 * activity; GetGameCenterHasNewItems reports it.
	 */
	private boolean mHasNewGameCenterEvent;
	private boolean mShowcaseLoaded;
	private boolean mInterstitialLoaded;
	private MrgsAdvertisingState mMrgsAdvertisingLoaded;
	private MrgsAdvertisingState mMrgsVideoAdvertisingLoaded;

	/**
	 * Set when OpenShowcase or OpenNewShowcase runs before its content has loaded; the matching
	 * load delegate opens the content and clears the flag.
	 */
	private boolean mWantShowcaseAfterLoad;
	private boolean mWantInterstitialAfterLoad;

	/**
	 * Callback waiting for a load still in progress. Only one is kept, so a second open call
	 * during Loading replaces the first; the load delegate takes it and clears it.
	 */
	private IMrgsProxy.MrgsWrapperAdvertisingCallback mMrgsAdvertisingCallback;
	private IMrgsProxy.MrgsWrapperAdvertisingCallback mMrgsVideoAdvertisingCallback;

	/**
	 * Placeholder with id -1, null texts and time 0 until the first click. Each click replaces it,
	 * and GetClickedNotification does not clear it, so the last click keeps being reported.
	 */
	private NotificationInfo mClickedNotification = new NotificationInfo(-1,null,null,null,false,0);
	/**
	 * Stays null when no Google API key is configured; SendFirebaseStat checks this before
	 * logging.
	 */
	private FirebaseAnalytics mFirebaseAnalytics = null;

	/**
	 * Static, so every instance shares it and the static showMrgsVideoAdvertising can reach it;
	 * InitMrgsInternal overwrites it on each successful setup.
	 */
	private static MRGSAdvert mMrgsVideoAdvertising;

	/**
	 * Static delegate passed to MRGService.service; it only logs the server data and promo banners
	 * it receives.
	 */
	private static MRGSServerData.MRGSServerDataDelegate mMrgsServerDataHandler = new MRGSServerData.MRGSServerDataDelegate() {
		@Override
		public void loadServerDataDidFinished(MRGSMap data) {
			logDebug("loadServerDataDidFinished: " + data);
		}

		@Override
		public void loadPromoBannersDidFinished(MRGSMap data) {
			logDebug("loadPromoBannersDidFinished: " + data);
		}
	};

	/**
	 * Group clicks are only logged; unlike single clicks they do not update mClickedNotification.
	 */
	private MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate mMrgsNotifyGroupHandler = new MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate()
	{
		@Override
		public void clickOnNotificationGroup(int groupId, List<Integer> idList, boolean isLocal) {
			logDebug("Notify.clickOnNotificationGroup(): groupId="+groupId+", isLocal="+isLocal);
		};
	};

	/**
	 * Registered for both remote pushes and local pushes in InitMrgsInternal, so clicks from
	 * either source end up in mClickedNotification.
	 */
	private MRGSPushNotificationHandler.MRGSPushNotificationExDelegate mMrgsNotifyHandler = new MRGSPushNotificationHandler.MRGSPushNotificationExDelegate()
	{
		@Override
		public void clickOnNotification(int messageId, String title, String message, MRGSMap info, boolean isLocal)
		{
			logDebug("Notify.clickOnNotification(): id="+messageId+", title="+title+", msg="+message+", isLocal="+isLocal+", payload="+info);


			// The info key wins over the MailId key; with neither key present the stored info is
			// an empty string.
			String raw_info = "";
			if( info.containsKey( PAYLOAD_INFO_TAG ) )
			{
				// The cast assumes the payload stored a String under this key, as AddLocalPush
				// does.
				raw_info = (String) info.objectForKey( PAYLOAD_INFO_TAG );
			}
			else if(info.containsKey( PAYLOAD_MAILID_TAG ) )
			{
				// Wraps the MailId value, unquoted, into a one-field JSON object, e.g. a value of
				// 42 gives {"MailId":42}.
				raw_info = "{\"" + PAYLOAD_MAILID_TAG + "\":" + info.objectForKey( PAYLOAD_MAILID_TAG ) + "}";
			}
			// Records the click time in Unix seconds from MRGS.timeUnix.
			mClickedNotification = new NotificationInfo(messageId,title,message,raw_info,isLocal,MRGS.timeUnix());
		}
		@Override
		public void receivedNotification(int messageId, String title, String message, MRGSMap info, boolean isLocal)
		{
			logDebug("Notify.receivedNotification(): id="+messageId+", title="+title+", msg="+message+", isLocal="+isLocal+", payload="+info);
		}
	};


	@Override
	public boolean IsPrefferedImplementation() {
		return true;
	}
	
	@Override
	public void ShowGdpr(Activity activity, String gdpr_url, final GdprCallback callback) {
		logDebug("try to show GDPR...");

		MRGSGDPR mrgsGdpr = MRGSGDPR.MRGSGDPRFactory.getMRGSGDPR();

		String deviceLang = MRGSDevice.instance().getLanguage();

		// Keeps only the first two characters, e.g. a five-character value such as "en-US" becomes
		// "en"; values of two characters or fewer pass through unchanged.
		if( deviceLang.length() > 2 )
			deviceLang = deviceLang.substring(0,2);

		mrgsGdpr.setLocalizationLanguage(deviceLang);
		mrgsGdpr.onlyEU(false);
		mrgsGdpr.setAgreementVersion(HAWK_CURRENT_AGREEMENT_VERSION);

		// Maps acceptance to true and a display error to false; the changed flag from the
		// acceptance callback is ignored.
		mrgsGdpr.setDelegate( new MRGSGDPR.MRGSGDPRDelegate(){
			@Override
			public void userHasAcceptedGDPR(boolean changed) {
				callback.OnGdprResult(true);
			}

			@Override
			public void errorShowingAgreement() {
				callback.OnGdprResult(false);
			}
		});

		mrgsGdpr.showDefaultAgreementAtActivity(activity, gdpr_url);
	}

	@Override
	public void Init(Activity activity, MrgsProxySettings settings)
	{
		// Must run before any other method, since nearly all of them use mActivity. Resetting
		// mInitialized here lets a later InitMrgs run its setup again.
		mActivity = activity;
		mSettings = settings;

		mMrgsUserId = null;
		mShowcaseLoaded = false;
		mInterstitialLoaded = false;
		mMrgsVideoAdvertisingLoaded = mMrgsAdvertisingLoaded = MrgsAdvertisingState.None;
		mWantShowcaseAfterLoad = false;
		mWantInterstitialAfterLoad = false;

		mMrgsAdvertisingCallback = null;
		mMrgsVideoAdvertisingCallback = null;

		mInitialized = false;
		mStartCalled = false;
		
		// The application context is handed to MRGService first; the OpenUDID request that follows
		// goes through the MRGS device API.
		MRGService.setAppContext( mActivity.getApplicationContext() );

		// Asynchronous: GetOpenUDID returns null until this callback has run.
		MRGSDevice.instance().getOpenUDID(new MRGSDevice.CallbackOpenUDID()
		{
			@Override
			public void result(String openUDID)
			{
				mOpenUDID = openUDID;
			}
		});

		logDebug("INIT");
	}

	@Override
	public void OnResume()
	{
		// mBilling is null before InitMrgs succeeds and after OnDestroy, so both lifecycle
		// forwards check it.
		if( null != mBilling )
		{
			mBilling.OnResume();
		}
	}
	
	@Override
	public void OnPause()
	{
		if( null != mBilling )
		{
			mBilling.OnPause();
		}
	}

	@Override
	public void OnDestroy()
	{
		// Releases billing and drops the reference; GetBilling returns null afterwards.
		mStartCalled = false;
		if( null != mBilling )
		{
			mBilling.OnRelease();
			mBilling = null;
		}
	}

	@Override
	public void OnStart()
	{
		// The result is ignored. On an unrecoverable Play Services error the check finishes the
		// activity, but the code below still runs.
		CheckPlayServices();
		mStartCalled = true;
		// Before setup has run only the flag is recorded; the InitMrgs runnable replays onStart.
		if( mInitialized )
		{
			MRGService.instance().onStart( mActivity );
		}
	}
	
	@Override
	public void OnStop()
	{
		mStartCalled = false;
		if( mInitialized )
		{
			MRGService.instance().onStop( mActivity );

			// Closes any showcase or fullscreen ad still open when the activity stops.
			MRGSAdvertising.getLastInstance().closeShowcase();
			MRGSAdvertising.getLastInstance().closeFullscreen();
		}
	}

	@Override
	public IBilling GetBilling()
	{
		return mBilling;
	}

	@Override
	public void InitMrgs(
			final String projectKey,
			final String parentPublicKey,
			final BillingCallbacks callbacks)
	{
		mActivity.runOnUiThread(
			new Runnable() {
				public void run() {
				// Makes setup one-shot per Init call; repeated InitMrgs calls do nothing.
				if( !mInitialized )
				{
					// Set before the try, so if MRGService reports it is not initialized, setup is
					// not retried and billing stays null.
					mInitialized = true;
					try
					{
						InitMrgsInternal( projectKey, parentPublicKey );
						// Reached only if InitMrgsInternal returned normally.
						mBilling = new Billing( mActivity, callbacks );
					}
					catch(MRGService.MRGServiceNotInitializedException e)
					{
						logError(e.toString());
					}
					// onStart was requested before initialization finished
					if (mStartCalled)
					{
						mStartCalled = false;
						MRGService.instance().onStart(mActivity);
					}
				}
				}});
	}

	@Override
	public void CheckIntegration()
	{
		mActivity.runOnUiThread(
			new Runnable() {
				public void run() {
					MRGService.instance().checkIntegration();
				}});
	}

	@Override
	public boolean GetGameCenterHasNewItems()
	{
		return mHasNewGameCenterEvent;
	}

	@Override
	public void OpenGameCenter()
	{
		mActivity.runOnUiThread(
			new Runnable() {
				public void run() {
				mHasNewGameCenterEvent = false;
				Intent intent = new Intent(mActivity, GCActivity.class);
				mActivity.startActivity(intent);
				}});
	}

	@Override
	public void MarkAsCheater(final int gain, final int loss, final String comment)
	{
		mActivity.runOnUiThread(
			new Runnable() {
				public void run() {
				MRGSUsers.instance().markUserAsCheater(gain, loss, comment);
				}});
	}

	@Override
	public void OpenFeedback()
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				new MRGSSendFeedbackActivity().open();
			}
		});
	}

	@Override
	public void OpenShowcase()
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				// Opens at once if the showcase has loaded; otherwise the loadShowcase delegate
				// opens it when loading completes.
				if (mShowcaseLoaded)
				{
					logDebug("OpenShowcase(): loaded, open");
					MRGSAdvertising.getLastInstance().openShowcase();
				}
				else
				{
					logDebug("OpenShowcase(): stil loading, shedule open");
					mWantShowcaseAfterLoad = true;
				}
			}
		});
	}

	@Override
	public void OpenNewShowcase()
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				// Same deferral as OpenShowcase, driven by the interstitial flag and the
				// loadInterstitial delegate.
				if (mInterstitialLoaded)
				{
					logDebug("OpenNewShowcase(): loaded, open");
					MRGSAdvertising.getLastInstance().openInterstitial();
				}
				else
				{
					logDebug("OpenNewShowcase(): stil loading, shedule open");
					mWantInterstitialAfterLoad = true;
				}
			}
		});
	}
	
	@Override
	public boolean IsShowcaseLoaded()
	{
		return mShowcaseLoaded;
	}

	@Override
	public boolean IsNewShowcaseLoaded()
	{
		return mInterstitialLoaded;
	}

	@Override
	public boolean isMrgsAdvertisingLoaded() {
		// None, Loading and Error all report false.
		return mMrgsAdvertisingLoaded == MrgsAdvertisingState.Loaded;
	}

	@Override
	public boolean CanShowMrgsAdvertising() {
		// Any exception from the factory or the query is logged and reported as false.
		try {
			MRGSAdvert mrgsAdvertising = MRGSAdvertisingFactory.getMRGSAdvertising();
			return mrgsAdvertising.canShowContent();
		} catch (Exception e) {
			logError(e.toString());
		}
		return false;
	}

	@Override
	public boolean isMrgsVideoAdvertisingLoaded() {
		return mMrgsVideoAdvertisingLoaded == MrgsAdvertisingState.Loaded;
	}

	@Override
	public boolean CanShowMrgsVideoAdvertising() {
		// False when createMRGSAdvertising returned null.
		return mMrgsVideoAdvertising != null && mMrgsVideoAdvertising.canShowContent();
	}

	@Override
	public void OpenFullscreen()
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				// Loads a fresh fullscreen ad on each call and opens it from onLoadComplete;
				// onViewComplete releases it once it is closed. onNoAd only logs, so nothing is
				// shown.
				MRGSAdvertising.getLastInstance().loadFullscreen(new MRGSAdvertising.LoadDelegate()
				{
					@Override
					public void onLoadComplete(MRGSAdvertising.AdvertisingType i, boolean b, List<NativeAppwallBanner> list)
					{
						logDebug("OpenFullscreen(): loaded");
						MRGSAdvertising.getLastInstance().openFullscreen();
					}

					@Override
					public void onNoAd(MRGSAdvertising.AdvertisingType i)
					{
						logDebug("OpenFullscreen(): loaded, NOADS");
					}

					@Override
					public void onViewComplete(MRGSAdvertising.AdvertisingType i)
					{
						logDebug("OpenFullscreen(): closed");
						MRGSAdvertising.getLastInstance().releaseFullscreen();
					}

					@Override
					public void onVideoComplete(MRGSAdvertising.AdvertisingType i)
					{
						logDebug("OpenFullscreen(): video completed");
					}
				});
			}
		});
	}

	@Override
	public void OpenMrgsAdvertising(final IMrgsProxy.MrgsWrapperAdvertisingCallback callback)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				// Loaded shows the ad now; Loading parks the callback for the load delegate; Error
				// and None drop it without ever calling it.
				if (mMrgsAdvertisingLoaded == MrgsAdvertisingState.Loaded) {
					// Clears any parked callback so the load delegate cannot show a stale one
					// later.
					mMrgsAdvertisingCallback = null;
					showMrgsAdvertising(callback);
				} else if (mMrgsAdvertisingLoaded == MrgsAdvertisingState.Loading) {
					logDebug("MRGS advertising is loading...");
					mMrgsAdvertisingCallback = callback;
				} else if (mMrgsAdvertisingLoaded == MrgsAdvertisingState.Error) {
					mMrgsAdvertisingCallback = null;
					logDebug("Can't show MRGS advertising: Load error");
				} else {
					mMrgsAdvertisingCallback = null;
					logDebug("Can't show MRGS advertising: Not initialized");
				}
			}
		});
	}

	@Override
	public void OpenMrgsVideoAdvertising(final IMrgsProxy.MrgsWrapperAdvertisingCallback callback)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				if (mMrgsVideoAdvertisingLoaded == MrgsAdvertisingState.Loaded) {
					mMrgsVideoAdvertisingCallback = null;
					showMrgsVideoAdvertising(callback);
				} else if (mMrgsVideoAdvertisingLoaded == MrgsAdvertisingState.Loading) {
					logDebug("MRGS advertising is loading...");
					mMrgsVideoAdvertisingCallback = callback;
				} else if (mMrgsVideoAdvertisingLoaded == MrgsAdvertisingState.Error) {
					mMrgsVideoAdvertisingCallback = null;
					logDebug("Can't show MRGS video advertising: Load error");
				} else {
					mMrgsVideoAdvertisingCallback = null;
					logDebug("Can't show MRGS video advertising: Not initialized");
				}
			}
		});
	}

	@Override
	public void SendGAEvent(final String category, final String action, final String label, final long value) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				logDebug("SendGAEvent: not implemented");
			}
		});
	}
	
	@Override
	public void SendGAScreen(final String screenName) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				logDebug("SendGAScreen: not implemented");
			}
		});
	}
	
	@Override
	public void SendGASocEvent(final String network, final String action, final String target) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				logDebug("SendGASocEvent: not implemented");
			}
		});
	}
	
	@Override
	public void SendGATimings(final String category, final long intervalMillis, final String name, final String label) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				logDebug("SendGATimings: not implemented");
			}
		});
	}
	
	@Override
	public void AddMetric0(final int aMetricId)
	{
		// Like the other metric calls, this is posted to the UI thread and returns before the
		// metric is recorded.
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				MRGSMetrics.addMetric(aMetricId);
			}
		});
	}

	@Override
	public void AddMetric1(final int aMetricId, final int aValue)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				MRGSMetrics.addMetric(aMetricId, aValue);
			}
		});
	}

	@Override
	public void AddMetric2(final int aMetricId, final int aValue, final int aLevel)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				MRGSMetrics.addMetric(aMetricId, aValue, aLevel);
			}
		});
	}


	@Override
	public void AddMetric3(final int aMetricId,
			final int aValue,
			final int aLevel,
			final int aObjectId)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				MRGSMetrics.addMetric(aMetricId, aValue, aLevel, aObjectId);
			}
		});
	}
	
	@Override
	public String GetMrgsUserId()
	{
		return mMrgsUserId;
	}

	@Override
	public String GetOpenUDID()
	{
		return mOpenUDID;
	}

	@Override
	public void registerNewUser(String userId)
	{
		// Stored on the calling thread, so GetMrgsUserId returns the new id before the posted
		// registration has run.
		mMrgsUserId = userId;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {

				logDebug("Try register MRGS users userID=" + mMrgsUserId);
				MRGSUsers.instance().setUserId(mMrgsUserId);
				// Login success is judged only by MRGS having a current user after setUserId.
				if( null != MRGSUsers.instance().getCurrentUser() )
				{
					logDebug("MRGSUsers.instance().getCurrentUser() not null, login SUCCESS");
				}
				else
				{
					logError("MRGSUsers.instance().getCurrentUser() not null, login FAILED");
				}
			}
		});
	}
	
	@Override
	public void AddLocalPush( int pushId, String message, long delaySeconds, String rawInfo )
	{
		// Computed on the caller's thread in Unix seconds, so the delay counts from the call, e.g.
		// now 1000 plus delay 60 fires at 1060. The Date multiplies by 1000 to get milliseconds
		// and is used only in the log.
		final long fireTime = MRGS.timeUnix() + delaySeconds;
		final Date logDate = new Date( 1000L * fireTime);

		final MRGSMap payloadMap = new MRGSMap();
		payloadMap.addObject(PAYLOAD_INFO_TAG, rawInfo );

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Runs on the UI thread using the message and id captured from the call.
				final MRGSPushNotification pushNotification = MRGSPushNotification.create(message, pushId, fireTime);
				pushNotification.setDeveloperPayload( payloadMap );
				logDebug("Schedule local push at time: "+logDate+", uts="+pushNotification.getUnixTimeStamp()+", msg="+message);
				MRGSLocalPushService.addLocalPush(pushNotification);
			}
		});
	}
	
	@Override
	public void RemoveAllLocalPush()
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				logDebug("Clear all push notifications");
				// Removes each scheduled push by its id; the cast assumes every element is an
				// MRGSPushNotification.
				List<Object> allLocalPushes = MRGSLocalPushService.getAllLocalPushes();
				Iterator localPushIterator = allLocalPushes.iterator();
				while (localPushIterator.hasNext()) {
					MRGSPushNotification localPush = (MRGSPushNotification) localPushIterator.next();
					MRGSLocalPushService.removeLocalPush(localPush.getId());
				}
			}
		});
	}
	
	@Override
	public void RemoveLocalPush(int messageId)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				logDebug("Remove push notification with id: "+messageId);
				MRGSLocalPushService.removeLocalPush(messageId);
			}
		});
	}
	
	@Override
	public NotificationInfo GetClickedNotification()
	{
		return mClickedNotification;
	}
	
	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	public void ShowSupportDialog(final String fSecretKey, final String fErrorTitle, final String fErrorMessage, final String fErrorButton, final String fCategory)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				MRGSMyComSupportDialog dialog = new MRGSMyComSupportDialog( mActivity, fSecretKey, false );

				dialog.setErrorMessage(fErrorMessage);
				dialog.setErrorTitle(fErrorTitle);
				dialog.setErrorButton(fErrorButton);

				// The listener below only logs when the dialog closes.
				dialog.setFullscreen(true);
				dialog.setListener(new MRGSMyComSupportDialog.MyComListener()
				{
					@Override
					public boolean onMyComSupportError(Exception e)
					{
						return false;
					}

					@Override
					public void onMyComSupportClose()
					{
						logDebug("Support dialog closed");
					}
				});

				// The category is set only when it is non-null and non-empty; otherwise the dialog
				// keeps its default.
				if( null != fCategory && !fCategory.isEmpty() )
				{
					dialog.setCategory( fCategory );
				}

				dialog.show();
			}
		});
	}

	@Override
	public String GetCountry()
	{
		// Uses the JVM default locale, not the MRGS device language that ShowGdpr reads.
		return Locale.getDefault().getCountry();
	}

	@Override
	public void SendFirebaseStat(String eventId)
	{
		if( null == mFirebaseAnalytics )
		{
			logDebug("Can't send stat '"+eventId+"' : FirebaseAnalytics Disabled");
			return;
		}
		logDebug("Send Firebase Analytics stat '"+eventId+"'");
		// The event is sent with an empty parameter bundle.
		Bundle params = new Bundle();

		mFirebaseAnalytics.logEvent(eventId, params);
	}

	private void InitMrgsInternal( String mailruKey, String myComSecretKey )
			throws MRGService.MRGServiceNotInitializedException
	{
		// Runs first so Firebase is set up even if MRGService.service throws below; with an empty
		// API key Firebase is skipped.
		InitFirebaseInternal();

		// If this throws, none of the later setup runs: no ad loading, no push delegates and no
		// game center delegate.
		MRGService.service( mActivity, mMrgsServerDataHandler, mailruKey, myComSecretKey);

		MRGSAdvertising mrgsAdvertising = MRGSAdvertising.createInstance( mActivity );
		mrgsAdvertising.setShowcaseTitle(mActivity.getString(R.string.more_games));

		mrgsAdvertising.setShowcaseHideStatusBar(true);

		mrgsAdvertising.setFullscreenHideStatusBar(true);

		// The same handler serves remote and local pushes so both kinds of click update
		// mClickedNotification.
		MRGSPushNotifications.getInstance().initPushNotifications(mMrgsNotifyHandler);
		
		MRGSLocalPushService.setDelegateEx( mMrgsNotifyHandler );
		MRGSLocalPushService.setGroupDelegate( mMrgsNotifyGroupHandler );


		// The load delegate is installed before loadContent, so a completed load always updates
		// mMrgsAdvertisingLoaded.
		MRGSAdvertisingFactory.getMRGSAdvertising().setLoadDelegate(new MRGSAdvert.LoadDelegate() {
			@Override
			public void onAdvertisingLoaded() {
				logDebug("MRGS advertising loaded");
				mMrgsAdvertisingLoaded = MrgsAdvertisingState.Loaded;
				if (mMrgsAdvertisingCallback != null) {
					// Copies and clears the parked callback before showing, so it is handed on
					// only once.
					MrgsWrapperAdvertisingCallback callback = mMrgsAdvertisingCallback;
					mMrgsAdvertisingCallback = null;
					showMrgsAdvertising(callback);
				}
			}

			@Override
			public void onAdvertisingLoadingError() {
				logDebug("Can't load MRGS advertising: Error");
				mMrgsAdvertisingLoaded = MrgsAdvertisingState.Error;
			}
		});
		logDebug("Loading MRGS advertising...");
		// The state is set to Loading before the load starts, so an open call made in between
		// parks its callback instead of being dropped.
		mMrgsAdvertisingLoaded = MrgsAdvertisingState.Loading;
		MRGSAdvertisingFactory.getMRGSAdvertising().loadContent();

		MRGSAdvertising.getLastInstance().loadInterstitial(new MRGSAdvertising.LoadDelegate()
		{
			@Override
			public void onLoadComplete(MRGSAdvertising.AdvertisingType type, boolean hasAd, List<NativeAppwallBanner> nativeBannersList)
			{
				logDebug("loadInterstitial(): loaded");
				// Set only on a completed load; onNoAd leaves it false, so OpenNewShowcase keeps
				// deferring and sets the want flag.
				mInterstitialLoaded = true;
				if( mWantInterstitialAfterLoad )
				{
					logDebug("loadInterstitial(): want open interstitial flag, open");
					mWantInterstitialAfterLoad = false;
					MRGSAdvertising.getLastInstance().openInterstitial();
				}
			}
			@Override
			public void onNoAd(MRGSAdvertising.AdvertisingType advertisingType)
			{
				logDebug("loadInterstitial(): loaded, NOADS");
			}
			@Override
			public void onViewComplete(MRGSAdvertising.AdvertisingType advertisingType) {}
			@Override
			public void onVideoComplete(MRGSAdvertising.AdvertisingType advertisingType) {}
		});

		MRGSAdvertising.getLastInstance().loadShowcase(new MRGSAdvertising.LoadDelegate()
		{
			@Override
			public void onLoadComplete(MRGSAdvertising.AdvertisingType type, boolean hasAd, List<NativeAppwallBanner> nativeBannersList)
			{
				logDebug("loadShowcase(): loaded");
				// As with the interstitial, a no-ad result leaves the showcase unloaded, and a
				// pending open request stays pending.
				mShowcaseLoaded = true;
				if( mWantShowcaseAfterLoad )
				{
					logDebug("loadShowcase(): want open showcase flag, open");
					mWantShowcaseAfterLoad = false;
					MRGSAdvertising.getLastInstance().openShowcase();
				}
			}
			@Override
			public void onNoAd(MRGSAdvertising.AdvertisingType advertisingType)
			{
				logDebug("loadShowcase(): loaded, NOADS");
			}
			@Override
			public void onViewComplete(MRGSAdvertising.AdvertisingType advertisingType) {}
			@Override
			public void onVideoComplete(MRGSAdvertising.AdvertisingType advertisingType) {}
		});


		// May return null; then no load starts, the video state stays None and video open requests
		// are dropped.
		mMrgsVideoAdvertising = MRGSAdvertisingFactory.createMRGSAdvertising(true);
		if (mMrgsVideoAdvertising != null) {
			mMrgsVideoAdvertising.setLoadDelegate(new MRGSAdvert.LoadDelegate() {
				@Override
				public void onAdvertisingLoaded() {
					logDebug("MRGS video advertising loaded");
					mMrgsVideoAdvertisingLoaded = MrgsAdvertisingState.Loaded;
					if (mMrgsVideoAdvertisingCallback != null) {
						MrgsWrapperAdvertisingCallback callback = mMrgsVideoAdvertisingCallback;
						mMrgsVideoAdvertisingCallback = null;
						showMrgsVideoAdvertising(callback);
					}
				}

				@Override
				public void onAdvertisingLoadingError() {
					logDebug("Can't load MRGS video advertising: Error");
					mMrgsVideoAdvertisingLoaded = MrgsAdvertisingState.Error;
				}
			});
			logDebug("Loading MRGS video advertising...");
			mMrgsVideoAdvertisingLoaded = MrgsAdvertisingState.Loading;
			mMrgsVideoAdvertising.loadContent();
		}

		// The game center delegate only raises mHasNewGameCenterEvent.
		MRGSGameCenter.getInstance().setNewContentDelegate(new MRGSGameCenter.MRGSGameCenterNewContentDelegate(){
			@Override
			public void onNewGCContent() {
				mHasNewGameCenterEvent = true;
			}

		});
	}

	private void InitFirebaseInternal()
	{
		// An empty API key disables Firebase and leaves mFirebaseAnalytics null.
		if( mSettings.GoogleApiKey.isEmpty() )
		{
			logDebug("Firebase not initialised: google_api_key is Empty");
			return;
		}

		FirebaseOptions options = new FirebaseOptions.Builder()
				.setApiKey(mSettings.GoogleApiKey)
				.setApplicationId(mSettings.GoogleAppId)
				.setDatabaseUrl(mSettings.FireBaseDatabaseUrl)
				.setGcmSenderId(mSettings.GcmDefaultSenderId)
				.setStorageBucket(mSettings.GoogleStorageBucket)
				.build();

		// Creates a named Firebase app. Firebase rejects a second app with the same name, and Init
		// resets the mInitialized guard, so after Init runs again the existing app is kept.
		try
		{
			FirebaseApp.initializeApp(mActivity.getApplicationContext(), options, "FirebaseSkystrike");
		}
		catch(IllegalStateException e)
		{
			logDebug("Firebase app already initialised: " + e.getMessage());
		}

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
	}

	/**
	 * Static and stateless apart from the factory's advert. Nothing happens, and the callback is
	 * never called, when the advert cannot show content or an exception is thrown. Otherwise
	 * OnAdvertisingOpen fires before showContent and OnAdvertisingFinished fires from the show
	 * delegate; the rewarded flag is only logged.
	 */
	private static void showMrgsAdvertising(final IMrgsProxy.MrgsWrapperAdvertisingCallback callback) {
		try {
			MRGSAdvert mrgsAdvertising = MRGSAdvertisingFactory.getMRGSAdvertising();
			if (mrgsAdvertising.canShowContent()) {
				mrgsAdvertising.setShowDelegate(new MRGSAdvert.ShowDelegate() {
					@Override
					public void onAdvertisingFinished(boolean rewarded) {
						logDebug("MRGS advertising is finished with result " + rewarded);
						callback.OnAdvertisingFinished();
					}
				});
				logDebug("Show MRGS advertising...");
				callback.OnAdvertisingOpen();
				mrgsAdvertising.showContent();
			}
		} catch (Exception e) {
			logError(e.toString());
		}
	}

	/**
	 * Same flow as showMrgsAdvertising for the shared static video advert, without the exception
	 * guard; a null or not-ready advert means the callback is never called.
	 */
	private static void showMrgsVideoAdvertising(final IMrgsProxy.MrgsWrapperAdvertisingCallback callback) {
		if (mMrgsVideoAdvertising != null && mMrgsVideoAdvertising.canShowContent()) {
			mMrgsVideoAdvertising.setShowDelegate(new MRGSAdvert.ShowDelegate() {
				@Override
				public void onAdvertisingFinished(boolean rewarded) {
					logDebug("MRGS video advertising is finished with skipped " + rewarded);
					callback.OnAdvertisingFinished();
				}
			});
			logDebug("Show MRGS video advertising...");
			callback.OnAdvertisingOpen();
			mMrgsVideoAdvertising.showContent();
		}
	}

	/**
	 * Returns true only when Play Services reports SUCCESS. A user-recoverable error shows the
	 * Play Services error dialog; any other error finishes the activity. Both failure cases return
	 * false.
	 */
	private boolean CheckPlayServices() {
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		if (result != ConnectionResult.SUCCESS)
		{
			if (GooglePlayServicesUtil.isUserRecoverableError(result))
			{
				GooglePlayServicesUtil.getErrorDialog(result, mActivity,PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			else
			{
				logDebug("This device is not supported.");
				mActivity.finish();
			}
			return false;
		}
		return true;
	}

	// ///////////////////////////////////
	// Common methods
	// ///////////////////////////////////

	private void showToast(final String message) {
		// Does nothing when no activity is set; otherwise the toast is posted to the UI thread.
		if( null != mActivity )
		{
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText( mActivity, message, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	private static void logDebug(String msg)
	{
		Log.d(TAG, msg);
	}
	
	private static void logError(String msg)
	{
		Log.e(TAG, msg);
	}


}
