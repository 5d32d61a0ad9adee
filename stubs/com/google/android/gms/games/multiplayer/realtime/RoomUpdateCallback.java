/*
 * Stand-in for Google Play Games real-time multiplayer: told when the player is in the room.
 */
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RoomUpdateCallback {

    public abstract void onRoomConnected(int statusCode, Room room);
}
