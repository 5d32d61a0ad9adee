/*
 * Stand-in for the Facebook SDK: what a game request carries.
 */
package com.facebook.share.model;

/**
 * Carries only the message in this stub, unlike the SDK's content, which also takes recipients,
 * title and data.
 */
public final class GameRequestContent {

    private final String message;

    private GameRequestContent(Builder builder) {
        message = builder.message;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private String message;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
