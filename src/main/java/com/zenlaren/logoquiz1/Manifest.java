/*
 * Holds the app's package-scoped permission name as a string constant.
 */
package com.zenlaren.logoquiz1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenlaren.logoquiz1.permission.C2D_MESSAGE";
    }
}
