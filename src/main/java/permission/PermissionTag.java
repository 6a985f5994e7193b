/*
 * Marker type with no members, used as the tag in PermissionContext.
 */
package permission;

public interface PermissionTag {}
