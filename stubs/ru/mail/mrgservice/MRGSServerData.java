// Stand-in for the MRGS SDK's server data: only its delegate type.
package ru.mail.mrgservice;

public class MRGSServerData {
	public interface MRGSServerDataDelegate {
		void loadServerDataDidFinished(MRGSMap data);
		void loadPromoBannersDidFinished(MRGSMap data);
	}
}
