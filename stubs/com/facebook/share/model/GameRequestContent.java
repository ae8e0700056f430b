// Stand-in for the SDK's game request content: keeps what its builder was given.
package com.facebook.share.model;

import java.util.List;

public final class GameRequestContent {
    public enum ActionType { SEND, ASKFOR, TURN }

    public enum Filters { APP_USERS, APP_NON_USERS }

    private final Builder mValues;

    private GameRequestContent(Builder values) {
        mValues = values;
    }

    public static final class Builder {
        private String mMessage;
        private String mTitle;
        private ActionType mActionType;
        private List<String> mRecipients;
        private String mObjectId;
        private String mData;
        private Filters mFilters;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            mActionType = actionType;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            mRecipients = recipients;
            return this;
        }

        public Builder setObjectId(String objectId) {
            mObjectId = objectId;
            return this;
        }

        public Builder setData(String data) {
            mData = data;
            return this;
        }

        public Builder setFilters(Filters filters) {
            mFilters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
