/*
 * A source-backed member that reports a non-null modality, a visibility, whether it is external,
 * and two further boolean flags.
 */
package descriptors.model;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;

public interface ModalityOwner extends DescriptorWithSource, MemberDescriptor {
    @NotNull
    Modality BJK();

    boolean isExternal();

    @NotNull
    @Override
    DescriptorVisibility getVisibility();

    boolean imHF();

    boolean Jalnevex();
}
