/*
 * Supplies a non-null source element. The shared NO_SOURCE provider always returns
 * NO_SOURCE_ELEMENT and prints as "NO_SOURCE".
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

public interface SourceElementProvider {
    @NotNull
    SourceElement nq();

    SourceElementProvider NO_SOURCE = new SourceElementProvider() {
        @NotNull
        @Override
        public SourceElement nq() {
            return SourceElement.NO_SOURCE_ELEMENT;
        }

        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };
}
