/*
 * One leaderboard row: player name, score and picture reference, each kept as the text the server
 * sent.
 */
package com.zenlaren.logoquiz1.network.response;

public class Highscore {
    private String userName;
    private String userScore;
    private String profilePic;

    public String getUserName() {
        return userName;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
