/*
 * A declaration that always supplies a non-null source element provider.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

public interface SourceDescriptor extends DeclarationDescriptor {
    @NotNull
    SourceElementProvider getSource();
}
