/*
 * Marker interface, annotated @MainThread, that types the banner handler's listener.
 */
package app.banner;

import androidx.annotation.MainThread;

@MainThread
public interface MainThreadCallback {
}
