// Stand-in for the MRGS SDK's push handler: only its delegate types.
package ru.mail.mrgservice;

import java.util.List;

public class MRGSPushNotificationHandler {
	public interface MRGSPushNotificationGroupDelegate {
		void clickOnNotificationGroup(int groupId, List<Integer> idList, boolean isLocal);
	}

	public interface MRGSPushNotificationExDelegate {
		void clickOnNotification(int messageId, String title, String message, MRGSMap info, boolean isLocal);
		void receivedNotification(int messageId, String title, String message, MRGSMap info, boolean isLocal);
	}
}
