/*
 * Stand-in for the Facebook SDK: the signed-in user's token. Nobody signs in to the stand-in, so
 * there is no current token.
 */
package com.facebook;

import java.util.Set;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private Set<String> permissions;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
