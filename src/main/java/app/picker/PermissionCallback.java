package app.picker;

/**
 * Receives whether the camera/album storage permission is granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
