/*
 * A value declaration with a non-null type, which redeclares an accessor inherited from
 * DeclarationDescriptor as non-null.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

import app.types.FunctionTypeHolder;

public interface ValueDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.UhGv_2 {
    @Override
    @NotNull
    DeclarationDescriptor nq();

    @NotNull
    FunctionTypeHolder getType();
}
