/*
 * A declaration that also exposes a non-null Kotlin descriptor visibility.
 */
package descriptors.model;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor extends DeclarationDescriptor {
    @NotNull
    DescriptorVisibility getVisibility();
}
