/*
 * A parameter with a non-null ParameterValue; substituting it with a TypeSubstitutor may yield
 * null, so callers must check the result.
 */
package descriptors.model;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import values.ParameterValue;

public interface ValueParameterDescriptor extends ParameterDescriptor {
    @NotNull
    ParameterValue getValue();

    @Nullable
    ValueParameterDescriptor qs_4(@NotNull TypeSubstitutor substitutor);
}
