/*
 * Implements a value provider that always yields null, and adds two static helpers: one gathers
 * every interface a class reaches through its superclasses and superinterfaces, the other reads
 * the under-age limit level from a routed provider.
 */
package app.ads;

import com.common.route.eligibleage.EligibleAgeProvider;
import router.core.RouterManager;
import ads.callback.ValueProvider;
import activity.ActivityState;

import java.util.HashSet;

public class AgeLimitHelper implements ValueProvider {

    public static final Object[] EMPTY_ARGS = new Object[0];

    public static boolean ageCheckEnabled;


    public AgeLimitHelper(ActivityState state) {
    }


    @Override
    public Object getValue() {
        return null;
    }

    // 递归收集类及其父类实现的全部接口
    public static void collectInterfaces(Class clazz, HashSet interfaces) {
        // Walks up the superclass chain; recursing only when add returns true means each interface
        // is visited once, so shared superinterfaces are not walked again.
        while (clazz != null) {
            Class<?>[] itfs = clazz.getInterfaces();
            for (Class c : itfs) {
                if (interfaces.add(c)) collectInterfaces(c, interfaces);
            }
            clazz = clazz.getSuperclass();
        }
    }

    public static int getUnderAgeLimitLevel() {
        EligibleAgeProvider eligibleAgeProvider = RouterManager.getInstance().getSingleRoute(EligibleAgeProvider.class);
        // When no route is registered for the provider, the level falls back to 0.
        if (eligibleAgeProvider == null) {
            return 0;
        }
        return eligibleAgeProvider.getUnderAgeLimitLevelStatic();
    }

}
