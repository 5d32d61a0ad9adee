/*
 * Stand-in for the Facebook SDK: an error reported by Facebook.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
