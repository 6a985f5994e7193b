/*
 * Source-backed declaration that redeclares one inherited accessor as non-null.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

public interface DescriptorWithSource extends SourceDescriptor {
    @NotNull
    @Override
    DeclarationDescriptor nq();
}
