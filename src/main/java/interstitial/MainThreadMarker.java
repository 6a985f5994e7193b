/*
 * Declares an empty interface whose type carries the androidx @MainThread annotation.
 */
package interstitial;

import androidx.annotation.MainThread;

@MainThread
public interface MainThreadMarker {
}
