/*
 * Stand-in for com.apkfuns.jsbridge.module.WritableJBArray (JS bridge library, not served here).
 * Only the members the app calls; Create holds the values in a list.
 */
package com.apkfuns.jsbridge.module;

import java.util.ArrayList;

public interface WritableJBArray {

    void pushInt(int value);

    void pushMap(WritableJBMap value);

    class Create extends ArrayList<Object> implements WritableJBArray {

        @Override
        public void pushInt(int value) {
            add(value);
        }

        @Override
        public void pushMap(WritableJBMap value) {
            add(value);
        }
    }
}
