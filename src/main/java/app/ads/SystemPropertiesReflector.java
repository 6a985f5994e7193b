package app.ads;

import java.lang.reflect.Method;

/**
 * Holds the reflected android.os.SystemProperties class and its getInt(String, int) method once
 * they are looked up, so the lookup runs only once.
 */
public class SystemPropertiesReflector {
    public static Class<?> propertiesClass;
    public static Method getIntMethod;
}
