/*
 * Process-wide registry that maps platform interfaces to implementations. Each single route and
 * each logger route holds one implementation per interface, and multi routes hold a name-keyed map
 * per interface. Lookups try single or multi routes first and fall back to the logger entry. Every
 * method requires an interface class, and only instance creation is synchronized.
 */
package router.core;

import com.router.exception.RouterAnnotationTypeErrorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import router.provider.AdPlatformBase;

public final class RouterManager {

    /**
     * Each interface has one implementation; addSingleRoute fills this map and getSingleRoute
     * reads it first.
     */
    public final Map<Class<? extends AdPlatformBase>, AdPlatformBase> singleRoutes = new HashMap<Class<? extends AdPlatformBase>, AdPlatformBase>();
    /**
     * Per interface, implementations keyed by name; getProviders reads this map ahead of
     * loggerRoutes.
     */
    public final Map<Class<? extends AdPlatformBase>, Map<String, AdPlatformBase>> multiRoutes = new HashMap<Class<? extends AdPlatformBase>, Map<String, AdPlatformBase>>();
    /**
     * Filled by addLogger; used as the fallback for both getSingleRoute and getProviders.
     */
    public final Map<Class<? extends AdPlatformBase>, AdPlatformBase> loggerRoutes = new HashMap<Class<? extends AdPlatformBase>, AdPlatformBase>();

    public static volatile RouterManager INSTANCE;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check stops two threads that both passed the first check from
     * each creating one.
     */
    public static RouterManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RouterManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new RouterManager();
            }
        }
        return INSTANCE;
    }


    // Output is disabled; the message is only evaluated.
    public final void log(CharSequence s) {
        Objects.toString(s);
        Objects.requireNonNull(System.out);
    }


    /**
     * Throws IllegalArgumentException for a non-interface class and
     * RouterAnnotationTypeErrorException when the interface already has a single route, so the
     * first registration always wins.
     */
    public <I extends AdPlatformBase> void addSingleRoute(Class<I> clazz, I event) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be a Interface!");
        }

        if (singleRoutes.containsKey(clazz)) {
            String error = "@SingleRoute interface " + clazz.getName() + " should only be added once. maybe you should use @MultiplyRoute." ;
            throw new RouterAnnotationTypeErrorException(error);
        }

        singleRoutes.put(clazz, event);
        log("@SingleRoute: interface " + clazz.getName() + " has been Loaded successfully: " + event.getClass().getName() + ".");
    }

    /**
     * Returns an empty list, never null, when nothing matches. When multiRoutes has the interface,
     * loggerRoutes is not consulted. Provider order follows HashMap iteration, not registration
     * order.
     */
    public <I extends AdPlatformBase> List<I> getProviders(Class<I> clazz) {
        List<I> providers = new ArrayList<I>();
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be a Interface!");
        }

        String success = "@MultiplyRoute interface " + clazz.getName() + " get providers successfully: ";
        List<String> eventNames = new ArrayList<String>();

        if (multiRoutes.containsKey(clazz)) {
            Map<String, AdPlatformBase> modules = multiRoutes.get(clazz);
            // Returns before logging when the interface maps to a null or empty map, so no success
            // message is produced.
            if (modules == null || modules.size() == 0) return providers;

            for (AdPlatformBase module : modules.values()) {
                eventNames.add(module.getClass().getName());
                providers.add(clazz.cast(module));
            }
        } else if (loggerRoutes.containsKey(clazz)) {
            AdPlatformBase module = loggerRoutes.get(clazz);
            eventNames.add(module.getClass().getName());
            providers.add(clazz.cast(module));
        }

        success += Arrays.toString(eventNames.toArray()) + ".";
        log(success);
        return providers;
    }


    /**
     * Checks singleRoutes, then loggerRoutes, and returns null when neither holds the interface;
     * callers must handle null.
     */
    public <I extends AdPlatformBase> I getSingleRoute(Class<I> clazz) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be a Interface!");
        }
        if (singleRoutes.containsKey(clazz)) {
            String success = "@SingleRoute interface " + clazz.getName()
                    + " get provider successfully: " + singleRoutes.get(clazz).getClass().getName() + ".";
            log(success);
            return clazz.cast(singleRoutes.get(clazz));
        } else if (loggerRoutes.containsKey(clazz)) {
            String success = "@SingleRoute interface " + clazz.getName()
                    + " get provider successfully: " + loggerRoutes.get(clazz).getClass().getName() + ".";
            log(success);
            return clazz.cast(loggerRoutes.get(clazz));
        } else {
            String fail = "@SingleRoute interface " + clazz.getName() + " get provider failed.";
            log(fail);
            return null;
        }
    }


    /**
     * Duplicate logger registration throws IllegalArgumentException, unlike addSingleRoute. A
     * logger registered here also answers getSingleRoute and getProviders when no other route
     * exists for the interface.
     */
    public <I extends AdPlatformBase> void addLogger(Class<I> clazz, I logger) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be a Interface!");
        }

        if (loggerRoutes.containsKey(clazz)) {
            String error = "@Logger interface " + clazz.getName() + " should only be added once.";
            throw new IllegalArgumentException(error);
        }

        loggerRoutes.put(clazz, logger);
        log("@Logger interface " + clazz.getName() + " has been Loaded successfully: " + logger.getClass().getName() + ".");
    }
}
