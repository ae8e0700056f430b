// Stand-in for the MRGS SDK's billing: nothing is paid unless recordPayment says so; answers through its delegate.
package ru.mail.mrgservice;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MRGSBilling {
	public interface Delegate {
		void loadProductsDidFinished(List<String> ids);
		void purchaseComplete(String id, String payload);
		void purchaseFail(String id, String reason);
		void restoreDidFinished(List<String> ids);
	}

	private static final MRGSBilling sInstance = new MRGSBilling();
	private final Set<String> mPaid = new LinkedHashSet<String>();
	private Delegate mDelegate;

	public static MRGSBilling instance() {
		return sInstance;
	}

	public void setDelegate(Delegate delegate) {
		mDelegate = delegate;
	}

	public void loadProducts(List<String> ids) {
		mDelegate.loadProductsDidFinished(new ArrayList<String>(ids));
	}

	public void buyItem(String id, String payload) {
		Log.i("MRGSBilling", "buy " + id + " payload " + payload);
		if (mPaid.contains(id))
			mDelegate.purchaseComplete(id, payload);
		else
			mDelegate.purchaseFail(id, "Not paid");
	}

	public void restoreTransaction() {
		mDelegate.restoreDidFinished(new ArrayList<String>(mPaid));
	}

	// Used only by tests: records that the user paid for id.
	public void recordPayment(String id) {
		mPaid.add(id);
	}
}
