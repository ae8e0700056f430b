// Stand-in for the SDK's open graph action: keeps its type and objects.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public final class ShareOpenGraphAction {
    private final Builder mValues;

    private ShareOpenGraphAction(Builder values) {
        mValues = values;
    }

    public static final class Builder {
        private String mActionType;
        private final Map<String, ShareOpenGraphObject> mObjects = new HashMap<>();

        public Builder setActionType(String actionType) {
            mActionType = actionType;
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject object) {
            mObjects.put(key, object);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }
    }
}
