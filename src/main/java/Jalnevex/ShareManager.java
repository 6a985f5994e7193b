/*
 * Fetches the server's share configuration at init and starts sharing on demand. init builds a
 * getShare.do query from the app key, the channels and the display language, then queues it on the
 * Volley request queue. ShareConfigListener stores the reply in preferences that ShareConfigReader
 * reads later. shareApp logs a share event, then posts a ShareTask to the current activity's UI
 * thread, using one ShareHelper that is created on first use.
 */
package Jalnevex;

import android.app.Activity;

import app.ads.EventTracker;
import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.ReportBuilder;
import app.ads.dispatch.TextBuilders;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.share.ShareHelper;
import app.share.ShareTask;

import com.android.volley.VolleySingleton;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.utils.LocaleUtils;
import com.common.route.share.ShareProvider;

import java.util.HashMap;

import shareconfig.ShareConfigErrorListener;
import shareconfig.ShareConfigListener;
import shareconfig.ShareConfigRequest;

import statistics.ShareStatistics;

public class ShareManager implements ShareProvider {

    /**
     * Created by the first shareApp call and reused after that.
     */
    public ShareHelper helper;

    @Override
    public void init(){
        String dbtId = EventTracker.getLazyInstance().getUmengAppKey();
        String appChannel = UserApp.curApp().getAppChannel();
        String umengChannel = UserApp.curApp().getUmengChannel();
        LocaleUtils localeUtils = LocaleUtils.getInstance();
        UserApp.curApp();
        // Two lang codes override the locale language: 2 becomes "zh-TW" and 22 becomes "id".
        // Every other code keeps the plain language, such as "en".
        String language = localeUtils.getLocale().getLanguage();
        int langCode = LocaleUtils.getInstance().getLangCode(UserApp.curApp());
        if (2 == langCode) {
            language = "zh-TW";
        } else if (22 == langCode) {
            language = "id";
        }
        // The pieces are handed over in query-string order: the "share-v2" domain first, then
        // dbtId, chnl, oriChnl and lang, and shareVer=1.0 last.
        StringBuilder urlBuilder = TextBuilders.buildStringFive(DomainConfig.getInstance().getDomainForBiz("share-v2"), "/ShareServ/getShare.do?dbtId=", dbtId, "&chnl=", appChannel);
        ReportBuilder.appendAll(urlBuilder, "&oriChnl=", umengChannel, "&lang=", language);
        String url = MiscUtils.concatTwo(urlBuilder, "&shareVer=", "1.0");
        // Adding the request only queues it. The reply reaches ShareConfigListener asynchronously,
        // and errors go to ShareConfigErrorListener, which ignores them.
        ShareConfigRequest request = new ShareConfigRequest(url, new ShareConfigListener(), new ShareConfigErrorListener());
        VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue().add(request);
    }

    @Override
    public void shareApp(int shareType, String title, String desc, String invitationCode, String[] data, int result) {
        // result is ignored; this overload behaves exactly like the five-argument one.
        shareApp(shareType, title, desc, invitationCode, data);
    }

    @Override
    public void shareApp(int shareType, String title, String desc, String invitationCode, String[] data) {
        if (this.helper == null) {
            this.helper = new ShareHelper();
        }
        ShareHelper shareHelper = this.helper;
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("type", "system");
        hashMap.put("share_type", shareType + "");
        // The event is sent before any activity check, so it is logged even when the share cannot
        // be shown.
        OnlineConfig.onNewEvent("share", hashMap);
        // A null data array becomes an empty one, so ShareTask never receives null.
        if (data == null) {
            data = new String[0];
        }
        for (int i = 0; i < data.length; i++) {
            String item = data[i];
        }
        // AppHelper's context must be an Activity, or the cast throws. A null or finishing
        // activity skips the share without notice, yet ShareStatistics.record(0) still runs.
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new ShareTask(shareHelper, shareType, currentActivity, title, desc, data, invitationCode));
        }
        ShareStatistics.record(0);
    }
}
