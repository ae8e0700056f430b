// Stand-in for the SDK's open graph content: keeps its action.
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent<ShareOpenGraphContent, ShareOpenGraphContent.Builder> {
    private final ShareOpenGraphAction mAction;

    private ShareOpenGraphContent(ShareOpenGraphAction action) {
        mAction = action;
    }

    public static final class Builder {
        private ShareOpenGraphAction mAction;

        public Builder setAction(ShareOpenGraphAction action) {
            mAction = action;
            return this;
        }

        public ShareOpenGraphContent build() {
            return new ShareOpenGraphContent(mAction);
        }
    }
}
