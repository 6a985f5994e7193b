package app.ads;

/**
 * Gets the notch height in pixels once it is known (0 when there is none).
 */
public interface NotchCallback {
    void onNotchResult(int notchHeight);
}
