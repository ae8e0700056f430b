// Stand-in for the MRGS SDK's push notification: id, message, fire time and payload.
package ru.mail.mrgservice;

public class MRGSPushNotification {
	final String message;
	private final int mId;
	private final long mTime;
	MRGSMap payload;

	private MRGSPushNotification(String message, int id, long time) {
		this.message = message;
		mId = id;
		mTime = time;
	}

	public static MRGSPushNotification create(String message, int id, long unixTime) {
		return new MRGSPushNotification(message, id, unixTime);
	}

	public void setDeveloperPayload(MRGSMap payload) {
		this.payload = payload;
	}

	public int getId() {
		return mId;
	}

	public long getUnixTimeStamp() {
		return mTime;
	}
}
