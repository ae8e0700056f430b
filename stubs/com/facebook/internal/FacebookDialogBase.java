// Stand-in for the SDK's dialog base: show starts the stand-in activity, whose result reaches the registered callback.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    protected final Activity mActivity;
    private final int mRequestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        callbackManager.register(mRequestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result(data));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(CONTENT content) {
        mActivity.startActivityForResult(new Intent(mActivity, FacebookActivity.class), mRequestCode);
    }

    /** Reads the RESULT_OK data that FacebookActivity.result built. */
    protected abstract RESULT result(Intent data);
}
