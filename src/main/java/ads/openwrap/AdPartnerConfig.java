package ads.openwrap;

import androidx.annotation.NonNull;

import app.ads.dispatch.ReportBuilder;

import com.pubmatic.sdk.common.base.POBPartnerConfig;

import java.util.Map;

/**
 * This class contains the configuration parameters of a partner.
 */
public class AdPartnerConfig implements POBPartnerConfig {

    /**
     * Set at declaration, so every instance starts with a non-null map; the constructor leaves it
     * untouched.
     */
    @NonNull
    public Map<String, Object> params = ReportBuilder.createSyncMap();


    /**
     * Constructor for data models based on POBPartnerConfig representation.
     *
     * @param adFormat ad format associated with this config.
     */
    public AdPartnerConfig(@NonNull POBPartnerConfig.AdFormat adFormat) {

    }


}
