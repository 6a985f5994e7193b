/*
 * Reads two ads settings through AnnotationReflector and supplies the DFS neighbor function for
 * walking Kotlin callable overrides. A single INSTANCE is created when the class loads.
 */
package analytics;

import activity.ActivityState;

import ads.callback.ValueProvider;

import app.reflect.AnnotationReflector;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class PlatformHelper implements ValueProvider, DFS.Neighbors {

    public static final PlatformHelper INSTANCE;
    public static volatile boolean locationFlag;

    public PlatformHelper(ActivityState state) {
    }
    /**
     * Whether the ad content providers are held back at start (AdsConstant isProviderDelay,
     * default false).
     */
    public static boolean isProviderDelayEnabled() {
        return AnnotationReflector.getAdsConstantBoolean("isProviderDelay", false);
    }

    public static boolean isInAppLocation() {
        // True only when the AppLocation constant is exactly 1; the default 0 and any other value
        // give false.
        return AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 1;
    }

    @Override
    public Iterable getNeighbors(Object descriptor) {
        return ((CallableMemberDescriptor) descriptor).getOriginal().getOverriddenDescriptors();
    }

    public PlatformHelper() {
    }

    @Override
    public Object getValue() {
        return null;
    }

    static {
        PlatformHelper helper = new PlatformHelper();
        INSTANCE = helper;
    }
}
