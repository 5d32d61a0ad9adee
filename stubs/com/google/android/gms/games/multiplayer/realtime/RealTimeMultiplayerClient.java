/*
 * Stand-in for Google Play Games real-time multiplayer: every player who creates a room in this
 * process joins the same one, and a message one player sends reaches the others' listeners.
 */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMultiplayerClient {

    private static final Room ROOM = new Room("room-1");
    private static int joined = 0;

    private String participantId;

    public void create(RoomConfig config) {
        participantId = "p_" + (++joined);
        ROOM.participants.put(participantId, config.messageListener);
        config.roomUpdateCallback.onRoomConnected(0, ROOM);
    }

    public void sendUnreliableMessageToOthers(byte[] messageData, String roomId) {
        for (String peer : ROOM.participants.keySet().toArray(new String[0])) {
            if (!peer.equals(participantId)) {
                ROOM.participants.get(peer).onRealTimeMessageReceived(new RealTimeMessage(participantId, messageData.clone()));
            }
        }
    }

    public void leave(RoomConfig config, String roomId) {
        ROOM.participants.remove(participantId);
    }
}
