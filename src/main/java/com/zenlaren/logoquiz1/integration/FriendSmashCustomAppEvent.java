/*
 * Holds the string keys for a game-played event and its score parameter.
 */
package com.zenlaren.logoquiz1.integration;

public class FriendSmashCustomAppEvent {
    public static String EVENT_NAME_GAME_PLAYED = "game_played";
    public static String EVENT_PARAM_SCORE = "score";
}
