package resource;

import android.content.res.Resources;

/**
 * The application's Resources and package name, filled on first use by GameActHelper.getAppNameStatic.
 */
public class ResourceHolder {
    public static Resources resources;
    public static String packageName;
}
