/*
 * Stand-in for com.apkfuns.jsbridge.module.WritableJBMap (JS bridge library, not served here). Only
 * the members the app calls; Create holds the values in an ordered map.
 */
package com.apkfuns.jsbridge.module;

import java.util.LinkedHashMap;

public interface WritableJBMap {

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putArray(String key, WritableJBArray value);

    class Create extends LinkedHashMap<String, Object> implements WritableJBMap {

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putArray(String key, WritableJBArray value) {
            put(key, value);
        }
    }
}
