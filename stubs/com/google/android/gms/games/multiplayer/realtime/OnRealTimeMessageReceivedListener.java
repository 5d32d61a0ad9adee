/*
 * Stand-in for Google Play Games real-time multiplayer: receives the other players' messages.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {

    void onRealTimeMessageReceived(RealTimeMessage message);
}
