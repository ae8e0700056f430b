// Stand-in for the SDK's link content: keeps the link and the tagged people.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

public final class ShareLinkContent extends ShareContent<ShareLinkContent, ShareLinkContent.Builder> {
    private final Builder mValues;

    private ShareLinkContent(Builder values) {
        mValues = values;
    }

    public static final class Builder {
        private Uri mContentUrl;
        private List<String> mPeopleIds;

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setPeopleIds(List<String> peopleIds) {
            mPeopleIds = peopleIds;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
