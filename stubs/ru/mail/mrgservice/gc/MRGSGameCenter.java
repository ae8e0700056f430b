// Stand-in for the MRGS SDK's game center: keeps the new-content delegate; newContentArrived simulates new content.
package ru.mail.mrgservice.gc;

public class MRGSGameCenter {
	public interface MRGSGameCenterNewContentDelegate {
		void onNewGCContent();
	}

	private static final MRGSGameCenter sInstance = new MRGSGameCenter();
	private MRGSGameCenterNewContentDelegate mDelegate;

	public static MRGSGameCenter getInstance() {
		return sInstance;
	}

	public void setNewContentDelegate(MRGSGameCenterNewContentDelegate delegate) {
		mDelegate = delegate;
	}

	// New content reaches the game center.
	public void newContentArrived() {
		mDelegate.onNewGCContent();
	}
}
