// Stand-in for the SDK's app invite content: the stand-in dialog shows none of it.
package com.facebook.share.model;

public final class AppInviteContent {
    public static final class Builder {
        public Builder setApplinkUrl(String value) {
            return this;
        }

        public Builder setPreviewImageUrl(String value) {
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent();
        }
    }
}
