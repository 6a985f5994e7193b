package com.applovin.mediation;

/* Stand-in for an AppLovin MAX ad as the project's callbacks receive it. */
public interface MaxAd {
}
