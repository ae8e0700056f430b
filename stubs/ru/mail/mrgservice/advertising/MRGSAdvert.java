// Stand-in for the MRGS SDK's advert: loads answer on the main looper; shown content is a dialog on the service's activity.
package ru.mail.mrgservice.advertising;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import ru.mail.mrgservice.MRGService;

public class MRGSAdvert {
	public interface LoadDelegate {
		void onAdvertisingLoaded();
		void onAdvertisingLoadingError();
	}

	public interface ShowDelegate {
		void onAdvertisingFinished(boolean rewarded);
	}

	private final boolean mVideo;
	private boolean mLoaded;
	private LoadDelegate mLoadDelegate;
	private ShowDelegate mShowDelegate;

	public MRGSAdvert(boolean video) {
		mVideo = video;
	}

	public void setLoadDelegate(LoadDelegate delegate) {
		mLoadDelegate = delegate;
	}

	public void setShowDelegate(ShowDelegate delegate) {
		mShowDelegate = delegate;
	}

	public void loadContent() {
		new Handler(Looper.getMainLooper()).post(() -> {
			mLoaded = true;
			mLoadDelegate.onAdvertisingLoaded();
		});
	}

	public boolean canShowContent() {
		return mLoaded;
	}

	// Shown content is used up. Watching to the end (Done) is rewarded; backing out is not.
	public void showContent() {
		mLoaded = false;
		new AlertDialog.Builder(MRGService.instance().getActivity())
				.setTitle(mVideo ? "Video advert" : "Advert")
				.setPositiveButton("Done", (d, w) -> mShowDelegate.onAdvertisingFinished(true))
				.setOnCancelListener(d -> mShowDelegate.onAdvertisingFinished(false))
				.show();
	}
}
