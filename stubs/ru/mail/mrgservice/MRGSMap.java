// Stand-in for the MRGS SDK's map: a HashMap under the SDK's method names.
package ru.mail.mrgservice;

import java.util.HashMap;

public class MRGSMap extends HashMap<Object, Object> {
	public void addObject(Object key, Object value) {
		put(key, value);
	}

	public Object objectForKey(Object key) {
		return get(key);
	}
}
