// Stand-in for an activity helper of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the Activity behind a view's Context.
package ads.network;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Unwraps ContextWrappers down to the Activity; null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
