// Stand-in for the SDK's open graph object: the stand-in dialog shows none of it.
package com.facebook.share.model;

public final class ShareOpenGraphObject {
    public static final class Builder {
        public Builder putString(String key, String value) {
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject();
        }
    }
}
