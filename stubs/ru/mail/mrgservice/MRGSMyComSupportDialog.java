// Stand-in for the MRGS SDK's support dialog: a dialog that logs the request it sends and reports closing.
package ru.mail.mrgservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

public class MRGSMyComSupportDialog {
	public interface MyComListener {
		boolean onMyComSupportError(Exception e);
		void onMyComSupportClose();
	}

	private final Activity mActivity;
	private final String mSecretKey;
	private String mErrorMessage;
	private String mErrorTitle;
	private String mErrorButton;
	private String mCategory = "General";
	private boolean mFullscreen;
	private MyComListener mListener;

	public MRGSMyComSupportDialog(Activity activity, String secretKey, boolean sandbox) {
		mActivity = activity;
		mSecretKey = secretKey;
	}

	public void setErrorMessage(String message) {
		mErrorMessage = message;
	}

	public void setErrorTitle(String title) {
		mErrorTitle = title;
	}

	public void setErrorButton(String button) {
		mErrorButton = button;
	}

	public void setFullscreen(boolean fullscreen) {
		mFullscreen = fullscreen;
	}

	public void setListener(MyComListener listener) {
		mListener = listener;
	}

	public void setCategory(String category) {
		mCategory = category;
	}

	public void show() {
		final EditText text = new EditText(mActivity);
		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("Support: " + mCategory)
				.setView(text)
				.setPositiveButton("Send", (d, w) -> send(text.getText().toString()))
				.setOnDismissListener(d -> mListener.onMyComSupportClose())
				.show();
		if (mFullscreen)
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// An empty request is refused: the error dialog shows unless the listener handles the error.
	private void send(String request) {
		if (request.isEmpty()) {
			if (!mListener.onMyComSupportError(new IllegalArgumentException("Empty request")))
				new AlertDialog.Builder(mActivity).setTitle(mErrorTitle).setMessage(mErrorMessage)
						.setPositiveButton(mErrorButton, null).show();
			return;
		}
		Log.i("MRGSSupport", mSecretKey + " " + mCategory + ": " + request);
	}
}
