/*
 * Receives a flag telling the implementer whether something has become visible.
 */
package app.ads3;

public interface PlaybackControl {
    void onVisibilityChanged(boolean isVisible);
}
