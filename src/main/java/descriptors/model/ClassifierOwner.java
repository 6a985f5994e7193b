/*
 * Adds three non-null accessors to a source-backed declaration: a descriptor holder, a
 * ClassifierOwner and a rendered type.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

import app.types.DescriptorHolder;
import app.types.RenderedType;

public interface ClassifierOwner extends DescriptorWithSource {
    @NotNull
    DescriptorHolder RwLIt();

    @NotNull
    ClassifierOwner UhGv();

    @NotNull
    RenderedType gSCO();
}
