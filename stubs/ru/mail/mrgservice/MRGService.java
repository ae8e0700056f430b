// Stand-in for the MRGS SDK's service: keeps its keys, context, activity and started state in memory.
package ru.mail.mrgservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class MRGService {
	public static class MRGServiceNotInitializedException extends Exception {
	}

	private static final String TAG = "MRGService";
	private static final MRGService sInstance = new MRGService();
	static Context sAppContext;
	private Activity mActivity;
	private String mAppId;
	private String mSecret;
	private MRGSServerData.MRGSServerDataDelegate mDelegate;
	public boolean started;

	public static void setAppContext(Context context) {
		sAppContext = context;
	}

	public static MRGService instance() {
		return sInstance;
	}

	public static void service(Activity activity, MRGSServerData.MRGSServerDataDelegate delegate, String appId, String secret) {
		sInstance.mActivity = activity;
		sInstance.mDelegate = delegate;
		sInstance.mAppId = appId;
		sInstance.mSecret = secret;
		Log.i(TAG, "service: app " + appId);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		started = true;
	}

	public void onStop(Activity activity) {
		started = false;
	}

	public void checkIntegration() {
		Log.i(TAG, "checkIntegration: app " + mAppId + ", secret " + (TextUtils.isEmpty(mSecret) ? "missing" : "set")
				+ ", context " + (sAppContext != null ? "set" : "missing"));
	}
}
