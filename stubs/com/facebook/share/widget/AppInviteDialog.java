// Stand-in for the SDK's app invite dialog: a RESULT_OK carries the request id ("request") and the recipients ("to[0]"...).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {
    public AppInviteDialog(Activity activity) {
        super(activity, 0xfb03);
    }

    @Override
    protected Result result(Intent intent) {
        // The bundle is filled from FacebookActivity.result extras, not from the response of a
        // shown invite dialog as in the SDK.
        Bundle data = new Bundle();
        data.putString("request", intent.getStringExtra(FacebookActivity.ID));
        String[] to = intent.getStringArrayExtra(FacebookActivity.TO);
        for (int i = 0; i < to.length; i++) {
            data.putString("to[" + i + "]", to[i]);
        }
        return new Result(data);
    }

    public static final class Result {
        private final Bundle mData;

        Result(Bundle data) {
            mData = data;
        }

        public Bundle getData() {
            return mData;
        }
    }
}
