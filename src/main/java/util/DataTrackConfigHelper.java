/*
 * Concatenates three strings in order; a null part becomes "null".
 */
package util;

public class DataTrackConfigHelper {

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }
}
