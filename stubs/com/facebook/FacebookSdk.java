/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and social service that is not rebuilt:
 * only the members the app calls, reaching no network.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * The stand-in has nothing to set up.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
