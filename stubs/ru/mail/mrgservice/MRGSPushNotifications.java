// Stand-in for the MRGS SDK's remote pushes: keeps the delegate; openRemotePush simulates a tapped push.
package ru.mail.mrgservice;

public class MRGSPushNotifications {
	private static final MRGSPushNotifications sInstance = new MRGSPushNotifications();
	private MRGSPushNotificationHandler.MRGSPushNotificationExDelegate mDelegate;

	public static MRGSPushNotifications getInstance() {
		return sInstance;
	}

	public void initPushNotifications(MRGSPushNotificationHandler.MRGSPushNotificationExDelegate delegate) {
		mDelegate = delegate;
	}

	// The user taps a remote push that carried payload.
	public void openRemotePush(int id, String title, String message, MRGSMap payload) {
		mDelegate.clickOnNotification(id, title, message, payload, false);
	}
}
