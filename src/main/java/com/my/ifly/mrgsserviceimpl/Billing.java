/*
 * Connects IMrgsProxy.IBilling to MRGSBilling: requests go straight through, and the constructor
 * makes this object MRGSBilling's delegate. Each delegate answer is wrapped in a Runnable and
 * handed to report. report moves it to the UI thread and there runs it, holds it while paused, or
 * drops it once released. The flags and mHeld are read and changed without locks, so OnPause,
 * OnResume and OnRelease belong on the UI thread too.
 */
package com.my.ifly.mrgsserviceimpl;

import android.app.Activity;

import com.my.ifly.appservicesinterfaces.IMrgsProxy;

import java.util.ArrayList;
import java.util.List;

import ru.mail.mrgservice.MRGSBilling;

/**
 * Bridges IMrgsProxy.IBilling to MRGSBilling. Results are reported on the UI thread; those that
 * arrive while the activity is paused are held until OnResume, and dropped after OnRelease.
 */
public class Billing implements IMrgsProxy.IBilling, MRGSBilling.Delegate
{
	private final Activity mActivity;
	private final IMrgsProxy.BillingCallbacks mCallbacks;
	private final List<Runnable> mHeld = new ArrayList<Runnable>();
	private boolean mPaused;
	private boolean mReleased;

	public Billing(Activity activity, IMrgsProxy.BillingCallbacks callbacks)
	{
		mActivity = activity;
		mCallbacks = callbacks;
		MRGSBilling.instance().setDelegate(this);
	}

	public void OnResume()
	{
		mPaused = false;
		// Held results run in arrival order before the list is cleared.
		for (Runnable r : mHeld)
			r.run();
		mHeld.clear();
	}

	public void OnPause()
	{
		mPaused = true;
	}

	public void OnRelease()
	{
		// From here on report drops every result, queued or new, and the held ones never run.
		mReleased = true;
		mHeld.clear();
	}

	@Override
	public void LoadListWrapper(ArrayList<String> ids)
	{
		MRGSBilling.instance().loadProducts(ids);
	}

	@Override
	public void BuyProductWrapper(String id, String payload)
	{
		MRGSBilling.instance().buyItem(id, payload);
	}

	@Override
	public void RestoreTransactionsWrapper()
	{
		MRGSBilling.instance().restoreTransaction();
	}

	@Override
	public void loadProductsDidFinished(final List<String> ids)
	{
		report(new Runnable() {
			public void run() {
				// An empty list is a failure with reason No products; any id makes it a success.
				mCallbacks.OnProductsLoaded(!ids.isEmpty(), ids.isEmpty() ? "No products" : null);
			}
		});
	}

	@Override
	public void purchaseComplete(String id, String payload)
	{
		reportBuy(true, null);
	}

	@Override
	public void purchaseFail(String id, String reason)
	{
		reportBuy(false, reason);
	}

	@Override
	public void restoreDidFinished(List<String> ids)
	{
		// Each restored product counts as a completed purchase.
		if (ids.isEmpty())
			reportBuy(false, "Nothing to restore");
		// For example, restoring two ids gives two successful purchase answers, and restoring none
		// gives one failure.
		for (String id : ids)
			reportBuy(true, null);
	}

	private void reportBuy(final boolean success, final String reason)
	{
		report(new Runnable() {
			public void run() {
				mCallbacks.OnProductBuyCompleted(success, reason);
			}
		});
	}

	private void report(final Runnable result)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Both flags are checked when the post runs, not when it is made, so a result
				// posted before OnRelease but run after it is dropped.
				if (mReleased)
					return;
				if (mPaused)
					mHeld.add(result);
				else
					result.run();
			}
		});
	}
}
