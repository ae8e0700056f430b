// Stand-in for com.google.firebase.FirebaseOptions: the values its Builder was given.
package com.google.firebase;

public class FirebaseOptions {
	public final String apiKey;
	public final String applicationId;
	public final String databaseUrl;
	public final String gcmSenderId;
	public final String storageBucket;

	private FirebaseOptions(Builder b) {
		apiKey = b.apiKey;
		applicationId = b.applicationId;
		databaseUrl = b.databaseUrl;
		gcmSenderId = b.gcmSenderId;
		storageBucket = b.storageBucket;
	}

	public static class Builder {
		private String apiKey, applicationId, databaseUrl, gcmSenderId, storageBucket;

		public Builder setApiKey(String v) { apiKey = v; return this; }
		public Builder setApplicationId(String v) { applicationId = v; return this; }
		public Builder setDatabaseUrl(String v) { databaseUrl = v; return this; }
		public Builder setGcmSenderId(String v) { gcmSenderId = v; return this; }
		public Builder setStorageBucket(String v) { storageBucket = v; return this; }

		/**
		 * Builds from any values, nulls included, unlike Firebase, which throws when no
		 * application id is set.
		 */
		public FirebaseOptions build() {
			return new FirebaseOptions(this);
		}
	}
}
