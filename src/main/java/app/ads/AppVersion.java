package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version as read from the package manager, cached after the first read.
 */
public class AppVersion {

    private static AppVersion instance;

    private String versionName;
    private int versionCode = -1;

    public static synchronized AppVersion getInstance() {
        if (instance == null) {
            instance = new AppVersion();
        }
        return instance;
    }

    private void load(Context context) {
        if (versionName != null || context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * versionName as the manifest gives it ("" when unknown).
     */
    public String getVersionName(Context context) {
        load(context);
        return versionName == null ? "" : versionName;
    }

    public int getVersionCode(Context context) {
        load(context);
        return versionCode;
    }

    /**
     * The leading "major.minor.patch" part of versionName, without a build or channel suffix:
     * "1.2.3-beta" gives "1.2.3". A name that doesn't start with a digit is returned as is.
     */
    public String getFormattedVersion(Context context) {
        String name = getVersionName(context);
        int end = 0;
        while (end < name.length() && (Character.isDigit(name.charAt(end)) || name.charAt(end) == '.')) {
            end++;
        }
        while (end > 0 && name.charAt(end - 1) == '.') {
            end--;
        }
        return end == 0 ? name : name.substring(0, end);
    }
}
