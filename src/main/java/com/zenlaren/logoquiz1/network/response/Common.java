/*
 * Holds only the reply's success flag, which stays false when the field is absent.
 */
package com.zenlaren.logoquiz1.network.response;

public class Common {
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
