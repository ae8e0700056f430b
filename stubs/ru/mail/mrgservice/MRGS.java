// Stand-in for the MRGS SDK's clock.
package ru.mail.mrgservice;

public class MRGS {
	public static long timeUnix() {
		return System.currentTimeMillis() / 1000;
	}
}
