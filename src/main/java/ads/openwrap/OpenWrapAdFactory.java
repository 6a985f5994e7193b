/*
 * Builds the view object for an OpenWrap request: a bidder config is made from the request and the
 * context, given a name, and given the profile information when there is any. The config is then
 * passed with the context to the view's constructor.
 */
package ads.openwrap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.bidding.BidderConfig;

import com.pubmatic.sdk.common.models.POBProfileInfo;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class OpenWrapAdFactory {

    /**
     * Creates a {@link com.pubmatic.sdk.openwrap.core.qs} instance
     *
     * @param context     Context
     * @param request     Request model
     * @param profileInfo Profile information
     * @return {@link com.pubmatic.sdk.openwrap.core.qs} instance
     */
    @NonNull
    public static com.pubmatic.sdk.openwrap.core.qs createOpenWrapView(@NonNull Context context,
                                                                       @NonNull POBRequest request,
                                                                       @Nullable POBProfileInfo profileInfo) {
        OpenWrapBidderConfig config = new OpenWrapBidderConfig(request, context);
        // The bidder name is the same for every view built here.
        config.bidderName = "OpenWrap";
        // A null profileInfo leaves the provider as the config's constructor set it; otherwise the
        // profile information is wrapped in a ProfileInfoHolder.
        if (profileInfo != null) {
            config.profileInfoProvider = new ProfileInfoHolder(profileInfo);
        }
        return new com.pubmatic.sdk.openwrap.core.qs(context, config);
    }

    /**
     * Maintains the profile information
     */
    public static class ProfileInfoHolder implements BidderConfig.ProfileInfoProvider {

        /**
         * Set once in the constructor and never reassigned.
         */
        public final @NonNull
        POBProfileInfo profileInfo;

        public ProfileInfoHolder(@NonNull POBProfileInfo pobProfileInfo) {
            this.profileInfo = pobProfileInfo;
        }

    }

}
