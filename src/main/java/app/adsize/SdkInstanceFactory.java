/*
 * Creates objects by class name through reflection, and also holds a nullable session resource URL
 * and a per-vendor map of placeholder lists. Instance creation needs a public no-argument
 * constructor. Every reflective failure is logged under the "OMSDK" tag and turned into a null
 * result.
 */
package app.adsize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import ads.model.Placeholder;
import ads.model.ResourceUrl;

import app.ads.dispatch.ReportBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public class SdkInstanceFactory {
    @Nullable public ResourceUrl session;

    @NonNull public final Map<String, List<Placeholder>> verificationsByVendor;

    public SdkInstanceFactory() {
        verificationsByVendor = ReportBuilder.createSyncMap();
    }
    @Nullable
    public <T> T createInstance(@NonNull String className) {
        try {
            Class<?> mClass = Class.forName(className);
            Constructor<?> constructor = mClass.getConstructor();
            Object instance = constructor.newInstance();
            // Generic types are erased, so a wrong T does not fail here; the ClassCastException
            // appears where the caller assigns the result.
            return (T) instance;
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | SecurityException
                | IllegalAccessException
                | InstantiationException
                | InvocationTargetException exception) {
            // The error is only logged, so callers must treat null as "could not create".
            POBLog.error("OMSDK", "%s", exception.getMessage());
        }
        return null;
    }

}
