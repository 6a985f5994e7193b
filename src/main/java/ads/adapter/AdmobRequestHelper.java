/*
 * Builds AdMob ad requests from a shared base. getRequestBuilder puts the consent flag and caller
 * extras into a network extras bundle for the AdMob adapter. For family projects it also tightens
 * the SDK's global request configuration before each build. The banner and interstitial variants
 * let the Amazon adapter add its data to the same builder before it is built, while getRequest
 * builds the plain form. openAdInspector opens the SDK's ad inspector.
 */
package ads.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ads.config.AdzConfig2;
import app.ads.PriceFormatter;
import app.ads2.AdsManager2;
import app.reflect.AnnotationReflector;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.synovan.adapters.AmazonAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdmobRequestHelper {
    /**
     * Holds the most recent builder only; every getRequestBuilder call replaces it with a new one.
     */
    private AdRequest.Builder requestBuilder = null;

    public static AdmobRequestHelper getInstance() {
        if (instance == null) {
            synchronized (AdmobRequestHelper.class) {
                if (instance == null) {
                    instance = new AdmobRequestHelper();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    public static volatile AdmobRequestHelper instance;

    /**
     * 用于设置广告请求的builder
     *
     * @return AdRequest.Builder
     */
    private AdRequest.Builder getRequestBuilder(Context ctx, HashMap<String, Object> extra) {
        Bundle extras = new Bundle();
        // The AdMob adapter reads npa=1 as a request for non-personalised ads, so the key is added
        // only when personal ads are not allowed.
        if (!AdsManager2.getInstance().isAllowPersonalAds(ctx)) {
            extras.putString("npa", "1");
        }
        if (extra != null && extra.size() > 0) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                // Each value is turned into text through PriceFormatter, with "" as the fallback.
                // Because the extras are written after npa, a caller key named "npa" overwrites
                // the consent value.
                extras.putString(entry.getKey(), PriceFormatter.getString(entry.getValue(), ""));
            }
        }
        // The request configuration is global to the SDK, so the values set here also apply to
        // every later request in the process. Without the family flag, the current configuration
        // is written back unchanged.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        if(AnnotationReflector.getAdsConstantBoolean("AdsFamilyProject", false)) {
            // Marks requests as child-directed and under the age of consent, and caps content at
            // rating G; the inline comments list each field's allowed values.
            builder.setTagForChildDirectedTreatment(1) // -1,0, 1
                    .setTagForUnderAgeOfConsent(1) // -1, 0, 1
                    .setMaxAdContentRating("G"); //G, PG, T, MA
        }
        MobileAds.setRequestConfiguration(builder.build());

        requestBuilder = new AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return requestBuilder;
    }

    public static String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    /**
     * 获取bannerView请求体
     */
    public AdRequest getBannerRequestWithBundle(Context context, HashMap<String, Object> extra, AdzConfig2 adzConfig) {
        AdRequest.Builder builder = getRequestBuilder(context, extra);
        // The Amazon data must go in before build, because a built AdRequest can no longer be
        // changed.
        AmazonAdapter.getInstance(context).addAmazonBannerBundle(adzConfig, builder);
        return builder.build();
    }

    public AdRequest getInterRequestWithBundle(Context context, HashMap<String, Object> extra, AdzConfig2 adzConfig) {
        AdRequest.Builder builder = getRequestBuilder(context, extra);
        AmazonAdapter.getInstance(context).addAmazonInterBundle(adzConfig, builder);
        return builder.build();
    }

    /*
     * 获得请求body
     */
    public AdRequest getRequest(Context context, HashMap<String, Object> extra) {
        AdRequest.Builder builder = getRequestBuilder(context, extra);
        return builder.build();
    }

    public void openAdInspector(Context context) {
        MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                Objects.toString(adInspectorError);
            }
        });
    }
}
