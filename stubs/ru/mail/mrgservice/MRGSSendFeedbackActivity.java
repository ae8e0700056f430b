// Stand-in for the MRGS SDK's feedback screen: open() starts it from the app context.
package ru.mail.mrgservice;

import android.app.Activity;
import android.content.Intent;

public class MRGSSendFeedbackActivity extends Activity {
	public void open() {
		MRGService.sAppContext.startActivity(new Intent(MRGService.sAppContext, MRGSSendFeedbackActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
