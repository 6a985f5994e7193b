/*
 * Supplies an Activity on request to code that holds this callback instead of an Activity.
 */
package ads.callback;

import android.app.Activity;

public interface ActivityProvider {
    Activity getAct();
}
