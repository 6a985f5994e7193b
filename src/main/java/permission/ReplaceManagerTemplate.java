/*
 * Returns a ReplaceManagerTemplate, preferring one supplied by a class looked up by name at
 * runtime. getInstance reflectively calls a static getInstance on ReplaceClassName and casts the
 * result. If the class is absent, the call fails or the cast fails, it falls back to a lazily
 * created base instance. Double-checked locking on the volatile field guards that instance. The
 * base instance contributes no permissions.
 */
package permission;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ReplaceManagerTemplate {
    public static final String TAG = "ReplaceManagerTemplate";

    public static final String ReplaceManager = "com.common.common.permission.ReplaceManager";

    public static final String ReplaceManagerTest = "com.common.common.permission.ReplaceManagerTest";

    public static String ReplaceClassName = "com.common.common.permission.ReplaceManager";

    public static volatile ReplaceManagerTemplate instance = null;

    public static ReplaceManagerTemplate getInstance() {
        try {
            ReplaceClassName = ReplaceManager;
        } catch (Exception e) {
            ReplaceClassName = ReplaceManagerTest;
        }

        try {
            Class<?> aClass = Class.forName(ReplaceClassName);
            Method getInstanceMethod = aClass.getMethod("getInstance");
            // invoke(null) succeeds only for a static method, and a null result is returned as is
            // without reaching the fallback.
            return (ReplaceManagerTemplate) getInstanceMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (instance == null) {
                synchronized (ReplaceManagerTemplate.class) {
                    if (instance == null) {
                        instance = new ReplaceManagerTemplate();
                    }
                }
            }
            return instance;
        }
    }

    public Set<String> getPermissions() {
        // Each call returns a new empty set.
        Set<String> permissions = new HashSet<>();
        return permissions;
    }
}
