// Stand-in for the SDK's open graph action: the stand-in dialog shows none of it.
package com.facebook.share.model;

public final class ShareOpenGraphAction {
    public static final class Builder {
        public Builder setActionType(String value) {
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject object) {
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction();
        }
    }
}
