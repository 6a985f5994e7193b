package app.picker;

/**
 * Receives the path of a picked (and scaled) image; "" when nothing was picked.
 */
public interface ScaleCallback {
    void onResult(String path);
}
