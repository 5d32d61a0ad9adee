/*
 * Stand-in for the Facebook SDK: a dialog shown by Facebook that answers a callback.
 */
package com.facebook;

public interface FacebookDialog<CONTENT, RESULT> {

    void show(CONTENT content);

    void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback);
}
