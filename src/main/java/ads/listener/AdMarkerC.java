/*
 * Empty marker interface annotated @MainThread, flagging implementers for main-thread use.
 */
package ads.listener;

import androidx.annotation.MainThread;

@MainThread
public interface AdMarkerC {
}
