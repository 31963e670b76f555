package com.google.firebase.remoteconfig;

import c.h.e.z.f_2;

/**
 * Stand-in for Firebase Remote Config under its real name; reads the same store as c.h.e.z.f_2.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return f_2.d().e(key);
    }
}
