/*
 * Collects one score upload, every value as a string, through setters only. There are no getters,
 * so the fields are read by whatever serializes the object, such as the Gson converter that
 * ServiceGenerator installs.
 */
package com.zenlaren.logoquiz1.network.request;

/**
 * Body of score.php's POST.
 */
public class ScoreUpdate {
    private String level;
    private String timeTaken;
    private String hintUsedCount;
    private String userId;
    private String score;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setHintUsedCount(String hintUsedCount) {
        this.hintUsedCount = hintUsedCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
