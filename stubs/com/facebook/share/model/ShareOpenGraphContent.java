// Stand-in for the SDK's open graph content: the stand-in dialog shows none of it.
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent<ShareOpenGraphContent, ShareOpenGraphContent.Builder> {
    public static final class Builder {
        public Builder setAction(ShareOpenGraphAction value) {
            return this;
        }

        public ShareOpenGraphContent build() {
            return new ShareOpenGraphContent();
        }
    }
}
