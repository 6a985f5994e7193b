/*
 * Signals that a permission flow has finished, carrying no result.
 */
package permission;

public interface PermissionCallback {

    void onComplete();
}
