// Stand-in for the MRGS SDK's GDPR agreement: a dialog whose accept button reports to the delegate.
package ru.mail.mrgservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class MRGSGDPR {
	public interface MRGSGDPRDelegate {
		void userHasAcceptedGDPR(boolean changed);
		void errorShowingAgreement();
	}

	public static class MRGSGDPRFactory {
		public static MRGSGDPR getMRGSGDPR() {
			return new MRGSGDPR();
		}
	}

	private static int sAcceptedVersion;
	private String mLanguage;
	private boolean mOnlyEU;
	private int mVersion;
	private MRGSGDPRDelegate mDelegate;

	public void setLocalizationLanguage(String language) {
		mLanguage = language;
	}

	public void onlyEU(boolean onlyEU) {
		mOnlyEU = onlyEU;
	}

	public void setAgreementVersion(int version) {
		mVersion = version;
	}

	public void setDelegate(MRGSGDPRDelegate delegate) {
		mDelegate = delegate;
	}

	// An agreement without an address cannot be shown.
	public void showDefaultAgreementAtActivity(Activity activity, String url) {
		if (TextUtils.isEmpty(url)) {
			mDelegate.errorShowingAgreement();
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("Agreement v" + mVersion + " (" + mLanguage + (mOnlyEU ? ", EU only)" : ")"))
				.setMessage(url)
				.setCancelable(false)
				.setPositiveButton("Accept", (d, w) -> {
					mDelegate.userHasAcceptedGDPR(sAcceptedVersion != mVersion);
					sAcceptedVersion = mVersion;
				})
				.show();
	}
}
