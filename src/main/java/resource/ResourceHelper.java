package resource;

import android.content.Context;

import app.core.AppHelper;

public class ResourceHelper {

    /**
     * Id of the app's resource of the given type ("layout", "id", "string" ...) and name; 0 if
     * there is none.
     */
    public static int getResourceId(String type, String name) {
        Context context = AppHelper.getApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
