// Stand-in for the MRGS SDK's metrics: keeps each metric with its values in memory.
package ru.mail.mrgservice;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MRGSMetrics {
	public static final List<String> metrics = new ArrayList<String>();

	public static void addMetric(int id, int... values) {
		metrics.add(id + Arrays.toString(values));
		Log.i("MRGSMetrics", "metric " + id + Arrays.toString(values));
	}
}
