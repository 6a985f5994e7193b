/*
 * A value that may be const, with an optional constant initializer and two further flags.
 */
package descriptors.model;

import constants.ConstantInitializer;

import org.jetbrains.annotations.Nullable;

public interface VariableDescriptor extends ValueDescriptor {
    boolean isConst();

    boolean eg();

    boolean VS();

    @Nullable
    ConstantInitializer<?> QBbS();
}
