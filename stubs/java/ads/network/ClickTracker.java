// Stand-in for the ad click handler of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): it reports the click URL, then opens the deep link, else the landing page.
package ads.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;

public final class ClickTracker {

    private ClickTracker() {
    }

    public static void track(Context context, String landingUrl, String clickUrl, String deepLink, ActionCallback callback) {
        if (!TextUtils.isEmpty(clickUrl)) {
            ActivityTracker.getInstance().track(Collections.singletonList(clickUrl));
        }
        String target = !TextUtils.isEmpty(deepLink) ? deepLink : landingUrl;
        if (TextUtils.isEmpty(target)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.onResult(true, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, e.getMessage());
            }
        }
    }
}
