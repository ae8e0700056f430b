// Stand-in for the MRGS SDK's users: keeps the current user id and cheater marks in memory.
package ru.mail.mrgservice;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MRGSUsers {
	private static final MRGSUsers sInstance = new MRGSUsers();
	public final List<String> cheaterMarks = new ArrayList<String>();
	private String mUserId;

	public static MRGSUsers instance() {
		return sInstance;
	}

	public void markUserAsCheater(int gain, int loss, String comment) {
		cheaterMarks.add(mUserId + ": " + gain + "/" + loss + " " + comment);
		Log.i("MRGSUsers", "cheater " + cheaterMarks.get(cheaterMarks.size() - 1));
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	public String getCurrentUser() {
		return mUserId;
	}
}
