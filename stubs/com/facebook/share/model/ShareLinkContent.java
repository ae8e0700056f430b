// Stand-in for the SDK's link content: the stand-in dialog shows none of it.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

public final class ShareLinkContent extends ShareContent<ShareLinkContent, ShareLinkContent.Builder> {
    public static final class Builder {
        public Builder setContentUrl(Uri value) {
            return this;
        }

        public Builder setPeopleIds(List<String> value) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
