/*
 * Kotlin property view that combines a callable member with a variable. It exposes an optional
 * getter and setter, two optional field descriptors and a substitution method taking a
 * TypeSubstitutor. It also returns a list whose element type both accessor interfaces extend.
 */
package descriptors.model;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyDescriptor extends CallableMemberDescriptor, VariableDescriptor {
    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> ZZ();
    @Nullable
    PropertyGetterDescriptor getGetter();
    @Nullable
    PropertySetterDescriptor getSetter();
    boolean wu();
    @Nullable
    PropertyFieldDescriptor rlMaQ();
    @Nullable
    PropertyFieldDescriptor DZ();
    @NotNull
    PropertyDescriptor UhGv();
    PropertyDescriptor qs_4(@NotNull TypeSubstitutor substitutor);
    @NotNull
    List<kotlin.reflect.jvm.internal.impl.descriptors.rhiU> GK();
}
