// Stand-in for the tracking-URL reporter of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): each URL is fired as a GET through the SDK's own HttpRequestTask.
package ads.network;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void track(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                AdLoader2.start(new HttpRequestTask(url, 1));
            }
        }
    }

    /** The URLs with the error message added as the "error" query parameter. */
    public List<String> buildUrls(List<String> urls, String errorMsg) {
        List<String> out = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    out.add(Uri.parse(url).buildUpon().appendQueryParameter("error", String.valueOf(errorMsg)).build().toString());
                }
            }
        }
        return out;
    }
}
