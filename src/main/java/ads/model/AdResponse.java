/*
 * Holds a parsed ad response: the main ad list, optional banner and interstitial lists, a primary
 * ad and metadata. AdResponseBuilder collects the same fields from JSON or an existing response,
 * can apply per-type expiry to every list and the primary ad in place, then builds an
 * immutable-by-convention snapshot via the private constructor. Lookups by id scan only the main
 * list.
 */
package ads.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ads.bid.BidResult;

public class AdResponse<T extends BidResult> {
    @NonNull
    public List<T> ads;
    @Nullable
    public List<T> bannerAds;
    @Nullable
    public List<T> interstitialAds;
    @Nullable
    public T primaryAd;
    @Nullable
    public String errorMessage;
    @Nullable
    public String requestId;
    public int adLimit;
    @Nullable
    public JSONObject json;
    public boolean expired;
    @Nullable
    public T topBid;
    @Nullable
    public List<T> serverBids;
    @Nullable
    public List<T> clientBids;
    @Nullable
    public String impressionId;
    public int refreshInterval;
    @Nullable
    public JSONObject customData;
    public boolean serverSideAuction;
    @Nullable
    public ads.auction.BidResult bidResult;

    /**
     * Copies just the ten builder fields; serverBids, clientBids, impressionId, refreshInterval,
     * customData, serverSideAuction and bidResult keep their defaults (null, 0 or false) and must
     * be set afterward.
     */
    private AdResponse(AdResponseBuilder<T> builder) {
        this.ads = builder.ads;
        this.bannerAds = builder.bannerAds;
        this.interstitialAds = builder.interstitialAds;
        this.primaryAd = builder.primaryAd;
        this.errorMessage = builder.errorMessage;
        this.requestId = builder.requestId;
        this.adLimit = builder.adLimit;
        this.json = builder.json;
        this.expired = builder.expired;
        this.topBid = builder.topBid;
    }

    /**
     * Starts with an empty mutable ads list so findAdById can iterate without a null check; every
     * other field stays null, 0 or false.
     */
    public AdResponse() {
        ads = new ArrayList<>();
    }

    /**
     * Returns null early when the utility check on id holds; otherwise a linear scan of ads only
     * (not bannerAds or interstitialAds) returns the first ad whose id matches.
     */
    @Nullable
    public BidResult findAdById(@Nullable String id) {
        if (com.pubmatic.sdk.common.utility.UhGv_2.gSCO(id)) {
            return null;
        }

        for (T ad : ads) {
            // Calling equals on the requested id keeps an ad with a null id from causing an
            // exception here.
            if (id.equals(ad.getId())) {
                return ad;
            }
        }
        return null;
    }

    public static class AdResponseBuilder<T extends BidResult> {
        @NonNull
        public List<T> ads;
        @Nullable
        public List<T> bannerAds;
        @Nullable
        public List<T> interstitialAds;
        @Nullable
        public T primaryAd;
        @Nullable
        public String errorMessage;
        @Nullable
        public String requestId;
        public int adLimit;
        @Nullable
        public JSONObject json;

        public boolean expired;
        @Nullable
        public T topBid;

        public AdResponseBuilder(@NonNull JSONObject json) {
            ads = new ArrayList<>();
            this.json = json;
        }

        /**
         * Takes over the response's list references rather than copying them, so applyExpiry on
         * this builder rewrites the lists the original response still holds.
         */
        public AdResponseBuilder(@NonNull AdResponse<T> adResponse) {
            this.ads = adResponse.ads;
            this.interstitialAds = adResponse.interstitialAds;
            this.bannerAds = adResponse.bannerAds;
            this.primaryAd = adResponse.primaryAd;
            this.errorMessage = adResponse.errorMessage;
            this.requestId = adResponse.requestId;
            this.adLimit = adResponse.adLimit;
            this.json = adResponse.json;
            this.expired = adResponse.expired;
            this.topBid = adResponse.topBid;
        }

        public AdResponseBuilder() {
            ads = new ArrayList<>();
        }

        @NonNull
        public AdResponse<T> build() {
            // The built response shares this builder's lists, so later changes made through the
            // builder show up in it.
            return new AdResponse<T>(this);
        }

        // Inline ads get a short expiry unless the bid is long-lived; all other types get an hour.
        public final int expiryFor(@NonNull T ad, @NonNull String adType) {
            // Only "inline" is treated differently: a long-lived inline ad gets 3600 * 1000 =
            // 3,600,000 ms, any other inline ad 300 * 1000 = 300,000 ms (five minutes); "native",
            // "interstitial" and unknown types all fall through to 3,600,000 ms.
            switch (adType) {
                case "inline":
                    if (ad.isLongLived()) {
                        return 3600 * 1000;
                    }
                    return 300 * 1000;
                case "native":
                case "interstitial":
                default:
                    return 3600 * 1000;
            }
        }

        @NonNull
        public final List<T> filterExpired(List<T> ads, @NonNull String adType) {
            List<T> activeAds = new ArrayList<>();
            for (T ad : ads) {
                if (ad != null) {
                    T activeAd = (T) ad.withExpiry(adLimit, expiryFor(ad, adType));
                    if (activeAd != null) {
                        activeAds.add(activeAd);
                    }
                }
            }
            // Clearing and refilling the same list object keeps the builder fields pointing at the
            // filtered result; returning activeAds instead would leave the fields unfiltered.
            ads.clear();
            ads.addAll(activeAds);
            return ads;
        }

        /**
         * Filters the interstitial, banner and main lists, then replaces primaryAd with its
         * expiry-applied version, which may be null; returns this so build can be chained after
         * it.
         */
        public AdResponseBuilder<T> applyExpiry(@NonNull String adType) {
            if (interstitialAds != null) {
                filterExpired(interstitialAds, adType);
            }

            if (bannerAds != null) {
                filterExpired(bannerAds, adType);
            }

            filterExpired(ads, adType);

            if (primaryAd != null) {
                primaryAd = (T) primaryAd.withExpiry(adLimit, expiryFor(primaryAd, adType));
            }
            return this;
        }
    }

}
