// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: keeps logged event names in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
	private static final FirebaseAnalytics sInstance = new FirebaseAnalytics();
	public final List<String> events = new ArrayList<String>();

	public static FirebaseAnalytics getInstance(Context context) {
		return sInstance;
	}

	/**
	 * Only records the name; Firebase itself also uploads the event.
	 */
	public void logEvent(String name, Bundle params) {
		events.add(name);
		Log.i("FirebaseAnalytics", "event " + name + " " + params);
	}
}
