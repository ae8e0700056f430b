// Stand-in for the SDK's game request content: the stand-in dialog shows none of it.
package com.facebook.share.model;

import java.util.List;

public final class GameRequestContent {
    /**
     * Only SEND and APP_NON_USERS exist here; the SDK also has ASKFOR, TURN and APP_USERS.
     */
    public enum ActionType { SEND }

    public enum Filters { APP_NON_USERS }

    public static final class Builder {
        public Builder setMessage(String value) {
            return this;
        }

        public Builder setTitle(String value) {
            return this;
        }

        public Builder setActionType(ActionType value) {
            return this;
        }

        public Builder setRecipients(List<String> value) {
            return this;
        }

        public Builder setObjectId(String value) {
            return this;
        }

        public Builder setData(String value) {
            return this;
        }

        public Builder setFilters(Filters value) {
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent();
        }
    }
}
