// Stand-in for the SDK's game request dialog: a RESULT_OK carries the request id and its recipients.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public GameRequestDialog(Activity activity) {
        super(activity, 0xfb02);
    }

    @Override
    protected Result result(Intent data) {
        // The request id and recipients come from FacebookActivity.result extras, not from a shown
        // request dialog's response as in the SDK.
        return new Result(data.getStringExtra(FacebookActivity.ID), Arrays.asList(data.getStringArrayExtra(FacebookActivity.TO)));
    }

    public static final class Result {
        private final String mRequestId;
        private final List<String> mRecipients;

        Result(String requestId, List<String> recipients) {
            mRequestId = requestId;
            mRecipients = recipients;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public List<String> getRequestRecipients() {
            return mRecipients;
        }
    }
}
