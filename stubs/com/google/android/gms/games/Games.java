/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which the registries here don't
 * serve: only the real-time multiplayer client the app calls, with no sign-in, server or network.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayerClient;

public final class Games {

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity) {
        return new RealTimeMultiplayerClient();
    }
}
