/*
 * Contract for turning a nullable string into another nullable string, given an optional Bundle.
 */
package WELRERIA;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ValueResolver {
    @Nullable
    String resolve(@Nullable String value, @Nullable Bundle outState);
}
