/*
 * Stand-in for Google Play Games real-time multiplayer: how a player joins a room.
 */
package com.google.android.gms.games.multiplayer.realtime;

public class RoomConfig {

    final RoomUpdateCallback roomUpdateCallback;
    final OnRealTimeMessageReceivedListener messageListener;

    private RoomConfig(Builder builder) {
        roomUpdateCallback = builder.roomUpdateCallback;
        messageListener = builder.messageListener;
    }

    public static Builder builder(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    /**
     * Keeps just the room callback and message listener, while the Play Games builder also sets
     * invitees and auto-match criteria.
     */
    public static final class Builder {
        private final RoomUpdateCallback roomUpdateCallback;
        private OnRealTimeMessageReceivedListener messageListener;

        private Builder(RoomUpdateCallback roomUpdateCallback) {
            this.roomUpdateCallback = roomUpdateCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
