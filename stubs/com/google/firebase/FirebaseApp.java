// Stand-in for com.google.firebase.FirebaseApp: keeps the named apps and their options in memory; a name is taken once.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
	public static final Map<String, FirebaseApp> apps = new HashMap<String, FirebaseApp>();
	public final FirebaseOptions options;

	private FirebaseApp(FirebaseOptions options) {
		this.options = options;
	}

	public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
		if (apps.containsKey(name)) {
			throw new IllegalStateException("Firebase app " + name + " exists");
		}
		FirebaseApp app = new FirebaseApp(options);
		apps.put(name, app);
		Log.i("FirebaseApp", "app " + name + " for " + options.applicationId);
		return app;
	}
}
