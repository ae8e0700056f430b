// Stand-in for com.google.android.gms.common.ConnectionResult: its success code.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
