// Stand-in for Firebase's FirebaseRemoteConfigSettings (Firebase's servers can't be reached from
// here); every fetch asks the stub backend, so the interval has nothing to set.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
