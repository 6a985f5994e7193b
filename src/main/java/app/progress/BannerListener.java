/*
 * Callback pair for a view's attach-state change and for being cleared.
 */
package app.progress;

public interface BannerListener {
    void onAttachStateChanged();
    void onCleared();
}
