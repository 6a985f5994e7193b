/*
 * Pairs the Activity asking for permissions with a PermissionTag marker; both fields are public
 * and mutable.
 */
package permission;

import android.app.Activity;

import androidx.annotation.NonNull;

public class PermissionContext {
    public Activity activity;
    public PermissionTag tag;

    public PermissionContext(@NonNull Activity activity, PermissionTag tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
