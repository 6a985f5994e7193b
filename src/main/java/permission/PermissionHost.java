/*
 * Supplies the permissions to check and receives those left denied.
 */
package permission;

public interface PermissionHost {
    String[] getRequiredPermissions();
    String[] getFilteredPermissions();
    void setDeniedPermissions(String[] permissions);
}
