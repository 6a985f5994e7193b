/*
 * A type parameter viewed as a classifier. It reports a non-null variance, non-null upper bounds
 * as FunctionTypeHolder values, a storage object, an int value, two boolean flags and an accessor
 * returning TypeParameterDescriptor.
 */
package descriptors.model;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

import app.threadref.DescriptorStorage;
import app.types.DescriptorHolder;
import app.types.FunctionTypeHolder;
import markers.TypeParameterTag;

public interface TypeParameterDescriptor extends ClassifierOwner, TypeParameterTag {
    @Override
    @NotNull
    DescriptorHolder RwLIt();
    @NotNull
    Variance Ak();

    boolean SlJ();

    @NotNull
    DescriptorStorage AD();
    boolean dv();

    @NotNull
    List<FunctionTypeHolder> getUpperBounds();
    int zL();
    @NotNull
    TypeParameterDescriptor UhGv_7();
}
