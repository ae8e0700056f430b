// Stand-in for the SDK's share dialog: a RESULT_OK carries the post id.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent<?, ?>, Sharer.Result> {
    public ShareDialog(Activity activity) {
        super(activity, 0xfb01);
    }

    /** True when the app declares the stand-in activity. */
    public boolean canShow(ShareContent<?, ?> content) {
        return mActivity.getPackageManager().resolveActivity(new Intent(mActivity, FacebookActivity.class), 0) != null;
    }

    @Override
    protected Sharer.Result result(Intent data) {
        return new Sharer.Result(data.getStringExtra(FacebookActivity.ID));
    }
}
