/*
 * Resumes a POBBannerView's load once client-side partner data has finished, whether it loaded or
 * failed. Both callbacks clear the view's nZbM flag and then call Bu() on it. Only success first
 * stores the returned POBProfileInfo into zP. The constructor keeps only the banner view and does
 * not store the request or size array it receives.
 */
package app.banner;

import androidx.annotation.NonNull;

import app.adsize.AdError2;
import app.adsize.AdSize2;
import app.adsize.DebugLog;
import app.partner.PartnerDataLoader;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.models.POBDeviceInfo;
import com.pubmatic.sdk.common.models.POBProfileInfo;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBRequest;

import java.util.Objects;

public class BannerPartnerCallback implements PartnerDataLoader.Listener {

    public final POBBannerView bannerView;

    public BannerPartnerCallback(final POBBannerView bannerView, final POBRequest request,
                                 final AdSize2[] adSize2Array) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPartnerDataLoaded(@NonNull POBProfileInfo pOBProfileInfo) {
        POBBannerView bannerView = this.bannerView;
        bannerView.zP = pOBProfileInfo;
        POBDeviceInfo deviceInfo = DebugLog.deviceInfo;
        bannerView.nZbM = false;
        bannerView.Bu();
    }

    @Override
    public void onPartnerDataFailed(@NonNull AdError2 erR) {
        POBBannerView bannerView = this.bannerView;
        boolean z = POBBannerView.gMBuF;
        Objects.requireNonNull(bannerView);
        // A failure is only logged at debug level with its message, and is then handled like
        // success except that no profile is stored.
        POBLog.debug("POBBannerView", "Client-side partner data loading is failed with error = %s", erR.message);
        POBBannerView pOBBannerView = this.bannerView;
        pOBBannerView.nZbM = false;
        pOBBannerView.Bu();
    }
}
