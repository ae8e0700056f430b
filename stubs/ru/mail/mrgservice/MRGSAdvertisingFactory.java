// Stand-in for the MRGS SDK's advert factory: one shared advert, and new ones on request.
package ru.mail.mrgservice;

import ru.mail.mrgservice.advertising.MRGSAdvert;

public class MRGSAdvertisingFactory {
	private static final MRGSAdvert sAdvert = new MRGSAdvert(false);

	public static MRGSAdvert getMRGSAdvertising() {
		return sAdvert;
	}

	public static MRGSAdvert createMRGSAdvertising(boolean video) {
		return new MRGSAdvert(video);
	}
}
