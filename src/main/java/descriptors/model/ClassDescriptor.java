/*
 * Combines the classifier, member and modality views of a declaration with its type parameter
 * list.
 */
package descriptors.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptor extends ClassifierOwner, MemberDescriptor, ModalityOwner, ToastHelper<ClassDescriptor> {

    @NotNull
    List<TypeParameterDescriptor> FKddw();

    boolean nZbM();
}
