package descriptors.model;

import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor extends DeclarationDescriptor {
    @NotNull
    RemoteConfigHelper getVisibility();
}
