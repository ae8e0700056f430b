// Stand-in for the MRGS SDK's showcase, interstitial and fullscreen ads: loads answer on the main looper, opened ads are dialogs.
package ru.mail.mrgservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MRGSAdvertising {
	public enum AdvertisingType { SHOWCASE, INTERSTITIAL, FULLSCREEN }

	public interface LoadDelegate {
		void onLoadComplete(AdvertisingType type, boolean hasAd, List<NativeAppwallBanner> banners);
		void onNoAd(AdvertisingType type);
		void onViewComplete(AdvertisingType type);
		void onVideoComplete(AdvertisingType type);
	}

	private static MRGSAdvertising sLast;
	private final Activity mActivity;
	private final Map<AdvertisingType, LoadDelegate> mDelegates = new EnumMap<>(AdvertisingType.class);
	private final Map<AdvertisingType, Dialog> mOpen = new EnumMap<>(AdvertisingType.class);
	private String mShowcaseTitle;
	private boolean mShowcaseHideStatusBar;
	private boolean mFullscreenHideStatusBar;

	private MRGSAdvertising(Activity activity) {
		mActivity = activity;
	}

	public static MRGSAdvertising createInstance(Activity activity) {
		return sLast = new MRGSAdvertising(activity);
	}

	public static MRGSAdvertising getLastInstance() {
		return sLast;
	}

	public void setShowcaseTitle(String title) {
		mShowcaseTitle = title;
	}

	public void setShowcaseHideStatusBar(boolean hide) {
		mShowcaseHideStatusBar = hide;
	}

	public void setFullscreenHideStatusBar(boolean hide) {
		mFullscreenHideStatusBar = hide;
	}

	public void loadShowcase(LoadDelegate delegate) {
		load(AdvertisingType.SHOWCASE, delegate);
	}

	public void loadInterstitial(LoadDelegate delegate) {
		load(AdvertisingType.INTERSTITIAL, delegate);
	}

	public void loadFullscreen(LoadDelegate delegate) {
		load(AdvertisingType.FULLSCREEN, delegate);
	}

	public void openShowcase() {
		open(AdvertisingType.SHOWCASE, mShowcaseTitle, mShowcaseHideStatusBar);
	}

	public void openInterstitial() {
		open(AdvertisingType.INTERSTITIAL, "Interstitial", false);
	}

	public void openFullscreen() {
		open(AdvertisingType.FULLSCREEN, "Fullscreen", mFullscreenHideStatusBar);
	}

	public void closeShowcase() {
		close(AdvertisingType.SHOWCASE);
	}

	public void closeFullscreen() {
		close(AdvertisingType.FULLSCREEN);
	}

	public void releaseFullscreen() {
		mDelegates.remove(AdvertisingType.FULLSCREEN);
	}

	private void load(AdvertisingType type, LoadDelegate delegate) {
		mDelegates.put(type, delegate);
		// Every load reports an ad with an empty banner list and never calls onNoAd, unlike the
		// SDK, which reports onNoAd when no ad is available.
		new Handler(Looper.getMainLooper()).post(() -> delegate.onLoadComplete(type, true, new ArrayList<NativeAppwallBanner>()));
	}

	// Closing the dialog completes the view.
	private void open(AdvertisingType type, String title, boolean hideStatusBar) {
		// Shows a plain AlertDialog carrying only the title instead of the SDK's ad content, and
		// onVideoComplete is never called here.
		Dialog dialog = new AlertDialog.Builder(mActivity).setTitle(title)
				.setOnDismissListener(d -> {
					mOpen.remove(type);
					mDelegates.get(type).onViewComplete(type);
				})
				.show();
		if (hideStatusBar)
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mOpen.put(type, dialog);
	}

	private void close(AdvertisingType type) {
		if (mOpen.containsKey(type))
			mOpen.get(type).dismiss();
	}
}
