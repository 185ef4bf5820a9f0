/*
 * Holds one public static TOKEN string, which any class can read or write.
 */
package com.pelnetra.activities;

public class MyFirebaseInstanceIdService  {
    public static String TOKEN;
}
