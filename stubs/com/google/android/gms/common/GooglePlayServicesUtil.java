// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil: the services are available on this machine.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int code) {
		// Any non-zero code counts as recoverable here; the library marks only some codes
		// recoverable.
		return code != ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Services error " + code).create();
	}
}
