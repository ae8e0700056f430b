// Stand-in for the MRGS SDK's local pushes: keeps scheduled pushes in memory; openLocalPush simulates a tap.
package ru.mail.mrgservice;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MRGSLocalPushService {
	private static final List<MRGSPushNotification> sPushes = new ArrayList<MRGSPushNotification>();
	private static MRGSPushNotificationHandler.MRGSPushNotificationExDelegate sDelegate;
	private static MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate sGroupDelegate;

	public static void addLocalPush(MRGSPushNotification push) {
		sPushes.add(push);
	}

	public static List<Object> getAllLocalPushes() {
		return new ArrayList<Object>(sPushes);
	}

	public static void removeLocalPush(int id) {
		sPushes.removeIf(p -> p.getId() == id);
	}

	public static void setDelegateEx(MRGSPushNotificationHandler.MRGSPushNotificationExDelegate delegate) {
		sDelegate = delegate;
	}

	public static void setGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate) {
		sGroupDelegate = delegate;
	}

	// The stored push id fires and the user taps it.
	public static void openLocalPush(int id) {
		for (MRGSPushNotification p : new ArrayList<MRGSPushNotification>(sPushes)) {
			if (p.getId() == id) {
				sPushes.remove(p);
				Log.i("MRGSLocalPushService", "tapped local push " + id);
				sDelegate.clickOnNotification(id, null, p.message, p.payload, true);
			}
		}
	}
}
