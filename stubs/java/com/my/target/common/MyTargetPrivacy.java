// Stand-in for the myTarget SDK privacy flags.
package com.my.target.common;

public class MyTargetPrivacy {

    private static Boolean userConsent;
    private static boolean userAgeRestricted;

    public static void setUserConsent(boolean consent) {
        // Only stored; nothing in this stub reads it.
        userConsent = consent;
    }

    public static void setUserAgeRestricted(boolean restricted) {
        userAgeRestricted = restricted;
    }
}
