// Stand-in for the SDK's app invite content: keeps the app link and the preview image.
package com.facebook.share.model;

public final class AppInviteContent {
    private final Builder mValues;

    private AppInviteContent(Builder values) {
        mValues = values;
    }

    public static final class Builder {
        private String mApplinkUrl;
        private String mPreviewImageUrl;

        public Builder setApplinkUrl(String applinkUrl) {
            mApplinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            mPreviewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
