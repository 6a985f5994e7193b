/*
 * Implemented by views that want the resolved IabElementStyle handed to them after they are shown.
 */
package app.progress;

import androidx.annotation.NonNull;

import com.explorestack.iab.utils.IabElementStyle;

public interface StyleAware {
    void setStyle(@NonNull IabElementStyle style);
}
