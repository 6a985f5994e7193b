package bidding;

import ads.listener.RewardedAdControl;

/*
 * Stand-in for the partner renderer factory of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree), under the name galveto.RewardedBidRenderer imports: it makes the renderer of a partner's bid. The publisher
 * hands factories in by partner key (Registry); none is registered here, so the rewarded ad's own renderer is used.
 */
public interface RandomUtils<T> {

    RewardedAdControl create(T bid);

    /** Factories by partner key. */
    interface Registry<T> {

        RandomUtils<T> getFactory(String partnerKey);
    }
}
