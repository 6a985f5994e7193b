package ad.response;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.CryptoUtil;

/**
 * URL helpers of the house ads: local file names for downloaded creatives, and opening deep links.
 */
public class UrlUtils {

    /**
     * A file name that stays the same for one URL: the URL's key plus the given extension; null
     * for an empty URL.
     */
    public static String getUrlFileName(String url, String extension) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return CryptoUtil.getFileKey(url) + extension;
    }

    /**
     * Opens the link with the app that handles it: 1 when one did, 2 when none is installed,
     * 0 for an empty or unusable link.
     */
    public static int deepLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return 2;
            }
            context.startActivity(intent);
            return 1;
        } catch (ActivityNotFoundException e) {
            return 2;
        } catch (Exception e) {
            return 0;
        }
    }
}
