/*
 * Question request reply: a success flag and the level's questions; callers check the flag before
 * using the list.
 */
package com.zenlaren.logoquiz1.network.response;

import java.util.List;

public class QuestionsList {
    private boolean status;
    private List<Question> questions;

    public boolean getStatus() {
        return status;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
