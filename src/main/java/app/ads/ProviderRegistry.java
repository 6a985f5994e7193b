/*
 * Holds a lazily created process-wide singleton, alongside static lists of ProviderInfo entries
 * and a per-instance initialized flag.
 */
package app.ads;

import android.content.pm.ProviderInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProviderRegistry {

    public static Class<?> providerClass;

    public static Method queryMethod;

    public static volatile ProviderRegistry instance;

    public static List<ProviderInfo> installedProviders = new ArrayList<>();

    public static Object lock;

    public boolean initialized = false;

    public static List<ProviderInfo> pendingProviders = new ArrayList<>();

    public ProviderRegistry() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two threads from each creating one.
     */
    public static ProviderRegistry getInstance() {
        if (instance == null) {
            synchronized (ProviderRegistry.class) {
                if (instance == null) {
                    instance = new ProviderRegistry();
                }
            }
        }
        return instance;
    }
}
