/*
 * Score request reply: a success flag, the player's own score and the leaderboard rows, with
 * scores kept as strings.
 */
package com.zenlaren.logoquiz1.network.response;

import java.util.List;

public class ScoreResponse {
    private boolean status;
    private String userScore;
    private List<Highscore> highscores;

    public boolean getStatus() {
        return status;
    }

    public String getUserScore() {
        return userScore;
    }

    public List<Highscore> getHighscores() {
        return highscores;
    }
}
