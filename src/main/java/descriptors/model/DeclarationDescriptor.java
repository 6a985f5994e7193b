/*
 * Root declaration interface with a non-null name, annotations and visitor dispatch; fstPt passes
 * the caller's data through and returns the visitor's result.
 */
package descriptors.model;

import annotations.AnnotatedElement;
import names.Name;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeclarationDescriptor extends AnnotatedElement {
    @Nullable
    DeclarationDescriptor nq();

    @NotNull
    Name getName();

    @NotNull
    DeclarationDescriptor UhGv_6();

    <R, D> R fstPt(DescriptorVisitor<R, D> visitor, D data);
}
