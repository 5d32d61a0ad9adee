/*
 * Stand-in for the Facebook SDK: the answer of a login.
 */
package com.facebook.login;

public class LoginResult {
}
