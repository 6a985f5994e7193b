/*
 * Maps an interface to one cached implementation held in a static map, and all access synchronizes
 * on that map. getManager creates the default lazily by reflection from the class named after the
 * interface plus "Test". registerManager replaces the entry with a dynamic proxy around a named
 * class. unregisterManager drops the entry, so the next getManager rebuilds the default.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ManagerClient {
    public static final String TAG = "COM-Client";

    /**
     * Interface => instance or proxy
     */
    private static final Map<Class<?>, Object> managerCache = new HashMap<Class<?>, Object>();

    /**
     * 获取一个接口的实例.
     * <ul>
     * <li>参数必须是接口
     * <li>必须存在一个名字为{@code 接口名Test}的实现类,
     * 如 有接口IUtil,则必须有名字为{@code IUtilTest}的实现类
     * </ul>
     *
     * @param clazz 接口
     * @param <T>   要获取的类型
     * @return 接口对应的实现类
     */
    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> clazz) {
        // Non-interfaces are rejected before any locking or reflection.
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }

        // Lookup, creation and insertion share one lock, so concurrent first calls create a single
        // instance.
        synchronized (managerCache) {
            Object manager = managerCache.get(clazz);
            if (manager == null) {
                // E.g. com.x.IUtil resolves to com.x.IUtilTest, which needs a public no-argument
                // constructor.
                manager = newInstance(clazz.getName() + "Test");
                if (manager == null) {
                    // Nothing is cached on failure, so a later call tries the creation again.
                    throw new IllegalArgumentException(clazz.getName() + " miss Test class");
                } else {
                    managerCache.put(clazz, manager);
                }
            }

            // Unchecked cast; for a registered entry the object is a proxy that implements clazz.
            return (T) manager;
        }

    }

    private static Object newInstance(String clsName) {
        try {
            // Any exception, such as a missing class, no public no-argument constructor or a
            // throwing constructor, ends in null.
            return Class.forName(clsName).getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注册某个接口使用指定的实例(以代理形式缓存).
     * <ul>
     * <li>使用指定的实例而不是{@code 接口名Test}
     * </ul>
     *
     * @param clazz    接口
     * @param clsNames 实现类名
     */
    public static <T> void registerManager(Class<T> clazz, String clsNames) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }
        synchronized (managerCache) {
            // If the named class cannot be built, the call changes nothing and any existing entry
            // stays.
            Object instance = newInstance(clsNames);
            if (instance != null) {
                // The proxy implements only clazz, uses the interface's class loader, and routes
                // calls to CommonInvocationHandler holding the instance.
                Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(),
                        new Class<?>[]{clazz}, new CommonInvocationHandler(instance));
                // Overwrites any cached entry, including a default Test instance.
                managerCache.put(clazz, proxy);
            }
        }
    }

    /**
     * 从缓存中移除对应的实例
     *
     * @param clazz 接口
     */
    public static <T> void unregisterManager(Class<T> clazz) {
        synchronized (managerCache) {
            // After removal, the next getManager falls back to the interface-name-plus-Test class.
            managerCache.remove(clazz);
        }
    }
}
