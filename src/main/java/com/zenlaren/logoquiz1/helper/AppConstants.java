/*
 * Holds static values that the app reads and changes at runtime: the current user and level, the
 * web-service base URL and two counters.
 */
package com.zenlaren.logoquiz1.helper;

/**
 * Constant values for the application
 */

public class AppConstants {

    public String TAG = "AppInterface";

    public static String UserId = null;
    public static String TempLevel = null;
    public static String Url = "http://webservice.example/app/";
    public static int LifeCount=0;
    public static int TemporaryUserId=0;
}
