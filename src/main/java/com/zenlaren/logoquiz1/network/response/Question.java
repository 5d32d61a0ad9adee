/*
 * One question as read from the server's reply: logo file, answer, hint, description and four name
 * options, all strings. The name-options pager shows the four options and counts a tap as right
 * when its text equals getAnswer. It appends getLogo to the logo address.
 */
package com.zenlaren.logoquiz1.network.response;

public class Question {
    private String id;
    private String logo;
    private String answer;
    private String hint;
    private String description;
    private String option1;
    private String option2;
    private String option3;
    private String option4;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getAnswer() {
        return answer;
    }

    public String getHint() {
        return hint;
    }

    public String getDescription() {
        return description;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }
}
