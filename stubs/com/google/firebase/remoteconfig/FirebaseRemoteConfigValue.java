// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config): one
// value of FirebaseRemoteConfig.getAll().
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
