/*
 * Fetches the Google advertising ID, keeps it in the `gaid` field and in preferences under
 * "IDS_INFO_FETCHED_gaid", and hands it out only while privacy consent allows. initGaid first
 * loads the stored ID, so an earlier value is still there if the Play services lookup fails. It
 * then asks AdvertisingIdClient for the current ID, stores it through saveGaid when it changed,
 * and passes it to statistics. getGAID reads the field and returns null whenever the privacy route
 * refuses user-info collection.
 */
package app.analytics;

import app.ads.PrefsHelper;

import app.ads.dispatch.TextHelper;

import app.core.AppHelper;

import android.text.TextUtils;

import com.common.common.statistic.StatisticsManager;
import com.common.route.gaid.GaidProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import router.core.RouterManager;

/**
 * 谷歌广告数据提供者
 */
public class AdvertisingIdProvider implements GaidProvider {

    public String gaid;

    /**
     * A null ID or empty key is ignored. Otherwise the field and preference are written only when
     * the stored value is empty or different. For example, stored "a" and new "a" means no write,
     * while stored "a" and new "b" stores "b".
     */
    public void saveGaid(String key, String advertisingId) {
        if (advertisingId == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String prefKey = TextHelper.joinStrings("IDS_INFO_FETCHED_", key);
        PrefsHelper prefs = PrefsHelper.getInstance();
        AppHelper.getApplication();
        String value = prefs.getString2(prefKey, null);
        if (TextUtils.isEmpty(value)) {
            this.gaid = advertisingId;
            AppHelper.getApplication();
            PrefsHelper.getInstance().setString(prefKey, advertisingId);
        } else if (!value.equals(advertisingId)) {
            this.gaid = advertisingId;
            AppHelper.getApplication();
            PrefsHelper.getInstance().setString(prefKey, advertisingId);
        }
    }

    /**
     * Returns null without consent, even when an ID is already known.
     */
    @Override
    public String getGAID() {
        //隐私未明确同意不上报
        if(!RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class).isAllowCollectUserInfoNorLogError()){
            return null;
        }
        return gaid;
    }

    @Override
    public void initGaid() {
        // Preloads the cached ID before the lookup, so a failed lookup still leaves the last known
        // value.
        this.gaid = null;
        String key = "gaid";
        if (!TextUtils.isEmpty(key)) {
            PrefsHelper prefs = PrefsHelper.getInstance();
            AppHelper.getApplication();
            this.gaid = prefs.getString2("IDS_INFO_FETCHED_" + key, null);
        }
        try {
            long l1 = System.currentTimeMillis();
            // A blocking Play services call. IOException and the two Play services exceptions are
            // caught, and the preloaded value is kept.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppHelper.getApplication());
            String advertisingId = adInfo.getId();
            saveGaid(key, advertisingId);
            //设置一些信息给统计
            StatisticsManager.cacheFetchedInfo(key, advertisingId);
            String v2 = adInfo.getId();
            adInfo.isLimitAdTrackingEnabled();
            long l2 = System.currentTimeMillis();
        } catch (IOException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }
}
