/*
 * Stand-in for Google Play Games real-time multiplayer: the room that its players share.
 */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.LinkedHashMap;
import java.util.Map;

public class Room {

    private final String roomId;
    final Map<String, OnRealTimeMessageReceivedListener> participants = new LinkedHashMap<>();

    Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
