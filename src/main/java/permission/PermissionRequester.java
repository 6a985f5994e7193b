/*
 * Drives runtime permission requests for an Activity and keeps a persisted count of results
 * reported per permission. requestPermission expands storage and location names into the pair
 * chosen by the boolean flags and asks the Activity directly on API 23 and above. reportResult
 * increments the showNum_ count and sends an analytics event for grants. getPermissionsToRequest
 * combines that count with the system rationale flag. It drops permissions already reported at
 * least once for which no rationale is shown.
 */
package permission;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.ads.PrefsHelper;
import app.ads.StatsInitializer;
import app.ads.dispatch.TextBuilders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PermissionRequester {

    public final Activity activity;
    public final PermissionHost host;
    public String permission;
    public boolean readStorage;
    public boolean writeStorage;
    public boolean coarseLocation;
    public boolean fineLocation;
    public final List<String> grantedPermissions = new ArrayList<>();
    public int requestCount = 0;
    public final ArrayList<String> DeniedPermissions = new ArrayList<>();
    public final ArrayList<String> permissionQueue = new ArrayList<>();

    public PermissionRequester(@NonNull Activity activity, PermissionHost host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * Any name containing _EXTERNAL_STORAGE maps to read, write or both according to the flags,
     * and with neither flag set only read is requested. Location works the same way, falling back
     * to fine. Other names are requested as given.
     */
    public final void requestPermission(String permission) {
        this.permission = permission;
        String[] perms;
        if (permission.contains("_EXTERNAL_STORAGE")) {
            perms = writeStorage && readStorage
                    ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                    : (writeStorage ? new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        } else if (permission.contains("_LOCATION")) {
            perms = coarseLocation && fineLocation
                    ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}
                    : (coarseLocation ? new String[]{"android.permission.ACCESS_COARSE_LOCATION"} : new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        } else {
            perms = new String[]{permission};
        }

        if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 no request is made; otherwise results come back through the Activity's
            // onRequestPermissionsResult with request code 2433.
            this.activity.requestPermissions(perms, 2433);
        }

    }

    /**
     * grantResult 0 is PackageManager.PERMISSION_GRANTED. The count is stored for every result,
     * but the event is sent only for grants. For example, a third reported grant of a permission
     * stores 3 and sends count 3.
     */
    public final void reportResult(String permission, int grantResult) {
        int showCount = getShowCount(permission) + 1;
        PrefsHelper.getInstance().setInt("showNum_" + permission, showCount);
        if (grantResult == 0) {
            HashMap<String, Object> eventValueMap = TextBuilders.singletonMap("name", permission);
            eventValueMap.put("count", showCount);
            StatsInitializer.reportEventWithMap("app_permission_agree", eventValueMap);
        }

    }

    public final String[] getGrantedPermissions() {
        return grantedPermissions.toArray(new String[0]);
    }

    public final String[] getDeniedPermissions() {
        return DeniedPermissions.toArray(new String[0]);
    }

    public String[] getPermissionsToRequest() {
        // A null from PermissionUtils is passed on as null.
        String[] requiredPermissions = PermissionUtils.getDeniedPermissions(activity, host.getRequiredPermissions());
        if (requiredPermissions == null) {
            return null;
        } else {
            ArrayList<String> needRequestPermissions = new ArrayList<>(Arrays.asList(requiredPermissions));
            ArrayList<String> ngp = new ArrayList<>();

            for (int i = 0; i < needRequestPermissions.size(); ++i) {
                String permission = needRequestPermissions.get(i);
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                // A never-reported permission is kept; one reported before is kept only while the
                // system still shows a rationale for it.
                if (getShowCount(permission) != 0 && !b) {
                    ngp.add(permission);
                }
            }

            needRequestPermissions.removeAll(ngp);
            String[] permissions = needRequestPermissions.toArray(new String[0]);
            int size = permissions.length;
            return permissions;
        }
    }

    /**
     * Reads the count stored under "showNum_" plus the permission name, 0 when none was stored.
     */
    public final int getShowCount(String permission) {
        return PrefsHelper.getInstance().getInt2("showNum_" + permission, 0);
    }
}
