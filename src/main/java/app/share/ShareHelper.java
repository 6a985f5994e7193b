/*
 * Builds the pieces of a system share: createSharePendingIntent registers a fresh
 * ShareResultReceiver and wraps a broadcast, limited to this app's package, in a PendingIntent
 * that the share chooser can fire once the user picks a target. formatTemplate fills "%s"
 * placeholders from left to right, taking values from an argument array. ShareTask calls both
 * methods for each share it starts.
 */
package app.share;

import app.ads.dispatch.TextBuilders;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ShareHelper {
    public ShareHelper() {}

    public final PendingIntent createSharePendingIntent(Context ctx) {
        // Below API level 22 no receiver is registered and null is returned in place of a
        // PendingIntent.
        if (Build.VERSION.SDK_INT < 22) return null;
        Intent intent = new Intent("com.common.remover.SHARE_ACTION");
        // setPackage limits delivery of the broadcast to receivers inside this app.
        intent.setPackage(ctx.getPackageName());
        ShareResultReceiver shareReceiver = new ShareResultReceiver();
        IntentFilter intentFilter = new IntentFilter("com.common.remover.SHARE_ACTION");
        // A new receiver is registered on every call, and it unregisters itself after its first
        // broadcast. With request code 0 and FLAG_UPDATE_CURRENT, repeated calls update one shared
        // PendingIntent.
        ctx.registerReceiver(shareReceiver, intentFilter);

        // From API 31 on, a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there so the chooser can fill in the chosen component.
        if (Build.VERSION.SDK_INT < 31) {
            return PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Replaces the first "%s" with args[paramsIndex], then recurses on the text after it with the
     * next index. Substituted values are never re-scanned. Spare placeholders stay literal, so "Hi
     * %s, %s!" with ["A"] gives "Hi A, %s!". A null content throws at contains().
     */
    public final String formatTemplate(String content, String[] args, int paramsIndex) {
        if (content.contains("%s") && args.length > paramsIndex) {
            int indexEnd = content.indexOf("%s") + "%s".length();
            String p1 = content.substring(0, indexEnd);
            String p2 = content.substring(indexEnd);
            StringBuilder sb = TextBuilders.newBuilder(p1.substring(0, p1.length() - "%s".length()) + args[paramsIndex]);
            sb.append(formatTemplate(p2, args, paramsIndex + 1));
            content = sb.toString();
        }
        return content;
    }
}
