/*
 * Runs one system share, with the branch chosen by mode: 0 shares text with a market link, 1 a
 * friend-room link, 2 an image and 4 a file. Each branch picks the given activity or the current
 * app as context. It then looks up the title and text through ShareConfigReader and fills their
 * "%s" placeholders from args with ShareHelper.formatTemplate. If the text does not already
 * contain the link, the link is appended. The share call receives a PendingIntent from
 * createSharePendingIntent, so the chosen target can be logged.
 */
package app.share;

import app.ads.dispatch.ErrorReporting;

import shareconfig.ShareConfigReader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.game.GameActHelper;

public class ShareTask implements Runnable {
    /**
     * Branch selector read in run(); values with no matching branch start no share.
     */
    public final int mode;
    public final Activity activity;
    public final String title;
    public final String text;
    /**
     * Values for the "%s" placeholders. In mode 1 the last element also carries a URL part
     * followed by a JSON body.
     */
    public final String[] args;
    public final String imagePath;
    public final ShareHelper helper;

    public ShareTask(ShareHelper helper, int mode, Activity activity, String title, String text, String[] args, String imagePath) {
        this.helper = helper;
        this.mode = mode;
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.args = args;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ShareHelper h = helper;
            ContextWrapper act;
            // With no activity, the current application object serves as the context.
            if (activity == null) act = UserApp.curApp();
            else act = activity;
            String title = ShareConfigReader.getGameDesc(this.title);
            String text = ShareConfigReader.getGameDesc(this.text);
            // The market share URL passes through ShareConfigReader.getShareUrl before it is used
            // as the link.
            String marketShareUrl = ShareConfigReader.getShareUrl(GameActHelper.getMarketShareUrl());
            String[] args = this.args;
            title = h.formatTemplate(title, args, 0);
            text = h.formatTemplate(text, args, 0);
            // A null text skips the append step. Otherwise the text, a space and the link are
            // passed to joinThree, but only when the link is not already in the text.
            if (text != null && !text.contains(marketShareUrl)) {
                text = ErrorReporting.joinThree(text, " ", marketShareUrl);
            }
            OnlineConfig.shareAppBySys(act, title, text, marketShareUrl, h.createSharePendingIntent(act));
        } else if (mode == 1) {
            ShareHelper h = helper;
            ContextWrapper act;
            if (activity == null) act = UserApp.curApp();
            else act = activity;
            String title = ShareConfigReader.getFriendRoomDesc(this.title);
            String text = ShareConfigReader.getFriendRoomDesc(this.text);
            String marketShareUrl = GameActHelper.getMarketShareUrl();
            String[] args = this.args;
            // The room base URL is read from the "COMMON_SHARE_SPCONFIG" preferences under
            // "friendRoomUrl". When the key is absent, the market share URL is used instead.
            String friendRoomUrl = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", Context.MODE_PRIVATE).getString("friendRoomUrl", marketShareUrl);
            // Precondition: args is non-empty and its last element contains "{". Otherwise
            // indexing or substring(0, -1) throws. Example: "r/{"id":1}" splits into url "r/" and
            // the body "{"id":1}".
            String json = args[args.length - 1];
            int curly = json.indexOf("{");
            String url = json.substring(0, curly);
            // Only the part from the first "{" onward is encoded; the prefix stays plain.
            byte[] bytes = json.substring(curly).getBytes();
            // Encoded on one line, so enc carries no line breaks.
            String enc = new String(android.util.Base64.encode(bytes, Base64.NO_WRAP));
            // The room base URL, the plain prefix and the encoded body together form the shared
            // link.
            String roomShare = ErrorReporting.joinThree(friendRoomUrl, url, enc);
            // The last element of args takes part in substitution too, if the templates hold
            // enough placeholders to reach it.
            title = h.formatTemplate(title, args, 0);
            text = h.formatTemplate(text, args, 0);
            if (text != null && !text.contains(roomShare)) {
                text = ErrorReporting.joinThree(text, " ", roomShare);
            }
            OnlineConfig.shareAppBySys(act, title, text, roomShare, h.createSharePendingIntent(act));
        } else if (mode == 2) {
            ShareHelper h = helper;
            ContextWrapper act;
            if (activity == null) act = UserApp.curApp();
            else act = activity;
            String title = ShareConfigReader.getGameDesc(this.title);
            String text = ShareConfigReader.getGameDesc(this.text);
            String marketShareUrl = ShareConfigReader.getShareUrl(GameActHelper.getMarketShareUrl());
            String imagePath = this.imagePath;
            String[] args = this.args;
            title = h.formatTemplate(title, args, 0);
            text = h.formatTemplate(text, args, 0);
            if (text != null && !text.contains(marketShareUrl)) {
                text = ErrorReporting.joinThree(text, " ", marketShareUrl);
            }
            // Same flow as mode 0, but imagePath is also passed so an image is shared alongside
            // the text.
            OnlineConfig.shareImageBySys(act, title, text, marketShareUrl, imagePath, h.createSharePendingIntent(act));
        } else if (mode == 3) {
            if (activity == null) UserApp.curApp();
            ShareHelper h = helper;
            String title = ShareConfigReader.getFriendRoomDesc(this.title);
            String text = ShareConfigReader.getFriendRoomDesc(this.text);
            String marketShareUrl = GameActHelper.getMarketShareUrl();
            String[] args = this.args;
            String friendRoomUrl = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", Context.MODE_PRIVATE).getString("friendRoomUrl", marketShareUrl);
            title = h.formatTemplate(title, args, 0);
            text = h.formatTemplate(text, args, 0);
            if (text != null && !text.contains(friendRoomUrl)) {
            }
        } else if (mode == 4) {
            // 分享文件
            ShareHelper h = helper;
            ContextWrapper act;
            if (activity == null) act = UserApp.curApp();
            else act = activity;
            String title = ShareConfigReader.getGameDesc(this.title);
            String text = ShareConfigReader.getGameDesc(this.text);
            String marketShareUrl = ShareConfigReader.getShareUrl(GameActHelper.getMarketShareUrl());
            String imagePath = this.imagePath;
            String[] args = this.args;
            title = h.formatTemplate(title, args, 0);
            text = h.formatTemplate(text, args, 0);
            if (text != null && !text.contains(marketShareUrl)) {
                text = ErrorReporting.joinThree(text, " ", marketShareUrl);
            }
            // Same flow as mode 2, except imagePath is handed to the file-sharing call.
            OnlineConfig.shareFileBySys(act, title, text, marketShareUrl, imagePath, h.createSharePendingIntent(act));
        }
    }
}
