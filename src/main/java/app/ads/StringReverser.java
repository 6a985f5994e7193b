/*
 * Reverses characters with StringBuilder, so "abc" gives "cba" and null gives "llun".
 */
package app.ads;

import java.lang.reflect.Method;

public class StringReverser {
    public static Class clazz;
    public static Method method;

    public static String reverse2(String str) {
        return new StringBuilder().append(str).reverse().toString();
    }
}
