// Stand-in for the MRGS SDK's device info: the locale's language and a per-install id kept in preferences.
package ru.mail.mrgservice;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.UUID;

public class MRGSDevice {
	public interface CallbackOpenUDID {
		void result(String openUDID);
	}

	private static final MRGSDevice sInstance = new MRGSDevice();

	public static MRGSDevice instance() {
		return sInstance;
	}

	public String getLanguage() {
		return Locale.getDefault().toString();
	}

	public void getOpenUDID(final CallbackOpenUDID callback) {
		SharedPreferences prefs = MRGService.sAppContext.getSharedPreferences("mrgs_device", 0);
		if (!prefs.contains("udid"))
			prefs.edit().putString("udid", UUID.randomUUID().toString()).commit();
		final String id = prefs.getString("udid", null);
		new Handler(Looper.getMainLooper()).post(() -> callback.result(id));
	}
}
