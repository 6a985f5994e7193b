package ads.openwrap;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.openwrap.core.POBRequest;

public class RequestUtils {

    /**
     * Method to get first AdUnit from AdRequest
     * @param request {@link POBRequest} the ad request model
     * @return {@link com.pubmatic.sdk.openwrap.core.nq_2} instance if found, null otherwise
     */
    @Nullable
    public static com.pubmatic.sdk.openwrap.core.nq_2 getFirstAdUnit(@Nullable POBRequest request) {
        // A null request, a null ad unit array or an empty one all give null.
        if (request != null) {
            com.pubmatic.sdk.openwrap.core.nq_2[] adUnits = request.qs();
            if (adUnits != null && adUnits.length != 0) {
                return adUnits[0];
            }
        }
        return null;
    }

    /**
     * Needs a non-null context and listener, and both IDs must make the utility check return
     * false.
     */
    public static boolean isValidArguments(@Nullable Context context, @Nullable String pubId,
                                             @Nullable String profileId, @Nullable Object listener) {
        return context != null && listener != null
                && !com.pubmatic.sdk.common.utility.UhGv_2.gSCO(pubId)
                && !com.pubmatic.sdk.common.utility.UhGv_2.gSCO(profileId);
    }

}
