package com.utils;

/**
 * How a platform takes part in bidding: WTF = plain waterfall (no bid), C2S = client-side bid,
 * S2S = server-side bid, BKS = bidding-kit server bid.
 */
public enum AdsBidType {
    WTF, C2S, S2S, BKS
}
